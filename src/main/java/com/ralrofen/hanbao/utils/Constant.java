/*
 * Shared game tables and settings, picked up by implementing the interface (as MyUtils does) so
 * the names can be used unqualified. Some arrays are parallel and must stay index-aligned: AllMat,
 * IDs and regionName; Hamburger through Snacks with BURGER_INDEX. The range tables give a start
 * and an end in their first two columns. Interface fields are implicitly public static final, but
 * the contents of their arrays can still change at run time.
 */
package com.ralrofen.hanbao.utils;

public interface Constant {

    /**
     * Ten guide messages; the first holds an embedded \n line break.
     */
    String[] GUIDE_STRING = {"欢迎加入我们!你当前的职位是一个洗碗工，但\n是我们相信你很快就会成长起来，得到晋升的。", "首先，我来带你熟悉一下周围的环境。", "当前的收入","服务的顾客数量","工作时间","食材","垃圾桶","现在顾客来了! 开始给顾客做一个汉堡吧。", "不，这不是我们顾客想要的！ ", "记住顾客想要什么，现在你再试一下！" };

    /**
     * Rows read as {from, to, a, b}: the first two columns tile 1 through 80 with no gap or
     * overlap, and in every row the third value is not above the fourth, e.g. {44, 48, 32, 45}.
     */
    int[][] NpcWaitTime = {
            {1, 5, 30, 45},
            {6, 6, 20, 25},
            {7, 10, 30, 35},
            {11, 11, 15, 20},
            {12, 16, 30, 30},
            {17, 21, 25, 30},
            {22, 22, 15, 20},
            {23, 25, 28, 30},
            {26, 28, 25, 25},
            {29, 32, 35, 40},
            {33, 34, 35, 35},
            {35, 40, 35, 45},
            {41, 43, 38, 38},
            {44, 48, 32, 45},
            {49, 50, 36, 36},
            {51, 55, 42, 42},
            {56, 57, 41, 41},
            {58, 63, 40, 40},
            {64, 64, 38, 38},
            {65, 70, 39, 39},
            {71, 71, 35, 35},
            {72, 75, 38, 38},
            {76, 76, 34, 34},
            {77, 79, 37, 37},
            {80, 80, 30, 30}};
    /**
     * Holds just the two bun entries, both of which also appear in structure.
     */
    public final String[] mTheOnlyPart = {"hamburgTop", "hamburgBottom"};
    /**
     * Seven entries that start and end with "appearance", with "normal" appearing twice.
     */
    final String[] mood = {"appearance", "normal", "happy", "unhappy", "angry","normal","appearance"};
    /**
     * The 22 rows tile 1 through 80 in their first two columns, while the third column rises
     * strictly from 3 to 46.
     */
    final int npcNum[][] = {{1, 1, 3},
            {2, 2, 6},
            {3, 5, 7},
            {6, 7, 8},
            {8, 9, 9},
            {10, 11, 10},
            {12, 13, 12},
            {14, 16, 14},
            {17, 20, 15},
            {21, 24, 17},
            {25, 28, 18},
            {29, 33, 19},
            {34, 36, 20},
            {37, 40, 23},
            {41, 45, 26},
            {46, 50, 30},
            {51, 55, 33},
            {56, 60, 35},
            {61, 65, 37},
            {66, 70, 40},
            {71, 75, 42},
            {76, 80, 46}};
    String peopleName[] = {"boy1", "girl", "boy2", "man", "women", "les"};
    /**
     * Maps 1 to 5 to 1, 6 to 12 to 2, and 13 to 80 to 3.
     */
    final int[][] showNpcNum = {{1, 5, 1},
            {6, 12, 2},
            {13, 80, 3}
    };
    String soundPath[] = {
            "btn",
            "closingTime",
            "delet",
            "doH",
            "doStar",
            "getGold",
            "go",
            "passXuqiu",
            "ready",
            "unLockgate",
            "wrong",
            "angerBoy",
            "angerGirl",
            "angerMan",
            "angerWoman",
            "appearance",
            "good",
            "nice",
            "snd_bacon",
            "snd_ready",
            "snd_soda",
            "snd_coke_ready"
    };
    String bgmPath[] = {"bgm_menu", "bgm_game"};
    /**
     * Each pair is a name and a number stored as a String, so callers must parse it; the numbers
     * never decrease, from 1 to 30, and four materials share 1.
     */
    String unLockMaterials[][] = {
            {"hamburgBottom", "1"},
            {"hamburgTop", "1"},
            {"beef", "1"},
            {"cheese", "1"},
            {"coke", "3"},
            {"chocolateice", "4"},
            {"chicken", "5"},
            {"french", "7"},
            {"lettuce", "10"},
            {"coffee", "12"},
            {"bagel", "14"},
            {"tomato", "15"},
            {"fruitice", "17"},
            {"bacon", "18"},
            {"orange", "19"},
            {"onionSlices", "21"},
            {"egg", "25"},
            {"milkice", "27"},
            {"eggTart", "29"},
            {"milk", "30"}
    };

