/*
 * Draws a rectangular warning frame by tiling one texture along two horizontal rows and two
 * vertical columns at fixed coordinates. setType chooses between a wide frame (type 0) and a
 * narrow frame further right (type 1), and computes how many tiles each side needs; draw then
 * repeats the texture that many times.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.view.TActor;

class Kuang extends TActor {
    /**
     * Loaded when the actor is created, so the game instance must already be able to supply this
     * texture.
     */
    Texture texture = MakeHanbao.getInstance().getRealTexture("warning.png");
    int widthCount;
    int heightCount;
    int type;// 框的类型：0 或 1

    public Kuang() {
    }

    public void setType(int type) {
        this.type = type;
        switch (type) {
            case 0:
                // Tile counts use integer division. With a 20-pixel texture, type 0 gives 690/20 +
                // 1 = 35 tiles across and 175/20 + 2 = 10 high, while type 1 gives 3 and 9.
                widthCount = 690 / texture.getWidth() + 1;
                heightCount = 175 / texture.getHeight() + 2;
                break;
            case 1:
                widthCount = 79 / texture.getWidth();
                heightCount = 186 / texture.getHeight();
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color = getColor();
        // Tints the batch with the actor's color times the parent's alpha, so fading the frame
        // fades every tile.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Until setType is called, both counts are 0 and no tiles are drawn; type values other
        // than 0 and 1 draw no tiles either.
        if (type == 0) {
            for (int i = 0; i < widthCount; i++) {
                batch.draw(texture, texture.getWidth() * i + 50, 250);
                batch.draw(texture, texture.getWidth() * i + 50, 70);
            }
            for (int i = 0; i < heightCount; i++) {
                batch.draw(texture, 48, texture.getHeight() * i + 70);
                batch.draw(texture, 745, texture.getHeight() * i + 70);
            }
        } else if (type == 1) {
            for (int i = 0; i < widthCount; i++) {

                batch.draw(texture, texture.getWidth() * i + 670, 250);
                batch.draw(texture, texture.getWidth() * i + 670, 70);
            }
            for (int i = 0; i < heightCount; i++) {
                batch.draw(texture, 665, texture.getHeight() * i + 70);
                batch.draw(texture, 742, texture.getHeight() * i + 70);
            }
        }
    }
}
