/*
 * Hosts the game view with an ad overlay on top and answers the game's requests for ads, rewarded
 * videos, in-app purchases, sharing, rating and leaderboard scores. Requests that touch Android
 * views become Message codes run through one Handler, so the game side only posts them. A purchase
 * travels through launchPurchaseFlow, then a consume, then the consume listener, which grants gold
 * or diamonds through Settings and refreshes levelScreen. The startup inventory query sends
 * leftover purchases down the same consume path. The "has_buy" preference turns off the banner
 * overlay and full-screen ads, and a null mHelper tells every billing callback that billing has
 * been torn down.
 */
package com.melmemex.burgerworld;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.trivialdrive.util.IabBroadcastReceiver;
import com.android.trivialdrive.util.IabHelper;
import com.android.trivialdrive.util.IabResult;
import com.android.trivialdrive.util.Inventory;
import com.android.trivialdrive.util.Purchase;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.brinetor.burger.LevelScreen;
import com.brinetor.burger.MyGame;
import com.brinetor.burger.PopWindows;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.TImage;
import com.google.android.gms.games.Games;
import com.ralrofen.hanbao.Settings;
import com.perfectgames.mysdk.AdBannerType;
import com.perfectgames.mysdk.OnExitListener;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.umeng.analytics.MobclickAgent;
import com.obroro.sdk.UnitySDK;
import com.vungle.sdk.VungleSDK;

import java.util.Date;

public class MainActivity extends BaseGameActivity implements IActivityRequestHandler, IabBroadcastReceiver.IabBroadcastListener {

	/**
	 * IDs handed to the ad, banner and video SDK wrappers in onCreate; the two Vungle values go
	 * together into the VungleSDK constructor.
	 */
	public static final String fullAd = "YOUR_ADMOB_FULL_ID";
	public static final String bannerAd = "YOUR_ADMOB_BANNER_ID";
	public static final String vungle_id = "YOUR_VUNGLE_APP_ID";
	public static final String unity_id = "YOUR_UNITY_GAME_ID";
	public static final String vungle_video_id = "YOUR_VUNGLE_PLACEMENT_ID";

	/**
	 * Store page prefix; onCreate appends the package name once, so after creation it holds the
	 * full listing address.
	 */
	private String url = "https://play.google.com/store/apps/details?id=";
	String app_name;
	String TAG;

	Context mContext;// 保存一份Context

	// 各种SDK
	SDK sdk;
	VungleSDK vungleSdk;
	UnitySDK unitySdk;

	public final int COUNT_2 = 1; // 间隔时间设置，2的话就是2次2次的播放
	public final int COUNT_3 = 0;

	/**
	 * Static, so the ad pacing counters in gamePause survive a recreated activity for as long as
	 * the process lives.
	 */
	static int pause_count = 0;
	static int pass_count = 0;
	static int fail_count = 0;

	/**
	 * Message.what codes, one per case in the handler's switch; the public methods below post
	 * these instead of touching views themselves.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 2;
	private final int RATE = 3;
	private final int SHOW_LEADERBOARD = 4;
	private final int PURCHAS = 5;
	private final int SHOW_MSG = 6;
	private final int SHARE = 7;

	/**
	 * Overlay the ad SDK draws its banner into, so changing its visibility shows or hides the
	 * banner.
	 */
	RelativeLayout layout;

	/**
	 * 最高分的本地存储*
	 */
	class AccomplishmentsOutbox {
		/**
		 * Best score kept in memory and in the Settings.pref_file preferences under "best_score";
		 * 0 means none recorded, which isEmpty reports.
		 */
		int best_score = 0;

		boolean isEmpty() {
			return best_score == 0;
		}

		public int getScore() {
			return best_score;
		}

		public void setScore(int score) {
			this.best_score = score;
		}

		/**
		 * commit writes synchronously, so the score is stored before submitScore goes on to the
		 * leaderboard.
		 */
		public void saveLocal(Context ctx) {

			SharedPreferences sp = ctx.getSharedPreferences(
					Settings.pref_file, MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();

			editor.putInt("best_score", this.best_score);
			editor.commit();
		}

		/**
		 * Falls back to 0 when nothing was saved, which leaves the outbox empty.
		 */
		public void loadLocal(Context ctx) {
			SharedPreferences sp = ctx.getSharedPreferences(
					Settings.pref_file, MODE_PRIVATE);
			this.best_score = sp.getInt("best_score", 0);
		}

	};