    /**
     * Order used by getBurgerMateIndex and MyComparator, index 0 for the top bun through 9 for the
     * bottom bun; reordering it changes how burger pieces sort.
     */
    String structure[] = {"hamburgTop", "tomato", "chicken", "onionSlices", "bacon", "egg", "lettuce", "cheese", "beef", "hamburgBottom"};
    String drinks[] = {"coke", "orange", "coffee", "icecream"};
    String dessert[] = {"chips", "pie", "cake"};
    /**
     * Each of AllMat, IDs and regionName has 13 entries, paired by index, e.g. "coke" with ID 6
     * and region "cola"; the trailing comma adds no element.
     */
    String AllMat[] = {"hamburgTop", "hamburgBottom", "beef", "lettuce",
            "tomato", "cheese", "coke", "orange",
            "pie", "cake", "icecream", "coffee", "chips",};
    final int[] IDs = {2, 2, 4, 7, 8, 9, 6, 10,
            17, 14, 18, 15, 12};


    String regionName[] = {"burger_top",
            "burger_bottom",
            "beef", "lettuce",
            "tomato", "cheese",
            "cola", "juice",
            "pie", "cake",
            "cream", "coffee", "chips"};

    /**
     * The same values 0 to 3 that BURGER_INDEX lists.
     */
    final int Hamburger = 0, Drinks = 1, Dessert = 2, Snacks = 3;
    int[] BURGER_INDEX = {0, 1, 2, 3};
    //选择的模式：正常=0，挑战=2，无限=1
    int NormalMode = 0, EndlessMode = 1, ChallengeMode = 2;
    //select choose
    int unLockEndless = 20, unLockChallenge = 30;

    String show_total = "total", show_customer = "customer", show_jobTitle = "jobTitle";
    int NONE = 1000;

    /**
     * A class nested in an interface is implicitly static; its fields are static but not final, so
     * any code can reassign them.
     */
    public class Position {
        public static final int[][] CustomerPosition = {{90, 265}, {260, 265}, {434, 265}, {611, 265}};
        public static float[] BurgerScale = {1, 1, 0.9f, 0.9f};
        public static float MoveSpeed = 1500;
        public static float[] DiscStartPosition = {405, -2};
        public static float[][] DiscEndPositionCenter = {{492, 129}, {584, 129}, {484, 183}, {571, 185}};
        public static float[] BurgerTopStartPosition = {532, 10};
        public static float[] BurgerBottomStartPosition = {532, 1};
        /**
         * Each step moves about 30 left and 42 to 46 up, while BeefScale at the same index drops
         * by 0.04.
         */
        public static float[][] BeefPanPosition = {{790, 80}, {761, 126}, {730, 171}, {701, 213}};
        public static float[] BeefScale = {1, 0.96f, 0.92f, 0.88f};
        public static float[] CheeseStartPosition = {615, 199};
        public static float[] LettuceStartPosition = {681, 81};
        public static float[] TomatoStartPosition = {647, 141};
        public static float[] PieStartPosition = {439, 225};
        public static float[] CakeStartPosition = {537, 232};
        public static float[] JuiceStartPosition = {172, 103};
        public static float[] CoffeeStartPosition = {261, 118};
        public static float[][] ChipsStartPosition = {{352, 108}, {357, 158}, {366, 209}};
        public static float[] IceStartPosition = {29, 15};
        public static float[][] CokeStartPosition = {{42, 131}, {77, 159}, {112, 187}};
        //汉堡放置在盘子里面的位置
        public static int[] HamburgPosition = {244, 278};
        public static float[][] NpcPosition = {{-15, 180}, {245, 180}, {520, 180}};
        public static float[] panziPosition = {223, 263};

        public static int trayX = 210;
        public static int trayY = 255;
        /**
         * Each entry sits 48 right of the matching CustomerPosition, at y 263 instead of 265, e.g.
         * 90 becomes 138.
         */
        public static int[][] RewardGoldPosition = {{138, 263}, {308, 263}, {482, 263}, {659, 263}};
    }

}
