/*
 * Keeps game-wide constants, including screen size, preference keys and reward tables. It also
 * reads and writes the player's saved values through one libGDX Preferences file named "burger".
 * Each setter calls flush at once, so every change is written as soon as it is made. The add
 * methods read the current value, add to it and store the result. WIDTH and HEIGHT are
 * compile-time constants, so reading them does not start the static setup that calls Gdx.app.
 */
package com.ralrofen.hanbao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

public class Settings {
    public static final String CURRENT_LEVEL = "current_level";
    public static final String LEVEL = "level";
    public static final int GAME_PAUSE = 1;
    /**
     * The three game-state codes are the distinct bits 1, 2 and 4, so they can be combined and
     * tested with masks.
     */
    public static final int GAME_PASS = GAME_PAUSE << 1;
    public static final int GAME_FAIL = GAME_PAUSE << 2;
    public static final int hpNeedTimes = 900;
    static boolean DEBUG = false;
    public static final String BURGER = "burger_";
    public static final int max_level = 80;
    /**
     * Resolves to "burger_first_".
     */
    public static final String FIRST_UNLOCK = BURGER + "first_"; //首次处理相关

    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;
    public static final String GOLD = "gold"; //游戏金币

    public static final String DIAMOND = "diamond";//钻石

    public static final String SHARED = "share";

    public static final String GoldShopWindow = "Gold_Shop";

    public static final String DiamondShopWindow = "Diamond_Shop";


    public static boolean getSound() {
        return prefs.getBoolean(SOUND_ON, true);
    }

    public static void setSound(boolean value) {
        prefs.putBoolean(SOUND_ON, value).flush();
    }

    public static boolean getMusic() {
        return prefs.getBoolean(MUSIC_ON, true);
    }

    public static void setMusic(boolean value) {
        prefs.putBoolean(MUSIC_ON, value).flush();
    }

    public static int getGold() {
        return prefs.getInteger(GOLD, 0);
    }

    public static int getDiamond() {
        return prefs.getInteger(DIAMOND, 0);
    }

    public static void setGold(int value) {
        prefs.putInteger(GOLD, value).flush();
    }

    public static boolean isFirstLevel() {
        return prefs.getBoolean("guide_first_level", true);
    }

    public static void setFirstLevel(boolean first) {
        prefs.putBoolean("guide_first_level", first).flush();
    }

    public static void addGold(int value) {
        // Read-modify-write on the stored value: with 300 stored, addGold(200) saves 500. Negative
        // values subtract.
        prefs.putInteger(GOLD, getGold() + value).flush();
    }

    public static void setDiamond(int value) {
        prefs.putInteger(DIAMOND, value).flush();
    }


    public static void addDiamond(int value) {
        prefs.putInteger(DIAMOND, getDiamond() + value).flush();
    }

    /**
     * 一些游戏配置
     */
    public static Color bgColor = Color.valueOf("#F080BA");

    /**
     * Returns 0 when num is above 3 or logninDays is below 1, since no days range then matches.
     * Days above 9 are capped at 9, and the days row found picks the damonds row. For example, 5
     * days and num 2 match {4, 6}, which is row 1, so the result is 120.
     */
    public static int getDamonds(int logninDays, int num) {
        if (num > 3) return 0;
        if (logninDays >= 9) logninDays = 9;
        for (int i = 0; i < days.length; i++) {
            if (logninDays >= days[i][0] && logninDays <= days[i][1])
                return damonds[i][num];
        }
        return 0;
    }

    public final static String CHALLENGE_UNLOCK = "challenge_unlock"; //挑战关卡完成首次处理相关


    public final static String ENDLESS_UNLOCK = "endless_unlock"; //无尽模式完成首次处理相关

    //默认存储文件的名字，一般以游戏的名字命名
    public static String pref_file = "burger";
    /**
     * Initialized during static setup, so Gdx.app must exist the first time any non-constant
     * member of Settings is used.
     */
    public static Preferences prefs = Gdx.app.getPreferences(pref_file);

    public static int getCurrentLevel() {
        // With DEBUG set, every level counts as reached, whatever is saved.
        if (DEBUG) return max_level;
        // The key is "burger_current_level", and it reads 0 until a level is saved.
        return prefs.getInteger(Settings.BURGER + Settings.CURRENT_LEVEL, 0);//获取当前关卡
    }

    public static void setCurrentLevel(int lvl) {
        prefs.putInteger(Settings.BURGER + Settings.CURRENT_LEVEL, lvl).flush();
    }

    public static int getMaxLevel() {
        return max_level;
    }

    public static int getLevelStar(int lvl) {
        // Stored per level under keys like "levelstar_3", and reads 0 for a level with no saved
        // stars.
        return prefs.getInteger("levelstar_" + lvl, 0);
    }

    public static void setLevelStar(int lvl, int star) {
        prefs.putInteger("levelstar_" + lvl, star).flush();
    }

    public static void setLevelExpense(int lvl, int expense) {
        prefs.putInteger("levelexpense_" + lvl, expense).flush();
    }

    public static void setLevelFee(int lvl, int fee) {
        prefs.putInteger("levelfee_" + lvl, fee).flush();
    }

    public static final String MUSIC_ON = "music_on";
    public static final String SOUND_ON = "sound_on";

    // ------------------------------------公共配置用到的preferences配置---------------------------------------//
    public static final String FIRST_LOGIN = "first_login"; // 第一次启动游戏记录

    public static final String CONTINUE_LOGIN_DAYS = "CONTINUE_LOGIN_DAYS";

    public static final String LAST_REWARD_NUM = "LAST_REWARD_NUM";

    public static final String LAST_LOGIN_TIME = "last_login_time";

    public static final String LEFT_COUNT = "left_count";

    /**
     * 金币数量
     */
    public static final int[] RewardGolds = {500, 1000, 1500, 2000, 2500};
    /**
     * 钻石数量
     */
    public static final int[][] damonds = {{15, 30, 65, 90}, {50, 70, 120, 160}, {120, 160, 220, 300}};
    /**
     * 奖励关卡的保底时间增加
     */
    public static final int[] piggyTime = {0, 2, 4, 6};

    public static final float[] ScoreRate = {1, 1.2f, 1.5f};
    /**
     * 登录天数区间1~3,4~6,7~9
     */
    public static final int[][] days = {{1, 3}, {4, 6}, {7, 9}};

    public static final float[] starNumRate = {1, 1.5f, 2.2f};
    public final static String SCORE_1min = "score_1min"; //1min积分情况

    public final static String SCORE_5min = "score_5min"; //5min积分情况

    public final static String SCORE_10min = "score_10min"; //10min积分情况

    public final static String SCORE_ENDLESS = "score_endless"; //无尽模式积分情况

    public static final String COMMENT = "comment";//查看是否已经评论，已经评论则不显示
    public static final String BEST_SCORE = "best_score";//玩家的最高成绩记录
    public static final String HAS_BUY = "has_buy";
}
