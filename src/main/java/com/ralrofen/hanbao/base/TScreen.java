package com.ralrofen.hanbao.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.MyAssetUtil;
import com.ralrofen.hanbao.utils.TImage;

/**
 * A stage shown as a screen. Its assets are the asset group named like the screen, loaded through
 * TGame.assetManager while TGame.loadingScreen shows; assign() then runs once to build the screen.
 * Regions come from the group's atlas of the same name, e.g. game/atlas/game.atlas.
 */
public class TScreen extends TStage implements Screen {
	public String name;
	protected TGame game;
	private boolean loaded;
	private Texture zhezhaoTexture;

	public TScreen(TGame game, String name, Batch batch) {
		super(Settings.WIDTH, Settings.HEIGHT, batch);
		init(game, name);
	}

	/**
	 * Queues the group's assets and shows the loading screen until they are in.
	 */
	public void init(TGame game, String name) {
		this.game = game;
		this.name = name;
		TGame.isLoadingFinish = false;
		MyAssetUtil.loadAssets(TGame.assetManager, name);
		addActor(TGame.loadingScreen);
	}

	/**
	 * Runs once, after the screen's assets have loaded. Subclasses build their actors here.
	 */
	public void assign() {
		TGame.loadingScreen.remove();
	}

	@Override
	public void render(float delta) {
		if (!loaded && TGame.assetManager.update()) {
			loaded = true;
			TGame.isLoadingFinish = true;
			assign();
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		act(delta);
		draw();
	}

	/**
	 * Shows the screen of that name, creating it first if it does not exist yet.
	 */
	public void changeScreen(String name) {
		if (!TGame.screens.containsKey(name)) {
			game.createScreen(name);
		}
		TScreen screen = TGame.screens.get(name);
		game.setScreen(screen);
		// Also set here, as a subclass's show() need not call super.show().
		Gdx.input.setInputProcessor(screen);
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
		getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	/**
	 * Both strip every ".png" and ".jpg" from the name, as TGame.getRegion does.
	 */
	public TextureRegion getRegion(String filename) {
		return getTextureAtlas(name).findRegion(filename.replace(".png", "").replace(".jpg", ""));
	}

	public TextureRegion getTexture(String filename) {
		return getRegion(filename);
	}

	public Texture getRealTexture(String filename) {
		return MyAssetUtil.getTexture(TGame.assetManager, name, filename);
	}

	public TImage getRealImage(String filename) {
		return new TImage(getRealTexture(filename));
	}

	public TextureAtlas getTextureAtlas(String atlasName) {
		return MyAssetUtil.getTextureAtlas(TGame.assetManager, name, atlasName);
	}

	public BitmapFont getBitmapFont(String fontName) {
		return MyAssetUtil.getBitmapFont(TGame.assetManager, name, fontName);
	}

	/**
	 * A new full-screen black image at 60% alpha; it takes the touches meant for what lies below.
	 */
	public TImage getZhezhao() {
		if (zhezhaoTexture == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(1, 1, 1, 1);
			pixmap.fill();
			zhezhaoTexture = new Texture(pixmap);
			pixmap.dispose();
		}
		TImage zhezhao = new TImage(zhezhaoTexture).size(Settings.WIDTH, Settings.HEIGHT);
		zhezhao.setColor(0, 0, 0, 0.6f);
		return zhezhao;
	}

	/**
	 * True once the game has been run before.
	 */
	public boolean getRecordGame() {
		return game.prefs.loadBooleanSharedPreference("recordGame", false);
	}

	public void setRecordGame() {
		game.prefs.saveSharedPreferences("recordGame", true);
	}

	@Override
	public void dispose() {
		super.dispose();
		getBatch().dispose();
		if (zhezhaoTexture != null) {
			zhezhaoTexture.dispose();
		}
	}
}
