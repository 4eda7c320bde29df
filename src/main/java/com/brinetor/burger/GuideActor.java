/*
 * Draws a full-screen tutorial mask around a rectangular or circular focus texture: the focus
 * image is scaled to the requested size and four NinePatch strips fill the screen around it.
 * focusSize and focusCenter update the focus rectangle through boundsChanged, which draw and hit
 * both read. When touchThrough is set, touches inside the hole fall through to actors underneath,
 * while the rest of the screen is caught here.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralrofen.hanbao.Settings;

public class GuideActor extends Actor{
	/**display which method,splitor enum type(SQUARE or CIRCLE)*/
	int type;
	public final static int SQUARE = 0,CIRCLE = 1;
	
	TextureRegion focus;
	NinePatch leftRegion,rightRegion,bottomRegion,topRegion;
	float centerX,centerY;
	float scaleX =1,scaleY = 1;
	/**
	 * Border width in texture pixels that is excluded from the touch-through area; it is scaled
	 * with the focus.
	 */
	final float OFFSET =12;
	float boundOffsetX,boundOffsetY;
	float bottom,left,right,top;
	
	int regionWidth,regionHeight;//region ,not focus
	final boolean debug =false;
	boolean touchThrough = true;
	public GuideActor(int type) {
		TextureRegion back  = new TextureRegion(Assets.back);
		leftRegion  = new NinePatch(back,1,1,1,1);
		rightRegion  = new NinePatch(back,1,1,1,1);
		bottomRegion  = new NinePatch(back,1,1,1,1);
		topRegion  = new NinePatch(back,1,1,1,1);
		
		if(type==CIRCLE)
			focus = new TextureRegion(Assets.focus);
		else
			focus = new TextureRegion(Assets.focus_square);
		setSize(Settings.WIDTH, Settings.HEIGHT);
		regionWidth = focus.getRegionWidth();
		regionHeight = focus.getRegionHeight();
		focusSize(regionWidth, regionHeight);
		positionChanged();
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		// Origin is (0,0), so scaling grows from the lower-left corner and the drawn size equals
		// regionWidth by regionHeight.
		batch.draw(focus, centerX-regionWidth/2,centerY-regionHeight/2,0,0, focus.getRegionWidth(),focus.getRegionHeight(),scaleX, scaleY,0,false);
		//上下左右 height
		if(left>0)
		leftRegion.draw(batch, 0, bottom,left,regionHeight);
		if(right<Settings.WIDTH)
		rightRegion.draw(batch, right, bottom,Settings.WIDTH-right,regionHeight);
		if(top<Settings.HEIGHT)
		topRegion.draw(batch, 0, top,Settings.WIDTH,Settings.HEIGHT);
		if(bottom>0)
		 bottomRegion.draw(batch, 0, 0,Settings.WIDTH,bottom);
	}
	public GuideActor focusSize(int width,int height){
		regionWidth = width;
		regionHeight = height;
		// Scale is the requested size over the texture size, for example a 100 px texture asked to
		// be 150 wide gets scaleX 1.5 and boundOffsetX 18.
		scaleX =regionWidth*1f/focus.getRegionWidth();
		scaleY = regionHeight*1f/focus.getRegionHeight();
		boundOffsetX= scaleX*OFFSET;
		boundOffsetY =scaleY*OFFSET;
		boundsChanged();
		return this;
	}
	/**
	 * 聚焦区域中心点位置
	 * @param x
	 * @param y
	 */
	public GuideActor focusCenter(float x ,float y){
		centerX = x;
		centerY = y;
		boundsChanged();
		return this;
	}
	public GuideActor add(Group group){
		group.addActor(this);
		return this;
	}
	public GuideActor add(Stage stage){
		stage.addActor(this);
		return this;
	}
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if(touchThrough)
		if(x>left+boundOffsetX&&x<right-boundOffsetX
				&&y>bottom+boundOffsetY&&y<top-boundOffsetY)
			return null;
		return super.hit(x, y, touchable);
	}
	public void drag(){
		addListener(new InputListener(){
			float startx ,starty;
			final  int offset = 3;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Editing aid: holding A or D while touching narrows or widens the focus by 3, and
				// W or S grows or shrinks its height.
				if(Gdx.input.isKeyPressed(Input.Keys.A))
				{
					focusSize(regionWidth-offset,regionHeight);
				}
				else if(Gdx.input.isKeyPressed(Input.Keys.D))
				{
					focusSize(regionWidth+offset,regionHeight);
				}
				else if(Gdx.input.isKeyPressed(Input.Keys.W))
				{
					focusSize(regionWidth,regionHeight+offset);
				}
				else if(Gdx.input.isKeyPressed(Input.Keys.S))
				{
					focusSize(regionWidth,regionHeight-offset);
				}
				startx = x;
				starty = y;
				Gdx.app.log("Candy", "down:x="+centerX+"  y="+centerY);
				return true;
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				centerX+=x-startx;
				centerY+=y-starty;
				startx = x;
				starty = y;
				boundsChanged();
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				Gdx.app.log("Candy", "up:x="+centerX+"  y="+centerY+" width="+regionWidth+" height="+regionHeight);
			}
		});
	}
	private void boundsChanged () {
		// regionWidth/2 is integer division, so an odd width of 101 puts the centre 50 px from the
		// left edge and 51 from the right.
		left = centerX-regionWidth/2;
		bottom = centerY-regionHeight/2;
		right =left+regionWidth;
		top  =bottom+regionHeight;
	}
	
}
