/*
 * Outlines a rectangle with a border of repeated warning tiles, one tile thick.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.ralrofen.hanbao.MakeHanbao;

public class WarningKuang extends TActor {

	
	Texture texture;
	int wn,hn;
	int x,y;
	public void setRect(int x,int y,float width,float height){
		this.x=x;
		this.y=y;
		// Tile counts round up, so a 100 px width with 32 px tiles gives 4 tiles covering 128 px.
		// draw shows nothing until this method has been called.
		wn=MathUtils.ceil(width/texture.getWidth());
		hn=MathUtils.ceil(height/texture.getHeight());
	}
	public WarningKuang(){
		texture=MakeHanbao.getInstance().getRealTexture("warning.png");
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		Color color = getColor();  
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);  
		int i;
		// Draws the top and bottom rows, then the left and right columns, so the corner tiles are
		// drawn twice.
		for(i=0;i<wn;i++){
			batch.draw(texture,texture.getWidth()*i+x,(float)y+(hn-1)*texture.getHeight());
			batch.draw(texture,texture.getWidth()*i+x,(float)y);
		}
		for(i=0;i<hn;i++){
			batch.draw(texture,(float)x,texture.getHeight()*i+y);
			batch.draw(texture,(float)x+(wn-1)*texture.getWidth(),texture.getHeight()*i+y);
		}
	}
	
}
