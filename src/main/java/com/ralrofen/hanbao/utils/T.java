package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Chainable setup for any actor: T.at(actor).pos(x, y, align).addTo(group).
 */
public class T {
    private final Actor actor;

    private T(Actor actor) {
        this.actor = actor;
    }

    public static T at(Actor actor) {
        return new T(actor);
    }

    public T pos(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    /**
     * Takes the other actor's width and height.
     */
    public T size(Actor other) {
        actor.setSize(other.getWidth(), other.getHeight());
        return this;
    }

    public T addTo(Group group) {
        group.addActor(actor);
        return this;
    }
}
