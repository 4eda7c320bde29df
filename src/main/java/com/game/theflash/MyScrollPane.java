package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * A ScrollPane whose scrolling by touch and mouse wheel can be switched off while the code still
 * sets the position.
 */
public class MyScrollPane extends ScrollPane {
	boolean disableScroll;

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	public void setDisableScroll(boolean disable) {
		disableScroll = disable;
		setFlickScroll(!disable);
	}

	@Override
	protected float getMouseWheelY() {
		return disableScroll ? 0 : super.getMouseWheelY();
	}

	@Override
	protected float getMouseWheelX() {
		return disableScroll ? 0 : super.getMouseWheelX();
	}
}
