/*
 * Wraps one actor so several setters fit in one expression; each method changes the actor at once
 * and returns the same wrapper.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Chains setters on any actor: T.at(actor).pos(x, y).addTo(group).
 */
public class T {
	Actor actor;

	private T(Actor actor) {
		this.actor = actor;
	}

	public static T at(Actor actor) {
		return new T(actor);
	}

	public T pos(float x, float y) {
		actor.setPosition(x, y);
		return this;
	}

	/**
	 * Takes an Align constant and uses the current size, so call it after sizing.
	 */
	public T origin(int align) {
		actor.setOrigin(align);
		return this;
	}

	public T scale(float scale) {
		actor.setScale(scale);
		return this;
	}

	/**
	 * Takes the size of another actor.
	 */
	public T size(Actor other) {
		actor.setSize(other.getWidth(), other.getHeight());
		return this;
	}

	public T setVisiable(boolean visible) {
		actor.setVisible(visible);
		return this;
	}

	public T addTo(Group group) {
		group.addActor(actor);
		return this;
	}
}