	/**
	 * Loaded in onCreate; submitScore only ever raises it.
	 */
	AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

	/**
	 * Created while the activity is constructed, so it is bound to the main looper and each case
	 * below runs on the UI thread, whichever thread sent the message.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case RATE:
				// Opens the listing in the store app when it is installed, else in a browser.
				if (Util.isGoogleMarketExisted(MainActivity.this)) {

					Util.invokeURLOnMarket(MainActivity.this,
							mContext.getPackageName());
				} else {
					Util.invokeURLOnWeb(MainActivity.this,
							mContext.getPackageName());
				}

				break;

			case SHOW_ADS:

				// For buyers the overlay keeps its current visibility, because the early return
				// skips setVisibility.
				if (Settings.prefs.getBoolean("has_buy", false)) {

					return;
				}
				layout.setVisibility(View.VISIBLE);

				break;

			case SHOW_LEADERBOARD:
				// When the user is signed in nothing is shown here; only the signed-out case
				// raises an alert.
				if (!isSignedIn()) {

					showAlert("Please sign in to view leaderboards.");
				}
				break;
			case PURCHAS:

				// msg.obj is the lowercased SKU from purchase(). Request code 0 is what
				// onActivityResult later hands back to mHelper, and the developer payload is
				// empty.
				String sku = msg.obj.toString();
				String payload = "";

				// IabHelper runs one operation at a time; if a query or consume is still going,
				// the launch throws and the user sees complain's dialog.
				try {
					mHelper.launchPurchaseFlow(MainActivity.this, sku,
							0, mPurchaseFinishedListener,
							payload);
				} catch (IabHelper.IabAsyncInProgressException e) {
					complain("Error launching purchase flow. Another async operation in progress.");
				}

				break;

			case HIDE_ADS:

				layout.setVisibility(View.GONE);

				break;

			case SHOW_MSG:

				// msg.obj must be a String; the video and purchase paths put their text there.
				Toast.makeText(mContext, (String) (msg.obj), Toast.LENGTH_SHORT)
						.show();
				break;
			case SHARE:
				MobclickAgent.onEvent(mContext, "share");
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				String shareText = "I Love This Game:" + app_name
						+ ".\nSearch \"" + app_name + "\" on Google Play.\n"
						+ "market://details?id=" + mContext.getPackageName();

				sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

				sendIntent.setType("text/plain");
				startActivity(Intent.createChooser(sendIntent, getResources()
						.getText(R.string.send_to)));
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Order matters: the game view goes in before the ad layout so the overlay draws above it,
		// the SDK needs layout to exist, and sharedPreferences must be set before getDate reads
		// it.
		super.onCreate(savedInstanceState);
		mContext = this;
		url += getPackageName();
		app_name = getResources().getString(R.string.app_name);
		TAG = app_name;

		RelativeLayout root = new RelativeLayout(mContext);
		setContentView(root);

		View gameView = initializeForView(new MyGame(this));

		root.addView(gameView);// 加入游戏的渲染

		layout = new RelativeLayout(this);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		root.addView(layout, params);

		sdk = new SDK(this, layout);
		// The banner is requested once here; SHOW_ADS and HIDE_ADS later only toggle the overlay.
		sdk.requestAd(bannerAd, fullAd, AdBannerType.CENTER_BOTTOM);

		// 下面的是视频的添加，分别是 vungle 和 unity 的视频

		vungleSdk = new VungleSDK(this, vungle_id, vungle_video_id);

		// One callback serves both video SDKs, so a finished Unity or Vungle video rewards the
		// same way. video_type picks the reward: 0 gives BUY_GOLDS[0] gold, 1 gives
		// BUY_DIAMONDS[0] diamonds, and 3 gives 300 gold and disables the button passed to the
		// three-argument playVideoAd. Any other type only shows the toast.
		VungleSDK.VideoAction videoAction = new VungleSDK.VideoAction() {

			@Override
			public void onVideoEnd() {

				Message msg = new Message();
				msg.what = SHOW_MSG;

				msg.obj = "You got 300 coins!";

				if (video_type == 0) {
					MobclickAgent.onEvent(mContext, "watch_video", "gold");
					// 奖励coin

					Settings.addGold(BUY_GOLDS[0]);
					// levelScreen must have been set through setLevelScreen before a type 0 or 1
					// video ends.
					levelScreen.updateLabel();

				} else if (video_type == 1) {
					MobclickAgent.onEvent(mContext, "watch_video", "diamond");
					// 奖励 钻石
					msg.obj = "You got 1 diamond!";
					Settings.addDiamond(BUY_DIAMONDS[0]);
					levelScreen.updateLabel();

				} else if (video_type == 3) {
					MobclickAgent.onEvent(mContext, "watch_video", "finish");
					Settings.addGold(300);
					// btn_video and tip are set only by playVideoAd(int, TImage, TImage), so type
					// 3 depends on that overload.
					btn_video.setTouchable(Touchable.disabled);
					btn_video.setDrawable(new TextureRegionDrawable(PopWindows
							.getRegion("btn_video_disable")));
					tip.setVisible(false);

				}

				// Posted through the handler so the toast is shown on the UI thread whichever
				// thread ran the callback.
				handler.sendMessage(msg);

			}
		};

		vungleSdk.setVideoAction(videoAction);

		unitySdk = new UnitySDK(this, unity_id);
		unitySdk.setVideoAction(videoAction);

		// Same file Settings and the outbox use, so last_login_time sits beside best_score.
		sharedPreferences = getSharedPreferences(Settings.pref_file,
				MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// One full-screen ad at launch for anyone without has_buy.
		if (!Settings.prefs.getBoolean("has_buy", false)) {
			sdk.showFullScreen();// 一开始显示广告
		}

		mOutbox.loadLocal(mContext);

		getDate();
		// Billing setup is asynchronous; onCreate returns before it finishes.
		initIAP();

	}

	/**********************************************************************
	 * IAP 支付
	 ***********************************************************************/

