/*
 * Platform contract that shared game code calls for ads, leaderboards, reviews, in-app purchases
 * and sharing, with each platform supplying its own implementation. The string constants are
 * product identifiers, and IOS_IAP_ITEMS collects the three of them in declaration order.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ICrossPlatformHandler {

    public String BUY6 = "com.csj.wdsj.buy6";
    public String BUY30 = "com.csj.wdsj.buy30";
    public String BUY198 = "com.csj.wdsj.buy128";

    public String[] IOS_IAP_ITEMS = new String[]{BUY6, BUY30, BUY198};
    public int[] BUY_COINS = new int[]{};

    void initAd();
    boolean isVideoAvaiable();

    void playVideoAd();
    void showAds();
    void hideAds();

    void submitScore(int score, String leaderboard);
    void showLeadBoard(int leaderboard);

    void gamePause(int state, int level);
    boolean isChinese();

    void commentNow();

    void commentLater();

    boolean isCommentOpen();

    void unlock(String itemId);

    void purchase(String itemId, Actor effect);

    String getCommentKey();

    void rate();

    void share();
}
