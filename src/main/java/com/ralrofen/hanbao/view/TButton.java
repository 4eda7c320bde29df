/*
 * Draws a button from a single texture region that shrinks slightly while pressed and plays a
 * click sound once per press. Its touch state and sound type are plain ints set by callers, and 0
 * means enabled and the default sound.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;

public class TButton extends Button implements Constant {
	public static final int defaultSound = 0;
	public static final int specialSound1 = 1;
	public static final int specialSound2 = 2;
	public static final int specialSound3 = 3;
	public static final int enable = 0;
	public static final int disable = 1;
	boolean sound = false;
	TextureRegion normal_texture_region;
	int touchState;
	int soundType;
	private final TScreen screen;
	
	/**
	 * 设置 drawable及大小 原点
	 * @param textureregion
	 * @param screen
	 */
	public TButton(TextureRegion textureregion,TScreen screen) {
		super(new TextureRegionDrawable(textureregion));
		this.screen = screen;
		normal_texture_region = textureregion;
		setSize(textureregion.getRegionWidth(), textureregion.getRegionHeight());
		// Centers the origin so the pressed shrink and any other scaling happen around the middle
		// of the region.
		setOriginX(textureregion.getRegionWidth()/2);
		setOriginY(textureregion.getRegionHeight()/2);
	}

	public void setDrawable(TextureRegion region){
		normal_texture_region=region;
		// Replaces the style with an up image only and re-centers the origin, but keeps the
		// current size.
		setStyle(new ButtonStyle(new TextureRegionDrawable(region),null,null));
		setOriginX(region.getRegionWidth()/2);
		setOriginY(region.getRegionHeight()/2);
	}

	public void setTouch(int touchState){
		this.touchState=touchState;
	}
	public void setSoundType(int soundType){
		this.soundType=soundType;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);  
		validate();
		// The press effect and the sound both come from draw. While the button is pressed and
		// enabled, its scale drops by 0.1, for example from 1 to 0.9; a disabled button draws at
		// normal scale. Rotation is always drawn as 0.
		if(getClickListener().isPressed()){
			playSound();
			batch.draw(normal_texture_region, getX(), getY(), getOriginX(), getOriginY(),  
		            getWidth(), getHeight(), getScaleX() - (touchState==enable ? 0.1f:0), getScaleY() - (touchState==enable ? 0.1f:0), 0);  
		}
		else {
			// Clearing the flag on release lets the next press play its sound again.
			sound = false;
			batch.draw(normal_texture_region, getX(), getY(), getOriginX(), getOriginY(),  
		            getWidth(), getHeight(), getScaleX(), getScaleY(), 0);  
		}
	}
	private void playSound() {
		if (!sound && touchState==enable) {
			// Only defaultSound plays anything; other types still set the flag, so they stay
			// silent for the whole press.
			if(soundType==defaultSound) SoundManager.playSound(0);
			sound = true;
		}
	}
	
	public int getTouch(){
		return touchState;
	}
}
