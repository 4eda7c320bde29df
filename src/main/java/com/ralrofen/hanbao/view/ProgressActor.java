package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * A bar: the fill texture is drawn centred on the background, cropped from the left to value
 * percent of its width. The loading screen, its only user, gives it no font.
 */
public class ProgressActor extends TActor {
    private Texture bg, fill;
    private int value;

    public ProgressActor(Texture bg, Texture fill, BitmapFont font) {
        this.bg = bg;
        this.fill = fill;
        setSize(bg.getWidth(), bg.getHeight());
    }

    /**
     * @param value 0..100
     */
    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(bg, getX(), getY(), getWidth(), getHeight());
        int width = fill.getWidth() * value / 100;
        batch.draw(fill, getX() + (getWidth() - fill.getWidth()) / 2, getY() + (getHeight() - fill.getHeight()) / 2,
                width, fill.getHeight(), 0, 0, width, fill.getHeight(), false, false);
    }
}
