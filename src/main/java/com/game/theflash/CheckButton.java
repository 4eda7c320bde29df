/*
 * Keeps a public flag and the shown picture in step through setCheck, the only method that changes
 * both, while a click only forwards to the action set by setAction.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * An on/off image. A click runs its action, which decides the new state through setCheck.
 */
public class CheckButton extends Image {
	public boolean isActivited;
	TextureRegionDrawable onDrawable, offDrawable;
	MyAction action;

	public CheckButton(TextureRegion on, TextureRegion off) {
		super(on);
		onDrawable = new TextureRegionDrawable(on);
		offDrawable = new TextureRegionDrawable(off);
		// Starts checked, matching the on region handed to super.
		isActivited = true;
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With no action set yet, a click changes neither the flag nor the picture.
				if (action != null) action.doSomething();
			}
		});
	}

	public void setCheck(boolean value) {
		isActivited = value;
		setDrawable(value ? onDrawable : offDrawable);
	}

	public void setAction(MyAction action) {
		this.action = action;
	}
}
