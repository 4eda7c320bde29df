package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * A button made of an image plus whatever is added on top of it; clicks go to the listener. With
 * no listener the group is only shown.
 */
public class ButtonGroup extends Group {

	public interface BClickListener {
		void onClicked(ButtonGroup group);
	}

	public ButtonGroup(TImage image, final BClickListener listener) {
		addActor(image);
		setSize(image.getWidth(), image.getHeight());
		if (listener != null) {
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					listener.onClicked(ButtonGroup.this);
				}
			});
		}
	}
}
