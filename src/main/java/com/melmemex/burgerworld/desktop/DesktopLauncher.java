package com.melmemex.burgerworld.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.LevelScreen;
import com.brinetor.burger.MyGame;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.ICrossPlatformHandler;

/**
 * Desktop start: an 854x480 window running Burger World, or Hanbao with the argument "hanbao".
 * The launcher is also the host's part that a phone plays on Android: there is no ad, no video
 * and no store here, so videos are never ready, purchases answer unpaid, and rate and share print
 * what a phone would open.
 */
public class DesktopLauncher implements IActivityRequestHandler, ICrossPlatformHandler {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(Settings.WIDTH, Settings.HEIGHT);
		config.setResizable(false);
		DesktopLauncher handler = new DesktopLauncher();
		if (args.length > 0 && args[0].equals("hanbao")) {
			config.setTitle("Hanbao");
			new Lwjgl3Application(new MakeHanbao(handler), config);
		} else {
			config.setTitle("Burger World");
			new Lwjgl3Application(new MyGame(handler), config);
		}
	}

	private static final String PACKAGE = "com.melmemex.burgerworld";

	@Override
	public void showAds() {
	}

	@Override
	public void hideAds() {
	}

	@Override
	public void initAd() {
	}

	@Override
	public void gamePause(int state, int level) {
	}

	@Override
	public void purchase(String sku, Actor actor) {
		// The waiting overlay goes, as on the phone; there is no store, so nothing is bought.
		if (actor != null) {
			actor.remove();
		}
		System.out.println("Purchase not completed: no store on the desktop (" + sku + ")");
	}

	@Override
	public void playVideoAd(int type, TImage btn_video, TImage tip) {
		playVideoAd();
	}

	@Override
	public void playVideoAd(int type) {
		playVideoAd();
	}

	@Override
	public void playVideoAd() {
		System.out.println("Video is not ready!");
	}

	@Override
	public boolean isVideoAvaiable() {
		return false;
	}

	@Override
	public boolean isShopVideoAvaiable() {
		return false;
	}

	@Override
	public void share() {
		System.out.println("Share: I Love This Game! market://details?id=" + PACKAGE);
	}

	@Override
	public void rate() {
		System.out.println("Rate: https://play.google.com/store/apps/details?id=" + PACKAGE);
	}

	@Override
	public void exit() {
		Gdx.app.exit();
	}

	@Override
	public void submitScore(int score, String mode) {
	}

	@Override
	public void showLeadBoard(int id) {
	}

	@Override
	public void unlock(String id) {
	}

	@Override
	public void setLevelScreen(LevelScreen levelScreen) {
	}

	@Override
	public boolean isChinese() {
		return false;
	}

	@Override
	public boolean isCommentOpen() {
		return false;
	}

	@Override
	public String getCommentKey() {
		return "comment";
	}

	@Override
	public void commentNow() {
	}

	@Override
	public void commentLater() {
	}
}
