package com.ralrofen.hanbao.view;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base of the project's hand-drawn actors; each subclass draws itself in draw().
 */
public class TActor extends Actor {
}
