/*
 * Draws a trash can lid, open or closed, and tests whether an actor's bounding box overlaps the
 * drop area passed in at construction. On the first level the test always reports false. The lid
 * state changes only through openTrashcan and closeTrashcan. The debug flag outlines the drop area
 * in red.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TrashCan extends Actor{

    boolean isOpen = false;
    GameScreen gameScreen;
    Rectangle rectangle;

    TextureRegion closeRegion;
    TextureRegion openRegion;
    public TrashCan(GameScreen gameScreen,Rectangle rec) {
        this.gameScreen = gameScreen;
        rectangle = rec;
        closeRegion = PopWindows.getRegion("cover_close");
        openRegion = PopWindows.getRegion("cover_open");
    }
    //检测当前食材是否在垃圾箱内
    Rectangle trashRec = new Rectangle();

    //第一关不启用垃圾桶
    public boolean isInTrashcan(Actor actor) {

        if (gameScreen.isFirstLevel) {
            return false;
        }
        // The actor's x and y are in its parent's coordinates, so the drop area must be given in
        // that same space for the test to hold.
        trashRec.set(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());

        // Rectangle.overlaps uses strict comparisons, so boxes that only touch at an edge do not
        // count as inside.
        return rectangle.overlaps(trashRec);
    }

    boolean debug = false;
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isOpen) {
            batch.draw(openRegion,getX(),getY());
        } else {
            batch.draw(closeRegion,getX(),getY());
        }

        if (debug) {
            // The batch must end before the ShapeRenderer begins, and restart afterwards. Copying
            // the batch projection makes the outline line up with the sprites.
            batch.end();
            MyGame.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            MyGame.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            MyGame.shapeRenderer.setColor(Color.RED);

            MyGame.shapeRenderer.rect(rectangle.x,rectangle.y,rectangle.width,rectangle.height);
            MyGame.shapeRenderer.end();
            batch.begin();
        }
    }
    /**
     * Calling this while the lid is already open changes nothing.
     */
    public void openTrashcan() {
        if (isOpen == false) {
            isOpen = true;
        }
    }

    public void closeTrashcan() {
        if (isOpen) {
            isOpen = false;
        }
    }
}
