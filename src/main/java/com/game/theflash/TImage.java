package com.game.theflash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.Settings;

/**
 * An Image whose setters return itself, so an image can be built, placed and added in one chain.
 */
public class TImage extends Image {

	public interface TClickListener {
		void onClicked(TImage image);
	}

	public TImage(TextureRegion region) {
		super(region);
	}

	public TImage(Texture texture) {
		super(texture);
	}

	public TImage add(Group group) {
		group.addActor(this);
		return this;
	}

	public TImage add(Stage stage) {
		stage.addActor(this);
		return this;
	}

	public TImage pos(float x, float y) {
		setPosition(x, y);
		return this;
	}

	public TImage pos(float x, float y, int align) {
		setPosition(x, y, align);
		return this;
	}

	/**
	 * The listener runs on a click. With effect 1 the image turns grey while it is held down.
	 */
	public TImage isButton(final TClickListener listener, final int effect) {
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				boolean pressed = super.touchDown(event, x, y, pointer, button);
				if (pressed && effect == 1) setColor(Color.GRAY);
				return pressed;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (effect == 1) setColor(Color.WHITE);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				listener.onClicked(TImage.this);
			}
		});
		return this;
	}

	public TImage name(String name) {
		setName(name);
		return this;
	}

	public TImage origon(int align) {
		setOrigin(align);
		return this;
	}

	public TImage origonCenter() {
		return origon(Align.center);
	}

	/**
	 * Resizes the image itself (not its scale); the origin moves with it.
	 */
	public TImage sizeScale(float scale) {
		setOrigin(getOriginX() * scale, getOriginY() * scale);
		setSize(getWidth() * scale, getHeight() * scale);
		return this;
	}

	public TImage scale(float scale) {
		setScale(scale);
		return this;
	}

	public TImage rotation(float degrees) {
		setRotation(degrees);
		return this;
	}

	public TImage visiable(boolean visible) {
		setVisible(visible);
		return this;
	}

	public TImage disableTouch() {
		setTouchable(Touchable.disabled);
		return this;
	}

	/**
	 * Lets the user move the image by dragging it.
	 */
	public TImage drag() {
		addListener(new InputListener() {
			float startX, startY;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				startX = x;
				startY = y;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// x and y are local to the image, which moves along, so the grab point stays put.
				moveBy(x - startX, y - startY);
			}
		});
		return this;
	}

	public TImage listener(EventListener listener) {
		addListener(listener);
		return this;
	}

	public static Texture getTexture(String path) {
		return MyUtils.getTexture(path);
	}

	/**
	 * A full-screen 854x480 image tinted with the color (alpha kept), which takes every touch on it
	 * so nothing beneath is reached.
	 */
	public static TImage makeColorImage(Color color) {
		TImage image = new TImage(MyUtils.getColorPointTexture(Color.WHITE));
		image.setSize(Settings.WIDTH, Settings.HEIGHT);
		image.setColor(color);
		image.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
		return image;
	}
}