	IabHelper mHelper;

	// IAP Listener
	IabBroadcastReceiver mBroadcastReceiver;
	/**
	 * Removes the price actor and posts PURCHAS with the SKU lowercased, matching the lowercased
	 * IDs that the inventory and consume listeners compare against.
	 */
	@Override
	public void purchase(String sku, Actor actor) {

		actor.remove();// 每次购买的时候，都会把价格的展示移除掉
		MobclickAgent.onEvent(mContext, "click_buy_item", sku);

		Message msg = new Message();
		msg.what = PURCHAS;
		msg.obj = sku.toLowerCase();
		handler.sendMessage(msg);

	}

	public void initIAP() {

		// Passed to IabHelper, which uses it to verify purchase signatures.
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		mHelper = new IabHelper(this, base64EncodedPublicKey);

		Log.d(TAG, "Starting setup.");
		// On success the receiver is registered before the first inventory query, so a
		// purchase-update broadcast that arrives during setup leads to a fresh query.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// Dynamically register for broadcast messages about updated
				// purchases, after IabHelper is set up and before the first
				// inventory query.
				mBroadcastReceiver = new IabBroadcastReceiver(MainActivity.this);
				IntentFilter broadcastFilter = new IntentFilter(
						IabBroadcastReceiver.ACTION);
				registerReceiver(mBroadcastReceiver, broadcastFilter);

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				try {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (IabHelper.IabAsyncInProgressException e) {
					complain("Error querying inventory. Another async operation in progress.");
				}

				Log.d(TAG, "Setup successful. Querying inventory.");
			}
		});

	}

	/**
	 * Re-runs the inventory query, which consumes and grants anything newly owned.
	 */
	@Override
	public void receivedBroadcast() {

		Log.d(TAG, "Received broadcast notification. Querying inventory.");

		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			complain("Error querying inventory. Another async operation in progress.");
		}

	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs after every inventory query and consumes each owned SKU from both item lists. Each
		// consume ends in mConsumeFinishedListener, which grants the reward, so a purchase left
		// unconsumed in an earlier session is credited here.
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {

				return;
			}

			// Is it a failure?
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Consume every owned item so it can be bought again

			for (int i = 0; i < IOS_IAP_ITEMS1.length; i++) {

				Purchase gasPurchase = inventory
						.getPurchase(IOS_IAP_ITEMS1[i].toLowerCase());
				if (gasPurchase != null) {
					Log.d(TAG, "We have gas. Consuming it.");
					// One consume is started per owned item; if one is still running, the next
					// consumeAsync throws, that item is only reported, and it stays owned until
					// the next query.
					try {
						mHelper.consumeAsync(gasPurchase,
								mConsumeFinishedListener);

					} catch (IabHelper.IabAsyncInProgressException e) {
						complain("Error consuming gas. Another async operation in progress.");
					}
				}

			}

			for (int i = 0; i < IOS_IAP_ITEMS2.length; i++) {

				Purchase gasPurchase = inventory
						.getPurchase(IOS_IAP_ITEMS2[i].toLowerCase());
				if (gasPurchase != null) {
					Log.d(TAG, "We have gas. Consuming it.");
					try {
						mHelper.consumeAsync(gasPurchase,
								mConsumeFinishedListener);

					} catch (IabHelper.IabAsyncInProgressException e) {
						complain("Error consuming gas. Another async operation in progress.");
					}
				}

			}

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};
	/**
	 * A successful purchase is consumed at once. Gold or diamonds are granted in
	 * mConsumeFinishedListener, not here, so a purchase whose consume never starts is picked up by
	 * a later inventory query.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
							+ purchase);

			// Logs the result text as an analytics event before any early return, so failures are
			// counted too.
			MobclickAgent.onEvent(mContext,"purchase_finished", result+"");
			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {

				return;
			}

			if (result.isFailure()) {
				complain("Error purchasing: " + result);

				return;
			}

			Log.d(TAG, "Purchase successful.");

			try {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} catch (IabHelper.IabAsyncInProgressException e) {
				complain("Error consuming. Another async operation in progress.");

				return;
			}

		}
	};
	/**
	 * Maps the SKU back to its position i in IOS_IAP_ITEMS1 or IOS_IAP_ITEMS2 and grants entry i +
	 * 1 of BUY_GOLDS or BUY_DIAMONDS, since entry 0 of each is the rewarded-video amount. Example:
	 * the second item of IOS_IAP_ITEMS1 (i = 1) grants BUY_GOLDS[2] coins.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			if (result.isSuccess()) {

				String purchasesID = purchase.getSku();

				MobclickAgent.onEvent(mContext, "buy_success", purchasesID);

				// -1 means no match; a SKU in neither list grants nothing, but the label is still
				// refreshed.
				int index = -1;
				for (int i = 0; i < IOS_IAP_ITEMS1.length; i++) {
					if (purchasesID.equals(IOS_IAP_ITEMS1[i].toLowerCase())) {
						index = i;
						break;
					}
				}

				if (index != -1) {

					alert("Purchased successfully", "You got coins x"
							+ BUY_GOLDS[index + 1]);
					Settings.addGold(BUY_GOLDS[index + 1]);
				}

				// Both lists are searched, so a SKU present in both would grant coins and
				// diamonds.
				index = -1;
				for (int i = 0; i < IOS_IAP_ITEMS2.length; i++) {
					if (purchasesID.equals(IOS_IAP_ITEMS2[i].toLowerCase())) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					Settings.addDiamond(BUY_DIAMONDS[index + 1]);
					alert("Purchased successfully", "You got diamonds x"
							+ BUY_DIAMONDS[index + 1]);
				}

				levelScreen.updateLabel();

				Log.d(TAG, "Consumption successful. Provisioning.");
			} else {
				complain("Error while consuming: " + result);
			}

			Log.d(TAG, "End consumption flow.");
		}
	};

	/**********************************************************
	 * Util
	 ***********************************************************/

	void complain(String message) {
		// Logs the failure and shows it in an "Info" dialog.
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Info", "Error: " + message);
	}

	void alert(String title, String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		// An empty title leaves the dialog untitled.
		if (!title.equals("")) {
			bld.setTitle(title);
		}
		bld.setMessage(message);
		// A null listener makes OK just dismiss the dialog.
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);
		// Once onDestroy has nulled mHelper, the result is dropped without reaching super.
		if (mHelper == null) {

			return;
		}

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	/******************* IAP结束 **********************/

	@Override
	public void gamePause(int state, int level) {

		// 1: 暂停, 2: 过关, 4: 失败
		switch (state) {
		case 1:

			// With COUNT_2 = 1 and COUNT_3 = 0, pauses alternate: the first raises pause_count to
			// 1, and the second finds 1 >= 1, shows an ad for non-buyers and resets the count to
			// 0.
			if (pause_count >= COUNT_2) {
				if (!Settings.prefs.getBoolean("has_buy", false)) {
					showFullAd();
				}
				pause_count = COUNT_3;
			} else {
				pause_count++;
			}

			break;
		case 2:

			MobclickAgent.onEvent(this, "pass_level", ""+level);

			// COUNT_3 is 0 and pass_count is never negative, so this always holds: every passed
			// level shows an ad for non-buyers and pass_count stays 0.
			if (pass_count >= COUNT_3) {

				if (!Settings.prefs.getBoolean("has_buy", false)) {
					showFullAd();
				}

				pass_count = 0;
			} else {

				pass_count++;
			}

			break;
		case 4:

			MobclickAgent.onEvent(this, "fail_level", ""+level);

			// Same rhythm as pauses: every second failure shows an ad.
			if (fail_count >= COUNT_2) {
				if (!Settings.prefs.getBoolean("has_buy", false)) {
					showFullAd();
				}
				fail_count = 0;

			} else {
				fail_count++;
			}

			break;

		}

	}

	public void showFullAd() {

		// randomBoolean is checked first, so about half the calls consider Unity, and only if its
		// ad is loaded; otherwise the main SDK's full-screen ad is used.
		if (MathUtils.randomBoolean() && unitySdk.isFullAdReady()) {

			unitySdk.showFullAd();
		} else {

			sdk.showFullAd();
		}

	}

	@Override
	public void share() {
		handler.sendEmptyMessage(SHARE);

	}

	@Override
	public void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		sdk.onPause();
	}

	@Override
	public void onDestroy() {

		sdk.onDestroy();
		super.onDestroy();

		// very important:
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}

		// very important:
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.disposeWhenFinished();
			mHelper = null;
		}
	}

	// 返回键不做处理
	@Override
	public void onBackPressed() {

	}

	// 显示广告
	public void showAds() {
		handler.sendEmptyMessage(SHOW_ADS);
	}

	// 隐藏广告
	public void hideAds() {
		handler.sendEmptyMessage(HIDE_ADS);
	}

	// 去应用市场评分
	public void rate() {
		handler.sendEmptyMessage(RATE);

	}

	public void exit() {

		// The SDK decides when onExitEvent fires; the game is disposed and the process killed only
		// then.
		sdk.exit(new OnExitListener() {
			@Override
			public void onExitEvent() {
				MyGame.mGame.dispose();
				MobclickAgent.onKillProcess(MainActivity.this);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	/******************************************************************************************
	 * Google Game Service
	 *************************************************************************************/

	public String getLeaderboard() {

		return "";
	}



	public void signIn(boolean fromLeader) {

		// The flag makes a successful sign-in go on to SHOW_LEADERBOARD; the sign-in itself is
		// started on the UI thread.
		enterAfterSignIn = fromLeader;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				beginUserInitiatedSignIn();
			}
		});
	}

	boolean enterAfterSignIn = false;

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {
		// Resends the stored best score on every successful sign-in, whatever the flag.
		submitScore(mOutbox.best_score, "0");

		if (enterAfterSignIn) {
			enterAfterSignIn = false;
			handler.sendEmptyMessage(SHOW_LEADERBOARD);
		}

	}

	public boolean isSignIn() {
		return isSignedIn();
	}

	@Override
	public void initAd() {
	}

	@Override
	public void submitScore(int score, String mode) {
		// Only a higher score replaces and saves the local best, and then the best, not the passed
		// score, is submitted when positive. Example: with a best of 120, a score of 90 keeps 120
		// and submits 120.
		if (score > mOutbox.getScore()) {
			mOutbox.setScore(score);
			mOutbox.saveLocal(mContext);
		}

		Log.e(TAG, "submit to google ---->");
		// Any exception from the submission is logged and swallowed.
		try {
			if (mOutbox.getScore() > 0) {
				Games.Leaderboards.submitScore(getApiClient(), getLeaderboard(),
						mOutbox.getScore());
			}
		} catch (Exception e) {
			Log.e(TAG, "error message=" + e.getMessage());
		}
	}

	/****************************************************
	 * 视频的控制区
	 ***************************************************/

	LevelScreen levelScreen;

	@Override
	public void setLevelScreen(LevelScreen levelScreen) {
		// Needed before any video or purchase reward, because both refresh this screen's label.
		this.levelScreen = levelScreen;
	}

	/**
	 * Unity is tried first and Vungle second; false means neither had a video ready and nothing
	 * was played.
	 */
	private boolean showVideo() {
		if (unitySdk.isVideoReady()) {

			unitySdk.playVideo();
			MobclickAgent.onEvent(this, "play_video");

		} else if (vungleSdk.isVideoAvaiable()) {
			MobclickAgent.onEvent(this, "play_video");
			vungleSdk.playAd();

		} else {
			return false;
		}

		return true;
	}

	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;

	/**
	 * Rounds the current time down to local midnight in seconds and, if at least one whole day
	 * separates it from the stored last_login_time, puts it in nowTime. Example: at 14:30:15 local
	 * time, 14*3600 + 30*60 + 15 = 52215 seconds are subtracted. With nothing stored, the default
	 * 0 makes the gap many days, so nowTime is set.
	 */
	public void getDate() {
		long oldtime, tempTime;

		tempTime = System.currentTimeMillis();
		Date date = new Date(tempTime);

		tempTime = (tempTime / 1000) - date.getHours() * 3600
				- date.getMinutes() * 60 - date.getSeconds();

		oldtime = sharedPreferences.getLong("last_login_time", 0);
		if ((tempTime - oldtime) / (60 * 60 * 24) >= 1) {
			nowTime = tempTime;
		}
	}

	int video_type;
	/**
	 * -1 until getDate finds a new day.
	 */
	long nowTime = -1;

	/**
	 * Cooldown in seconds, the unit libGDX's Timer.scheduleTask takes.
	 */
	int video_interval = 60;
	boolean videoAvaiable = true;

	@Override
	public void playVideoAd(int type, TImage btn_video,TImage tip) {
		// Keeps the button and tip for the type 3 reward in onVideoEnd; unlike the one-argument
		// overload, this one starts no cooldown.
		video_type = type;

		this.btn_video = btn_video;
		this.tip=tip;

		if (!showVideo()) {
			Message msg = new Message();
			msg.what = SHOW_MSG;
			msg.obj = "Video is not ready!";
			handler.sendMessage(msg);
		}
	}


	public    void    playVideoAd(int type){

		video_type = type;

		if (!showVideo()) {
			Message msg = new Message();
			msg.what = SHOW_MSG;
			msg.obj = "Video is not ready!";
			handler.sendMessage(msg);
		}else{

			// Cleared as soon as a video starts; the scheduled task sets it back once
			// video_interval seconds have passed.
			videoAvaiable = false;

			Timer timer = new Timer();

			timer.scheduleTask(new Timer.Task() {
				@Override
				public void run() {

					videoAvaiable = true;
				}
			}, video_interval);

			timer.start();
		}

	}

	TImage btn_video;
	TImage tip;

	@Override
	public boolean isVideoAvaiable() {

		// None counts for a minute after a video from playVideoAd(type). Then a Vungle video counts
		// only when the SDK reports Vungle as open, and a Unity video counts on its own.
		return videoAvaiable && ((sdk.isVungleOpen() && vungleSdk.isVideoAvaiable())
				|| unitySdk.isVideoReady());

	}

	@Override
	public boolean isShopVideoAvaiable() {
		return false;
	}

	@Override
	public boolean isCommentOpen() {
		return false;
	}

	@Override
	public boolean isChinese() {
		return false;
	}

	@Override
	public void showLeadBoard(int id) {

	}

	@Override
	public void unlock(String id) {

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
