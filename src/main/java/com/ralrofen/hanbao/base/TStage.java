/*
 * Stage whose viewport is a StretchViewport of the given world size, stretched to fill the screen,
 * optionally sharing a given Batch.
 */
package com.ralrofen.hanbao.base;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class TStage extends Stage {
	public TStage(float w, float h) {
		super(new StretchViewport(w, h));
	}

	public TStage(float w, float h, Batch batch) {
		super(new StretchViewport(w, h), batch);
	}
}
