/*
 * Base libGDX game that keeps app-wide state in static fields: the platform handler, a
 * Chinese-locale flag, the AssetManager and a map of screens keyed by keyword. create() builds the
 * asset manager and preferences, then asks the subclass for a loading screen and for a screen
 * stored under "start", which it shows. dispose() tears down the current screen, the asset manager
 * and every stored screen, then exits. The getters fetch textures, atlas regions, music and sounds
 * from the "common" group of a shared asset manager.
 */
package com.ralrofen.hanbao.base;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.ICrossPlatformHandler;
import com.ralrofen.hanbao.utils.MyAssetUtil;
import com.ralrofen.hanbao.utils.SharePreferenceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class TGame extends Game implements Constant {
	public static boolean isLoadingFinish = false;
	public static boolean isChinese;
	public SharePreferenceUtil prefs;
	public static Group loadingScreen = null;

	public static AssetManager assetManager = null;
	public static ICrossPlatformHandler handler = null;
	public static Map<String, TScreen> screens = null;


	public TGame(ICrossPlatformHandler ihandler) {
		handler = ihandler;

		// True only when the default locale's language code is exactly "zh", whatever the region.
		isChinese = Locale.getDefault().getLanguage().equals("zh");


		screens = new HashMap<String, TScreen>();
	}

	@Override
	public void create() {
		assetManager = new AssetManager();
		prefs = new SharePreferenceUtil("HanBao");
		isLoadingFinish = false;

		createLoadingScreen();

		setStartScreen();
	}

	abstract protected void createLoadingScreen();

	protected void setStartScreen() {
		// createScreen must put the new screen in screens under the key "start"; otherwise the
		// lookup gives null and no screen is shown.
		createScreen("start");
		super.setScreen(screens.get("start"));
	}

	public abstract void createScreen(String keyword);

	@Override
	public void dispose() {
		// Game.dispose hides the current screen first; then each stored screen is disposed and the
		// map emptied before the app exits.
		super.dispose();
		assetManager.dispose();
		loadingScreen = null;

		for (TScreen screen : screens.values()) {
			screen.dispose();
		}
		screens.clear();

		Gdx.app.exit();
	}



	public TextureRegion getTexture(String filename){
		return getRegion(filename);
	}

	public Texture getRealTexture(String filename){
		// These getters read MakeHanbao.commonAssets.assetManager, not the static assetManager
		// created in create().
		return MyAssetUtil.getTexture(MakeHanbao.commonAssets.assetManager,"common", filename);
	}

	public TextureRegion getRegion(String filename) {
		// Both extensions are stripped wherever they occur, e.g. "elementbox.png" becomes
		// "elementbox", which is looked up in the "common" atlas; findRegion gives null when no
		// region has that name.
		String name = filename.replace(".png","");
		name = name.replace(".jpg","");
		return MyAssetUtil.getTextureAtlas(MakeHanbao.commonAssets.assetManager,"common","common").findRegion(name);
	}

	public TextureAtlas getCommonTextureAtlas(String filename) {
		return MyAssetUtil.getTextureAtlas(MakeHanbao.commonAssets.assetManager,"common", filename);
	}

	public Music getCommonMusic(String name){
		return MyAssetUtil.getMusic(MakeHanbao.commonAssets.assetManager,"common",name);
	}

	public Sound getCommonSound(String name){
		return MyAssetUtil.getSound(MakeHanbao.commonAssets.assetManager,"common",name);
	}

}
