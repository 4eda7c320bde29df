/*
 * Builds one tutorial step from a dimming GuideActor, a looping hand animation, a guide character
 * and a speech bubble with wrapped text. They are added in that order, so each draws over the
 * previous. Setup calls return the group so they can be chained, and every change to the
 * character's position or facing goes through onPositionChanged so the bubble and its text follow.
 * setShowOnce turns the step into a modal screen removed by the first touch; drag is an editing
 * aid that makes the hand and character movable and logs their positions.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyAnimation;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;

public class GuideGroup extends Group {
	GuideActor guideActor;
	FlipActor guidePeople;
	FlipActor dialogBg;
	Label infoLabel;
	MyAnimation hand;
	Label.LabelStyle infoStyle = new Label.LabelStyle(Assets.fz20Font, MyUtils.getColor(203, 46, 33,255));
	boolean isFlip = false;
	
	public GuideGroup() {
		guideActor = new GuideActor(GuideActor.SQUARE);
		hand = new MyAnimation(0.2f, Assets.menuAtlas.findRegion("hand",0), Assets.menuAtlas.findRegion("hand",1));
		hand.setPlayMode(Animation.PlayMode.LOOP);
		// Disabled so taps on the hand reach whatever lies beneath it.
		hand.setTouchable(Touchable.disabled);
		
		guidePeople = new FlipActor(Assets.menuAtlas.findRegion("guide_people"));
		addActor(guideActor);
		addActor(hand);
		addActor(guidePeople);
		
		dialogBg = new FlipActor(Assets.menuAtlas.findRegion("guide_dialog"));
		infoLabel = new Label("汉堡汉堡汉堡汉汉堡汉堡汉堡汉堡汉堡汉堡汉堡汉堡汉堡",infoStyle);
		infoLabel.setWidth(290);
		infoLabel.setWrap(true);
		addActor(dialogBg);
		addActor(infoLabel);
		onPositionChanged();
		infoLabel.setPosition(dialogBg.getX()+15, dialogBg.getTop()-38,Align.topLeft);
	}
	/**
	 * 主要是为了方便修改文字
	 * @param txt
	 * @return
	 */
	public GuideGroup text(String txt)
	{
		infoLabel.setText(txt);
		return this;
	}
	public void setShowOnce()
	{
		setShowOnce(null);
	}
	/**
	 * 只是简单的引导
	 * show guide once ,and touch this will be removed
	 * 
	 */
	public void setShowOnce(final GameScreen gameScreen)
	{
		// With touchThrough off, the whole mask catches touches, so even a tap inside the focus
		// reaches this listener.
		guideActor.touchThrough = false;
		addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The first tap also clears the first-level setting and, when a screen was given,
				// its isFirstLevel flag.
				if(Settings.isFirstLevel()){
					Settings.setFirstLevel(false);
					if(gameScreen!=null)
						gameScreen.isFirstLevel = false;
				}
				GuideGroup.this.remove();
				return true;
			}
		});
	}
	public void setFlip(boolean value)
	{
		// Only a real change is applied, and the bubble is then moved to the character's other
		// side.
		if(isFlip!=value){
			isFlip = value;
			guidePeople.setFlip(value);
			dialogBg.setFlip(value);
			onPositionChanged();
		}
	}
	private void onPositionChanged(){
		//注意角色方向，调整对话框位置
		if(isFlip){
			dialogBg.setPosition(guidePeople.getX()+180, guidePeople.getY()+190);
			infoLabel.setPosition(dialogBg.getX()+29, dialogBg.getTop()-38,Align.topLeft);
		}
		else
		{
			dialogBg.setPosition(guidePeople.getX()-230, guidePeople.getY()+190);
			infoLabel.setPosition(dialogBg.getX()+15, dialogBg.getTop()-38,Align.topLeft);
		}
	}
	public void drag(){
		hand.setTouchable(Touchable.enabled);
		guidePeople.setTouchable(Touchable.enabled);
		MyUtils.setTouchTrack(hand);
		guidePeople.addListener(new InputListener(){
			float startx ,starty;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				startx = x;
				starty = y;
				Gdx.app.log("Candy", "down:x="+guidePeople.getX()+"  y="+guidePeople.getY());
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				guidePeople.moveBy(x-startx, y-starty);
				onPositionChanged();
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Gdx.app.log("Candy", "up:x="+guidePeople.getX()+"  y="+guidePeople.getY());
			}
		});
	}
	@Override
	public void moveBy(float x, float y) {
		// Moves only the character and its bubble; the group itself, the mask and the hand keep
		// their places.
		personPos(guidePeople.getX()+x,guidePeople.getY()+y);
	}
	public GuideGroup handPos(float x,float y){
		hand.setPosition(x, y);
		return this;
	}
	public GuideGroup personPos(float x ,float y){
		guidePeople.setPosition(x, y);
		onPositionChanged();
		return this;
	}
	public class FlipActor extends Actor{
		private boolean flip = false;
		TextureRegion region;
		public FlipActor(TextureAtlas.AtlasRegion atlasRegion) {
			region  = new TextureRegion(atlasRegion);
			setSize(region.getRegionWidth(),region.getRegionHeight());
			setTouchable(Touchable.disabled);
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			batch.draw(region, getX(),getY());
		}
		public void setFlip(boolean value)
		{
			if(value!=flip)
			{
				flip = value;
				// TextureRegion.flip toggles, so the flag tracks the current state to keep
				// repeated calls from undoing the flip.
				region.flip(true, false);
			}
		}
	}
}
