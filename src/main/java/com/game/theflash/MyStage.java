package com.game.theflash;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.ralrofen.hanbao.Settings;

/**
 * A stage with an 854x480 world stretched over the screen; the BACK key goes to its key action.
 */
public class MyStage extends Stage {

	public interface MyKeyAction {
		void keyDownAction(int keycode);
	}

	MyKeyAction keyAction;

	public MyStage() {
		super(new StretchViewport(Settings.WIDTH, Settings.HEIGHT));
	}

	public MyStage(Batch batch) {
		super(new StretchViewport(Settings.WIDTH, Settings.HEIGHT), batch);
	}

	public void setMyKeyAction(MyKeyAction action) {
		keyAction = action;
	}

	@Override
	public boolean keyDown(int keyCode) {
		if (keyCode == Keys.BACK && keyAction != null) {
			keyAction.keyDownAction(keyCode);
			return true;
		}
		return super.keyDown(keyCode);
	}
}
