/*
 * Wraps a libGDX Animation as a scene2d actor: act adds up elapsed time and draw picks the frame
 * for that total, so frames advance only while the actor is being acted on.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An actor that plays frames in turn, sized to its first frame.
 */
public class MyAnimation extends Actor {
	Animation<TextureRegion> animation;
	float stateTime;

	public MyAnimation(float frameDuration, TextureRegion... keyFrames) {
		animation = new Animation<TextureRegion>(frameDuration, keyFrames);
		// Every frame is drawn at this size, and keyFrames must hold at least one region for this
		// index to work.
		setSize(keyFrames[0].getRegionWidth(), keyFrames[0].getRegionHeight());
	}

	public void setPlayMode(Animation.PlayMode playMode) {
		animation.setPlayMode(playMode);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Never reset, so in the default NORMAL play mode the last frame stays once the time
		// passes the end.
		stateTime += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(),
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
