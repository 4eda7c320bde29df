package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.LevelScreen;

/**
 * What the game asks of the platform that hosts it: ads, videos, purchases, sharing, rating,
 * scores and exit.
 */
public interface IActivityRequestHandler {
	/** Store SKUs for shop items 1 to 5 (coins, then diamonds); item 0 is the free video. */
	String[] IOS_IAP_ITEMS1 = {"gold1", "gold2", "gold3", "gold4", "gold5"};
	String[] IOS_IAP_ITEMS2 = {"diamond1", "diamond2", "diamond3", "diamond4", "diamond5"};
	/** Amount each shop item gives; [0] is the video reward. */
	int[] BUY_GOLDS = {300, 1000, 3000, 6000, 15000, 40000};
	int[] BUY_DIAMONDS = {1, 10, 30, 60, 150, 400};
	/** Prices of items 1 to 5, in yuan and in dollars. */
	String[] GOLD_PRICE = {"6", "12", "30", "68", "128"};
	String[] GOLD_PRICE_EN = {"0.99", "1.99", "4.99", "9.99", "19.99"};
	String[] DIAMOND_PRICE = {"6", "12", "30", "68", "128"};
	String[] DIAMOND_PRICE_EN = {"0.99", "1.99", "4.99", "9.99", "19.99"};

	void showAds();

	void hideAds();

	void initAd();

	/** state: 1 pause, 2 level passed, 4 level failed; level is 1-based. */
	void gamePause(int state, int level);

	/** Buys the SKU; the actor (the shop's waiting overlay) is removed when the flow starts. */
	void purchase(String sku, Actor actor);

	/** type: 0 coins, 1 diamonds, 3 the finish window's +300 (which also disables btn_video and hides tip). */
	void playVideoAd(int type, TImage btn_video, TImage tip);

	void playVideoAd(int type);

	boolean isVideoAvaiable();

	boolean isShopVideoAvaiable();

	void share();

	void rate();

	void exit();

	void submitScore(int score, String mode);

	void showLeadBoard(int id);

	void unlock(String id);

	void setLevelScreen(LevelScreen levelScreen);

	boolean isChinese();

	boolean isCommentOpen();

	String getCommentKey();

	void commentNow();

	void commentLater();
}
