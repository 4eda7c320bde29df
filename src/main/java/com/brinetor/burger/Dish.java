/*
 * Turns a dish image into a source of draggable ingredients: each touch clones the given
 * MaterialsActor into the dish's parent, dragging moves that clone, and releasing hands control to
 * the clone's onTouchUp.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class Dish extends TImage {

	public Dish(TextureRegion region ,final  MaterialsActor mat) {
		super(region);
		addListener(new InputListener(){
			MaterialsActor materialsActor;
			float startX,startY;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				MyUtils.playSound("pick_product");
				materialsActor = mat.clone();
				// Centres the clone horizontally on the touch point, converting dish-local x, y to
				// parent coordinates by adding the dish position.
				materialsActor.setPosition(Dish.this.getX()+x-materialsActor.getWidth()/2,Dish.this.getY()+y);
				Dish.this.getParent().addActor(materialsActor);
				startX = x;
				startY = y;
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				materialsActor.onTouchUp();
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				materialsActor.moveBy(x-startX, y-startY);
				materialsActor.onDrag();
				startX =x;
				startY =y;
			}
		});
	}

}
