package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A strip drawn cropped to the width and height given by setRegion; the sound and music switches
 * use it for their lit part.
 */
public class TProgress extends TActor {
    float width, height;
    Texture texture;

    public TProgress(Texture texture) {
        this.texture = texture;
        setSize(texture.getWidth(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        setSize(texture.getWidth(), texture.getHeight());
        draw(batch, texture, getX(), getY(), width, height);
    }

    /**
     * This sets position and drawn size. draw crops the texture from source (0,0) to width x
     * height, truncated to int, instead of stretching it.
     */
    public void setRegion(float x, float y, float width, float height) {
        setPosition(x, y);
        this.width = width;
        this.height = height;
    }

    private void draw(Batch batch, Texture image, float x, float y, float width, float height) {
        batch.draw(image, x, y, getOriginX(), getOriginY(), width, height,
                getScaleX(), getScaleY(), getRotation(), 0, 0, (int) width, (int) height, false, false);
    }
}
