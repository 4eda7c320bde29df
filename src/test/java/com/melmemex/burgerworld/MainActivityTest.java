/*
 * Runs the Android activity under Robolectric. Each test builds a fresh MainActivity with its
 * static pause, pass and fail counters zeroed, then calls its handler methods for ads, purchases,
 * videos, sharing, scores, sign-in and exit. Where that work is posted, idle drains the main
 * looper. Results are read from views, toasts, dialogs, started intents, saved gold and diamonds,
 * and log lines tagged SDK.
 */
package com.melmemex.burgerworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.android.trivialdrive.util.TestStore;
import com.brinetor.burger.LevelScreen;
import com.brinetor.burger.MyGame;
import com.game.theflash.IActivityRequestHandler;
import com.obroro.sdk.UnitySDK;
import com.ralrofen.hanbao.Settings;
import com.vungle.sdk.VungleSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The libGDX Android backend package is instrumented so that Robolectric's shadows apply to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {

	MainActivity activity;

	@Before
	public void start() {
		// The counters are static and outlive each activity, so the ad-count test relies on them
		// starting at zero.
		MainActivity.pause_count = 0;
		MainActivity.pass_count = 0;
		MainActivity.fail_count = 0;
		activity = Robolectric.buildActivity(MainActivity.class).create().get();
	}

	/**
	 * Runs the tasks posted to the main looper so that their effects can be asserted.
	 */
	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts SDK log lines that start with full-screen ad. The startup line begins with startup
	 * full-screen ad, so it is not counted.
	 */
	int fullAds() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK")) {
			if (item.msg.startsWith("full-screen ad")) n++;
		}
		return n;
	}

	/**
	 * A level screen that only counts its updateLabel calls.
	 */
	class CountingLevelScreen extends LevelScreen {
		int updates;

		@Override
		public void updateLabel() {
			updates++;
		}
	}

	@Test
	public void startBuildsBannerHandsGameTheActivityAndAsksForStartupAd() {
		// Creating the activity makes it the game's request handler.
		assertSame(activity, MyGame.mHandler);
		assertTrue(activity.layout.getChildCount() > 0);
		boolean startupAd = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK")) {
			startupAd |= item.msg.startsWith("startup full-screen ad");
		}
		assertTrue(startupAd);
	}

	@Test
	public void bannerShowsOnlyWithoutPurchase() {
		activity.hideAds(); idle();
		assertEquals(View.GONE, activity.layout.getVisibility());
		activity.showAds(); idle();
		assertEquals(View.VISIBLE, activity.layout.getVisibility());
		activity.hideAds(); idle();
		// With has_buy saved, showAds keeps the banner hidden. The flag is reset afterwards
		// because the preferences outlive the test.
		Settings.prefs.putBoolean("has_buy", true).flush();
		activity.showAds(); idle();
		assertEquals(View.GONE, activity.layout.getVisibility());
		Settings.prefs.putBoolean("has_buy", false).flush();
	}

	@Test
	public void fullScreenAdsFollowPausePassAndFailCounters() {
		int before = fullAds();
		activity.unitySdk = new UnitySDK(activity, "id") {
			@Override
			public boolean isFullAdReady() {
				return false;
			}
		};
		// Repeated arguments show when an ad is logged. The first gamePause(1, 1) logs none and
		// the second logs one. (2, 2) and then (2, 3) log one each. (4, 3) logs only on its second
		// call.
		activity.gamePause(1, 1);
		assertEquals(before, fullAds());
		activity.gamePause(1, 1);
		assertEquals(before + 1, fullAds());
		activity.gamePause(2, 2);
		activity.gamePause(2, 3);
		assertEquals(before + 3, fullAds());
		activity.gamePause(4, 3);
		assertEquals(before + 3, fullAds());
		activity.gamePause(4, 3);
		assertEquals(before + 4, fullAds());
	}

	@Test
	public void purchaseIsUnpaidAndSaysSo() {
		int gold = Settings.getGold();
		Actor waiting = new Actor();
		// The store is unpaid by default: the error dialog shows, gold stays the same, and the
		// waiting actor ends with no parent.
		activity.purchase(IActivityRequestHandler.IOS_IAP_ITEMS1[0], waiting); idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Error: Error purchasing"));
		assertEquals(gold, Settings.getGold());
		assertNull(waiting.getParent());
	}

	@Test
	public void paidPurchaseAddsTheItemsGoldAndUpdatesTheLabel() {
		CountingLevelScreen levelScreen = new CountingLevelScreen();
		activity.setLevelScreen(levelScreen);
		int gold = Settings.getGold();
		// The store's result is static and shared with later tests, so it is made paid only inside
		// try and reset in finally.
		TestStore.setPaid(true);
		try {
			activity.purchase(IActivityRequestHandler.IOS_IAP_ITEMS1[1], new Actor()); idle();
		} finally {
			TestStore.setPaid(false);
		}
		// The purchase adds BUY_GOLDS[2] and updates the level screen's label once.
		assertEquals(gold + IActivityRequestHandler.BUY_GOLDS[2], Settings.getGold());
		assertEquals(1, levelScreen.updates);
	}

	@Test
	public void videoPaysGoldDiamondOrFinishBonus() {
		CountingLevelScreen levelScreen = new CountingLevelScreen();
		activity.setLevelScreen(levelScreen);
		int gold = Settings.getGold();
		int diamond = Settings.getDiamond();
		// Video 0 pays BUY_GOLDS[0] and video 1 pays BUY_DIAMONDS[0], each with a toast and one
		// label update.
		activity.playVideoAd(0); idle();
		assertEquals(gold + IActivityRequestHandler.BUY_GOLDS[0], Settings.getGold());
		assertEquals("You got 300 coins!", ShadowToast.getTextOfLatestToast());
		activity.playVideoAd(1); idle();
		assertEquals(diamond + IActivityRequestHandler.BUY_DIAMONDS[0], Settings.getDiamond());
		assertEquals("You got 1 diamond!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, levelScreen.updates);

		gold = Settings.getGold();
		com.game.theflash.TImage button = new com.game.theflash.TImage(new com.badlogic.gdx.graphics.g2d.TextureRegion());
		com.game.theflash.TImage tip = new com.game.theflash.TImage(new com.badlogic.gdx.graphics.g2d.TextureRegion());
		try {
			activity.playVideoAd(3, button, tip);
		} catch (NullPointerException noAtlas) {
			// The disabled button's picture comes from the game's atlas, which needs GL.
		}
		// Whether or not the call throws, the 300 gold must already have been saved.
		assertEquals(gold + 300, Settings.getGold());
	}

	@Test
	public void videoNotReadySaysSo() {
		// Both video sources report nothing ready, so a toast says so and no gold is paid.
		activity.unitySdk = new UnitySDK(activity, "id") {
			@Override
			public boolean isVideoReady() {
				return false;
			}
		};
		activity.vungleSdk = new VungleSDK(activity, "id", "none") {
			@Override
			public boolean isVideoAvaiable() {
				return false;
			}
		};
		int gold = Settings.getGold();
		activity.playVideoAd(0); idle();
		assertEquals("Video is not ready!", ShadowToast.getTextOfLatestToast());
		assertEquals(gold, Settings.getGold());
	}

	@Test
	public void shareOpensChooserAndRateOpensStorePage() {
		// Share starts a chooser wrapping a send intent whose text names the game. Rate starts a
		// view intent whose URI holds the package name.
		activity.share(); idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Burger World"));

		activity.rate(); idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getData().toString().contains("com.melmemex.burgerworld"));
	}

	@Test
	public void submitScoreOnlyRaisesTheBestThatANewStartReadsBack() {
		activity.submitScore(50, "0");
		activity.submitScore(20, "0");
		// The lower second score leaves the best at 50, and a new activity reads 50 back.
		assertEquals(50, activity.mOutbox.getScore());
		MainActivity again = Robolectric.buildActivity(MainActivity.class).create().get();
		assertEquals(50, again.mOutbox.getScore());
	}

	@Test
	public void signInFailsPlainlyAndExitDisposesTheGame() {
		// Sign-in ends with the player not signed in and opens no dialog.
		activity.signIn(true); idle();
		assertFalse(activity.isSignIn());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		final boolean[] hidden = {false};
		// The current screen is swapped for one that records hide. Exit must dispose the game, and
		// libGDX Game.dispose hides the current screen.
		MyGame.mGame.setScreen(new ScreenAdapter() {
			@Override
			public void hide() {
				hidden[0] = true;
			}
		});
		activity.exit();
		assertTrue(hidden[0]);
	}
}
