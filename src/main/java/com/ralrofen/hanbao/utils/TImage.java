package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.lang.reflect.Field;

/**
 * An Image with chainable helpers. Positions from centerX, centerY and getCenterPos are in the
 * parent's coordinates.
 */
public class TImage extends Image implements Cloneable {

    public TImage() {
    }

    public TImage(Texture texture) {
        super(texture);
    }

    public TImage(TextureRegion region) {
        super(region);
    }

    public TImage(Drawable drawable) {
        super(drawable);
    }

    /**
     * Loads the texture straight from an internal file, outside any asset manager, with linear
     * filtering.
     */
    public static TImage loadInerImg(String path) {
        Texture texture = new Texture(path);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return new TImage(texture);
    }

    public TImage size(float width, float height) {
        setSize(width, height);
        return this;
    }

    public TImage pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    public TImage addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public TImage addTo(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TImage add(Group group) {
        return addTo(group);
    }

    public TImage disableTouch() {
        setTouchable(Touchable.disabled);
        return this;
    }

    public TImage origonCenter() {
        setOrigin(Align.center);
        return this;
    }

    /**
     * The image follows the finger once a drag starts.
     */
    public TImage drag() {
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                moveBy(x - getTouchDownX(), y - getTouchDownY());
            }
        });
        return this;
    }

    public float centerX() {
        return getX(Align.center);
    }

    public float centerY() {
        return getY(Align.center);
    }

    public Vector2 getCenterPos() {
        return new Vector2(centerX(), centerY());
    }

    /**
     * A copy of this image, of the same class, that is in no group. It shares the drawable but has
     * its own colour and empty listener and action lists, so acting or touching one does not
     * touch the other.
     */
    @Override
    public TImage clone() {
        try {
            TImage o = (TImage) super.clone();
            for (String name : new String[]{"listeners", "captureListeners", "actions"}) {
                Field field = Actor.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(o, field.getType().getConstructor().newInstance());
            }
            Field color = Actor.class.getDeclaredField("color");
            color.setAccessible(true);
            color.set(o, new Color(getColor()));
            o.setParent(null);
            o.setStage(null);
            return o;
        } catch (CloneNotSupportedException | ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
