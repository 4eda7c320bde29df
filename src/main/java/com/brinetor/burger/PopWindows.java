/*
 * Builds the game's pop-up windows (shop, daily reward, settings, pause, level result, level
 * target and rating prompt) from scene2d groups and attaches them to a caller-supplied parent.
 * Most windows follow one pattern: an outer container, usually holding a half-transparent black
 * image first, then a panel group sized to its background image. The panel's origin is centred, it
 * gets the pop-in animation, and it goes into the container before the container is added to the
 * parent. Windows close through setWindowScaleDownAction, which animates the panel and then
 * removes the whole container, by direct removal of the container, or by replacing the screen.
 * Rewards and results are written to Settings, while ads, purchases and ratings are handed to
 * MyGame.mHandler.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ButtonGroup;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;

/**
 * Holds only static methods and no fields; each window's state lives in the actors and listener
 * closures it creates.
 */
public class PopWindows {

    /*****
     * 弹出商店窗口
     * @param parent
     * @param type 0： 金币 1：钻石
     ******/
    public static void showShopWindow(Group parent, final int type) {
        // container is what a close removes, so anything later added to it, such as the waiting
        // group during a purchase, disappears together with the panel.
        final Group container = new Group();
        final Group bgGroup = new Group();
        // Sizing the panel from its background lets setCenterOrigin put the origin in the middle,
        // which the scale animations need so the panel grows and shrinks about its centre.
        TImage shop_bg = new TImage(getRegion("shop_bg")).add(bgGroup);
        bgGroup.setSize(shop_bg.getWidth(), shop_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        // Centres the panel horizontally on x = 427 with its bottom edge at y = 62.
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 62);
        Label title = new Label("金币", Assets.titleLabelStyle);
        if(!MyGame.mHandler.isChinese()) {
            title.setText("Coins");
        }
        bgGroup.addActor(title);

        // Any type other than 0 builds the diamond shop; the title chosen here replaces the one
        // set just above.
        if (type == 0) {
            bgGroup.setName("Gold_Shop");
            title.setText("金币");
            if(!MyGame.mHandler.isChinese()) {
                title.setText("Coins");
            }
        } else {
            bgGroup.setName("Diamond_Shop");
            title.setText("钻石");
            if(!MyGame.mHandler.isChinese()) {
                title.setText("Diamonds");
            }
        }
        // The title is centred by its preferred width, so either language's text ends up centred.
        title.setPosition(bgGroup.getWidth() / 2 - title.getPrefWidth() / 2, 313);
        new TImage(getRegion("btn_close")).add(bgGroup).pos(553, 305).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                setWindowScaleDownAction(bgGroup, container);
            }
        }, 1);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);
        // Six item slots laid out as a grid of three columns and two rows.
        Group[] itemsGroup = new Group[6];
        for (int i = 0; i < 6; i++) {
            itemsGroup[i] = new Group();
            bgGroup.addActor(itemsGroup[i]);
            TImage btn_item = new TImage(getRegion("btn_item")).add(itemsGroup[i]);
            itemsGroup[i].setSize(btn_item.getWidth(), btn_item.getHeight());
            // Columns are 190 apart from x = 25, and rows are 140 apart going down from y = 165.
            // For i = 4 this is column 1, row 1, so x = 1*190 + 25 = 215 and y = 165 - 140 = 25.
            itemsGroup[i].setPosition(i % 3 * 190 + 25, 165 - i / 3 * 140);
            // Copies i into a local so that each slot's click listener captures its own slot
            // number.
            int index = i;
            Label buy_num;
            if (type == 0) {
                // The amount array and icon array are indexed by slot, 0 to 5. The product and
                // price arrays below are read at index - 1, because slot 0 has no paid product.
                buy_num = new Label("" + IActivityRequestHandler.BUY_GOLDS[i], Assets.fz24Style);
                new TImage(Assets.goldRegion[i]).add(itemsGroup[i]).pos(itemsGroup[i].getWidth() / 2, 70, Align.center);
                ButtonGroup btn_buy = new ButtonGroup(new TImage(getRegion("btn_buy")), new ButtonGroup.BClickListener() {
                    @Override
                    public void onClicked(ButtonGroup group) {
                        // Slot 0 is free and plays a video ad, with argument 0 in the gold shop.
                        // Slots 1 to 5 start a store purchase.
                        if (index == 0) {
                            MyGame.mHandler.playVideoAd(0);
                        } else {
                            // A full-screen waiting group is added to the container above the
                            // panel and handed to purchase; nothing in this class removes it
                            // afterwards.
                            Actor waitingActor = getWaiting();
                            container.addActor(waitingActor);
                            MyGame.mHandler.purchase(IActivityRequestHandler.IOS_IAP_ITEMS1[index-1], waitingActor);
                        }
                    }
                });
                // The buy button is centred horizontally in the slot, 5 units above its bottom.
                btn_buy.setPosition(itemsGroup[i].getWidth() / 2 - btn_buy.getWidth() / 2, 5);
                // The free slot shows a video logo and a free label shifted 15 right of centre to
                // leave room for the logo. Paid slots show a centred price in yuan, or in dollars
                // when the handler reports a non-Chinese locale.
                if (index == 0) {
                    new TImage(getRegion("video_logo")).pos(8, 4).add(btn_buy);
                    Label freeLabel = new Label("免费", Assets.fz24Style);
                    if(!MyGame.mHandler.isChinese()) {
                        freeLabel.setText("FREE");
                    }
                    freeLabel.setPosition(btn_buy.getWidth()/2+15, btn_buy.getHeight() / 2, Align.center);
                    btn_buy.addActor(freeLabel);
                } else {
                    Label priceLabel = new Label("￥" + IActivityRequestHandler.GOLD_PRICE[index - 1], Assets.fz24Style);
                    if(!MyGame.mHandler.isChinese()) {
                        priceLabel.setText("$"+ IActivityRequestHandler.GOLD_PRICE_EN[index-1]);
                    }
                    priceLabel.setPosition(btn_buy.getWidth() / 2, btn_buy.getHeight() / 2, Align.center);
                    btn_buy.addActor(priceLabel);
                }
                itemsGroup[i].addActor(btn_buy);
            } else {
                // Mirrors the gold branch, but uses video ad argument 1 and the diamond amount,
                // icon, product and price arrays.
                buy_num = new Label("" + IActivityRequestHandler.BUY_DIAMONDS[i], Assets.fz24Style);
                new TImage(Assets.diamondRegion[i]).add(itemsGroup[i]).pos(itemsGroup[i].getWidth() / 2, 70, Align.center);
                ButtonGroup btn_buy = new ButtonGroup(new TImage(getRegion("btn_buy")), new ButtonGroup.BClickListener() {
                    @Override
                    public void onClicked(ButtonGroup group) {
                        if (index == 0) {
                            MyGame.mHandler.playVideoAd(1);
                        } else {
                            Actor waitingActor = getWaiting();
                            container.addActor(waitingActor);
                            MyGame.mHandler.purchase(IActivityRequestHandler.IOS_IAP_ITEMS2[index-1], waitingActor);
                        }
                    }
                });
                btn_buy.setPosition(itemsGroup[i].getWidth() / 2 - btn_buy.getWidth() / 2, 5);
                if (index == 0) {
                    new TImage(getRegion("video_logo")).pos(8, 4).add(btn_buy);
                    Label freeLabel = new Label("免费", Assets.fz24Style);
                    if(!MyGame.mHandler.isChinese()) {
                        freeLabel.setText("FREE");
                    }
                    freeLabel.setPosition(btn_buy.getWidth()/2+15, btn_buy.getHeight() / 2, Align.center);
                    btn_buy.addActor(freeLabel);
                } else {
                    Label priceLabel = new Label("￥" + IActivityRequestHandler.DIAMOND_PRICE[index - 1], Assets.fz24Style);
                    if(!MyGame.mHandler.isChinese()) {
                        priceLabel.setText("$"+ IActivityRequestHandler.DIAMOND_PRICE_EN[index-1]);
                    }
                    priceLabel.setPosition(btn_buy.getWidth() / 2, btn_buy.getHeight() / 2, Align.center);
                    btn_buy.addActor(priceLabel);
                }
                itemsGroup[i].addActor(btn_buy);
            }
            // The amount sits at y = 100, centred on the slot background, and is added last so it
            // draws above the slot's other children.
            buy_num.setPosition(btn_item.getWidth() / 2 - buy_num.getPrefWidth() / 2, 100);
            itemsGroup[i].addActor(buy_num);
        }
    }

    /*****
     * 弹出每日奖励窗口
     * @param parent
     ******/
    public static void showDailyReward(final Group parent, final LevelScreen levelScreen) {
        // Daily reward window with seven day slots, four in the top row and three wider ones
        // below. Each slot shows a tick, a claim button or a lock, depending on the consecutive
        // login days MyUtils reports.
        final Group container = new Group();
        Actor shadowImage = getZhezhao();
        container.addActor(shadowImage);
        final Group bgGroup = new Group();
        TImage shop_bg = new TImage(getRegion("shop_bg")).add(bgGroup);
        bgGroup.setSize(shop_bg.getWidth(), shop_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 62);
        Label title = new Label("签到奖励", Assets.titleLabelStyle);
        if(!MyGame.mHandler.isChinese()) {
            title.setText("Welcome Back!");
        }
        bgGroup.addActor(title);
        title.setPosition(bgGroup.getWidth() / 2 - title.getPrefWidth() / 2, 313);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);
        // currentDay is zero-based, so a streak of 1 makes day 1 (i = 0) claimable. A streak of 5
        // gives currentDay 4, ticking all four top slots and offering the first bottom slot. A
        // streak of 0 or less locks every slot, and a streak of 8 or more ticks all seven with no
        // button.
        int currentDay = MyUtils.getContinueLoginDays() - 1;
        for (int i = 0; i < 4; i++) {
            final Group itemGroup = new Group();
            TImage item_bg = new TImage(getRegion("daily_item")).add(itemGroup);
            itemGroup.setSize(item_bg.getWidth(), item_bg.getHeight());
            Label dayLabel = new Label("第" + (i + 1) + "天", Assets.fz24Style);
            if(!MyGame.mHandler.isChinese()) {
                dayLabel.setText("Day "+(i + 1));
            }
            dayLabel.setPosition(itemGroup.getWidth() / 2 - dayLabel.getPrefWidth() / 2, 102);
            itemGroup.addActor(dayLabel);
            bgGroup.addActor(itemGroup);
            // Top-row slots are 145 apart from x = 20, at y = 160.
            itemGroup.setPosition(i * 145 + 20, 160);
            final int index = i;

            // Days 1 to 3 show plain coins, while day 4 uses the larger reward image plus a second
            // line for its 2 diamonds. The gold shown is (4 + i) * 100, that is 400, 500, 600 and
            // 700.
            if (i < 3) {
                new TImage(Assets.goldRegion[0]).add(itemGroup).pos(22, 48);
                Label rewardLabel = new Label("x" + (4 + i) * 100, Assets.fz24Style);
                rewardLabel.setPosition(60, 50);
                itemGroup.addActor(rewardLabel);

            } else {
                new TImage(getRegion("reward_gold")).add(itemGroup).pos(22, 43);
                Label rewardLabel = new Label("x" + (4 + i) * 100, Assets.fz20Style);
                rewardLabel.setPosition(60, 45);
                itemGroup.addActor(rewardLabel);
                Label rewardLabel2 = new Label("x2", Assets.fz20Style);
                rewardLabel2.setPosition(60, 65);
                itemGroup.addActor(rewardLabel2);

            }
            // Days before the current one are ticked as claimed, the current day gets a claim
            // button, and later days are locked.
            if (i < currentDay) {
                new TImage(getRegion("tick")).add(itemGroup).pos(itemGroup.getWidth() / 2, 10, Align.bottom);

            } else if (i == currentDay) {
                ButtonGroup btn_reward = new ButtonGroup(new TImage(getRegion("btn_get")), new ButtonGroup.BClickListener() {
                    @Override
                    public void onClicked(ButtonGroup group) {
                        // Grants what the label shows, for example 700 gold and 2 diamonds for
                        // index 3; the other top slots give 0 diamonds.
                        Settings.addGold((index + 4) * 100);
                        Settings.addDiamond(index == 3 ? 2 : 0);
                        // Refreshes the level screen's balances, then swaps the button for a tick,
                        // so the reward cannot be claimed a second time from this window.
                        levelScreen.updateLabel();
                        group.remove();
                        new TImage(getRegion("tick")).add(itemGroup).pos(itemGroup.getWidth() / 2, 10, Align.bottom);
                        // One second later the window closes. The custom Action returns true, so
                        // it runs once and finishes.
                        bgGroup.addAction(Actions.delay(1, new Action() {
                            @Override
                            public boolean act(float delta) {
                                setWindowScaleDownAction(bgGroup, container);
                                return true;
                            }
                        }));
                    }
                });
                Label getLabel = new Label("领取", Assets.fz24Style);
                if(!MyGame.mHandler.isChinese()) {
                    getLabel.setText("Claim");
                }
                getLabel.setPosition(btn_reward.getWidth()/2, btn_reward.getHeight()/2, Align.center);
                btn_reward.addActor(getLabel);
                // The button is centred horizontally, with its bottom 7 units above the slot's
                // bottom.
                btn_reward.setPosition(itemGroup.getWidth() / 2, 7, Align.bottom);
                itemGroup.addActor(btn_reward);
            } else {
                new TImage(getRegion("lock")).add(itemGroup).pos(itemGroup.getWidth() / 2, 5, Align.bottom);
            }

        }
        // The bottom row holds days 5 to 7 on the wider item background, with slots 197 apart from
        // x = 20 at y = 23.
        for (int i = 0; i < 3; i++) {
            final Group itemGroup = new Group();
            TImage item_bg = new TImage(getRegion("btn_item")).add(itemGroup);
            itemGroup.setSize(item_bg.getWidth(), item_bg.getHeight());
            Label dayLabel = new Label("第" + (i + 5) + "天", Assets.fz24Style);
            if(!MyGame.mHandler.isChinese()) {
                dayLabel.setText("Day "+(i+5));
            }
            dayLabel.setPosition(itemGroup.getWidth() / 2 - dayLabel.getPrefWidth() / 2, 100);
            itemGroup.addActor(dayLabel);
            bgGroup.addActor(itemGroup);
            itemGroup.setPosition(i * 197 + 20, 23);
            final int index = i;
            if (i < 2) {
                new TImage(Assets.goldRegion[0]).add(itemGroup).pos(42, 48);
                // Gold is 900 + i * 200, that is 900, 1100 and 1300, and day 7 also shows 5
                // diamonds.
                Label rewardLabel = new Label("x" + (900 + i * 200), Assets.fz24Style);
                rewardLabel.setPosition(80, 50);
                itemGroup.addActor(rewardLabel);

            } else {
                new TImage(getRegion("reward_gold")).add(itemGroup).pos(42, 43);
                Label rewardLabel = new Label("x" + (900 + i * 200), Assets.fz20Style);
                rewardLabel.setPosition(80, 45);
                itemGroup.addActor(rewardLabel);
                Label rewardLabel2 = new Label("x5", Assets.fz20Style);
                rewardLabel2.setPosition(80, 65);
                itemGroup.addActor(rewardLabel2);
            }
            // Shifts currentDay past the four top-row days. currentDay 6 ticks i = 0 and 1 and
            // offers i = 2, while any currentDay below 4 locks the whole row.
            if (i < currentDay - 4) {
                new TImage(getRegion("tick")).add(itemGroup).pos(itemGroup.getWidth() / 2, 10, Align.bottom);
            } else if (i == currentDay - 4) {
                ButtonGroup btn_reward = new ButtonGroup(new TImage(getRegion("btn_get")), new ButtonGroup.BClickListener() {
                    @Override
                    public void onClicked(ButtonGroup group) {
                        // Grants what the label shows, for example 1300 gold and 5 diamonds for
                        // index 2.
                        Settings.addGold(900 + index * 200);
                        Settings.addDiamond(index == 2 ? 5 : 0);
                        levelScreen.updateLabel();
                        group.remove();
                        new TImage(getRegion("tick")).add(itemGroup).pos(itemGroup.getWidth() / 2, 10, Align.bottom);
                        bgGroup.addAction(Actions.delay(1, new Action() {
                            @Override
                            public boolean act(float delta) {
                                setWindowScaleDownAction(bgGroup, container);
                                return true;
                            }
                        }));
                    }
                });
                Label getLabel = new Label("领取", Assets.fz24Style);
                if(!MyGame.mHandler.isChinese()) {
                    getLabel.setText("Claim");
                }
                getLabel.setPosition(btn_reward.getWidth()/2, btn_reward.getHeight()/2, Align.center);
                btn_reward.addActor(getLabel);
                btn_reward.setPosition(itemGroup.getWidth() / 2, 7, Align.bottom);
                itemGroup.addActor(btn_reward);
            } else {
                new TImage(getRegion("lock")).add(itemGroup).pos(itemGroup.getWidth() / 2, 5, Align.bottom);
            }
        }
    }

    /*****
     * 弹出设置窗口
     * @param parent
     ******/
    public static void showSettingWindow(final Group parent) {
        // Settings window on the smaller setting_bg panel, placed at y = 150, holding a
        // SoundSetting control and a close button.
        final Group container = new Group();
        Actor shadowImage = getZhezhao();
        container.addActor(shadowImage);
        final Group bgGroup = new Group();
        TImage setting_bg = new TImage(getRegion("setting_bg")).add(bgGroup);
        bgGroup.setSize(setting_bg.getWidth(), setting_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 150);
        Label title = new Label("设置", Assets.titleLabelStyle);
        bgGroup.addActor(title);
        title.setPosition(bgGroup.getWidth() / 2 - title.getPrefWidth() / 2, 197);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);
        // The sound controls are centred horizontally, with their bottom at y = 42 inside the
        // panel.
        SoundSetting soundSetting = new SoundSetting();
        soundSetting.setPosition(bgGroup.getWidth() / 2, 42, Align.bottom);
        bgGroup.addActor(soundSetting);
        // The close button animates the panel away, then removes the container together with its
        // dimming image.
        new TImage(getRegion("btn_close")).add(bgGroup).pos(267, 190).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                setWindowScaleDownAction(bgGroup, container);
            }
        }, 1);
    }

    /*****
     * 弹出暂停窗口
     * @param parent
     ******/
    public static void showPauseWindow(final Group parent, final GameScreen gameScreen) {
        // Shows ads and reports the pause to the handler with code 1 and the one-based level
        // number before setting gameScreen.isPause.
        MyGame.mHandler.showAds();
        MyGame.mHandler.gamePause(1, gameScreen.level+1);
        gameScreen.isPause = true;
        final Group container = new Group();
        Actor shadowImage = getZhezhao();
        container.addActor(shadowImage);
        final Group bgGroup = new Group();
        TImage pause_bg = new TImage(getRegion("pause_bg")).add(bgGroup);
        bgGroup.setSize(pause_bg.getWidth(), pause_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 70);
        Label title = new Label("暂停", Assets.titleLabelStyle);
        if(!MyGame.mHandler.isChinese()) {
            title.setText("Pause");
        }

        bgGroup.addActor(title);
        title.setPosition(bgGroup.getWidth() / 2 - title.getPrefWidth() / 2, 302);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);
        SoundSetting soundSetting = new SoundSetting();
        soundSetting.setPosition(bgGroup.getWidth() / 2, 142, Align.bottom);
        bgGroup.addActor(soundSetting);
        // Home and retry replace the current screen outright instead of closing the window; retry
        // builds a fresh GameScreen for the same level.
        new TImage(getRegion("btn_home")).add(bgGroup).pos(24, 17).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new LevelScreen());
            }
        }, 1);
        new TImage(getRegion("btn_retry")).add(bgGroup).pos(122, 17).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new GameScreen(gameScreen.level));
            }
        }, 1);
        // Resume hides the ads, clears the pause flag and removes the container at once, without
        // the scale-down animation.
        new TImage(getRegion("btn_resume")).add(bgGroup).pos(217, 17).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mHandler.hideAds();
                gameScreen.isPause = false;
                container.remove();
            }
        }, 1);
    }

    /*****
     * 弹出结束窗口
     * @param parent
     ******/
    public static void showFinishWindow(final Group parent, final GameScreen gameScreen) {
        // Result window: pays the level's revenue into gold and judges success against the target
        // score. On success it also records stars and advances progress, then animates the stars
        // in.
        final Group container = new Group();
        Actor shadowImage = getZhezhao();
        container.addActor(shadowImage);
        final Group bgGroup = new Group();
        TImage shop_bg = new TImage(getRegion("shop_bg")).add(bgGroup);
        bgGroup.setSize(shop_bg.getWidth(), shop_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 62);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);
        // Three star slots fanned in an arc: the outer two at scale 0.8, tilted 15 and -15
        // degrees, and the middle one at full size and upright.
        int[][] starPos = new int[3][];
        starPos[0] = new int[]{164, 283};
        starPos[1] = new int[]{254, 295};
        starPos[2] = new int[]{347, 282};
        float[] scale = new float[]{0.8f, 1f, 0.8f};
        int[] rotation = new int[]{15, 0, -15};
        // Revenue is realExpense plus realFee, which the panel also lists separately; it is added
        // to gold whether or not the level is passed.
        int totalRevenue = gameScreen.realExpense + gameScreen.realFee;
        final boolean isSuccess;
        // Reaching the target exactly counts as success.
        if (totalRevenue >= gameScreen.targetScore) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }
        Settings.addGold(totalRevenue);
        if (isSuccess) {
            MyUtils.playSound("success");
            new TImage(getRegion("success_caidai")).add(bgGroup).pos(bgGroup.getWidth() / 2, 229, Align.bottom);
            // starNum starts at 1, so a pass always earns at least one star. The loop never
            // breaks, so the last threshold ScoreRate[i] * targetScore that revenue strictly
            // exceeds sets starNum to i + 1. If ScoreRate held {1, 1.2, 1.5} and the target were
            // 1000, revenue 1300 would exceed 1000 and 1200 but not 1500, giving 2 stars.
            int starNum = 1;
            for (int i = 0; i < Settings.ScoreRate.length; i++) {
                if (totalRevenue > Settings.ScoreRate[i] * gameScreen.targetScore) {
                    starNum = i + 1;
                }
            }
            // The stored star count only rises, so a worse replay keeps the earlier record.
            if (starNum > Settings.getLevelStar(gameScreen.level)) {
                Settings.setLevelStar(gameScreen.level, starNum);
            }

            // Progress moves on only when the finished level is at or beyond Settings' current
            // level, so replaying an earlier level leaves it unchanged.
            if (gameScreen.level >= Settings.getCurrentLevel()) {
                Settings.setCurrentLevel(gameScreen.level + 1);
            }
            final int STAR_NUM = starNum;
            for (int i = 0; i < 3; i++) {
                // Every slot gets an empty star. Earned slots get a filled star drawn over it at
                // the same position, scale and rotation.
                new TImage(Assets.dialog_star[0]).add(bgGroup).origonCenter().scale(scale[i]).rotation(rotation[i]).pos(starPos[i][0], starPos[i][1]);
                final int star_index = i;
                if (i < starNum) {
                    // Each filled star starts hidden, 200 units above its slot, and waits 0.5 +
                    // 0.3 * i seconds. It then drops back while spinning a full turn in 0.3 s,
                    // after which its sound plays. The third star (i = 2) appears at 1.1 s and
                    // lands at 1.4 s.
                    new TImage(Assets.dialog_star[1]).add(bgGroup).origonCenter().scale(scale[i]).rotation(rotation[i]).pos(starPos[i][0], starPos[i][1]).visiable(false).addAction(Actions.sequence(Actions.moveBy(0, 200), Actions.delay(0.5f + star_index * 0.3f), Actions.visible(true), Actions.parallel(Actions.moveBy(0, -200, 0.3f), Actions.rotateBy(360, 0.3f)), new Action() {
                        @Override
                        public boolean act(float delta) {
                            MyUtils.playSound("star" + (star_index + 1));
                            // Only the last earned star triggers the ads and the handler call with
                            // code 2, so they follow the whole star animation.
                            if (star_index == STAR_NUM - 1) {
                                MyGame.mHandler.showAds();
                                MyGame.mHandler.gamePause(2, gameScreen.level+1);
                            }
                            return true;
                        }
                    }));

                }
            }

        } else {
            // On failure, the ads and the handler call with code 4 come 0.5 s after the panel is
            // created.
            MyUtils.playSound("fail");
            new TImage(getRegion("fail_top")).add(bgGroup).pos(bgGroup.getWidth() / 2, 229, Align.bottom);
            bgGroup.addAction(Actions.delay(0.5f, new Action() {
                @Override
                public boolean act(float delta) {
                    MyGame.mHandler.showAds();
                    MyGame.mHandler.gamePause(4, gameScreen.level+1);
                    return true;
                }
            }));
        }
        // Image names here get MyGame.getSuffix() appended, as does the video tip image below.
        new TImage(getRegion("profile" + MyGame.getSuffix())).add(bgGroup).pos(bgGroup.getWidth() / 2, 104, Align.bottom);
        Label levelLabel = new Label("关卡" + (gameScreen.level + 1), Assets.fz24Style);
        if(!MyGame.mHandler.isChinese()) {
            levelLabel.setText("Level "+ (gameScreen.level+1));
        }
        levelLabel.setPosition(bgGroup.getWidth() / 2, 249, Align.bottom);
        bgGroup.addActor(levelLabel);
        // Stats column at panel centre + 120: realExpense at y = 194, realFee at 153 and served
        // customers at 112.
        Label profitLabel = new Label("" + gameScreen.realExpense, Assets.fz20Style);
        profitLabel.setPosition(bgGroup.getWidth() / 2 + 120, 194, Align.bottom);
        bgGroup.addActor(profitLabel);
        Label tipLabel = new Label("" + gameScreen.realFee, Assets.fz20Style);
        tipLabel.setPosition(bgGroup.getWidth() / 2 + 120, 153, Align.bottom);
        bgGroup.addActor(tipLabel);
        Label peopleLabel = new Label("" + gameScreen.customerManager.servedCustomer, Assets.fz20Style);
        peopleLabel.setPosition(bgGroup.getWidth() / 2 + 120, 112, Align.bottom);
        bgGroup.addActor(peopleLabel);
        // drag() is applied to the tip image, which is also passed along with the clicked button
        // to playVideoAd with code 3.
        final TImage tip = new TImage(getRegion("video_tip" + MyGame.getSuffix())).add(bgGroup).pos(37, 84).drag();
        new TImage(getRegion("btn_video")).add(bgGroup).pos(131, 20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mHandler.playVideoAd(3, image, tip);
            }
        }, 1);
        new TImage(getRegion("btn_home")).add(bgGroup).pos(213, 20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new LevelScreen());
            }
        }, 1);
        new TImage(getRegion("btn_retry")).add(bgGroup).pos(267, 20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new GameScreen(gameScreen.level));
            }
        }, 1);

        // This button opens a LevelScreen built with true instead of replaying the level.
        new TImage(getRegion("btn_resume")).add(bgGroup).pos(400, 20).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                MyGame.mGame.setScreen(new LevelScreen(true));
            }
        }, 1);
    }

    /*****
     * 弹出升级窗口
     * @param parent
     ******/
    public static void showUpgradeWindow(final Group parent, final LevelScreen levelScreen) {
        // Delegates the whole upgrade window to UpgradeDialog's constructor, passing the parent
        // and level screen; the instance is not kept here.
        new UpgradeDialog(parent, levelScreen);
    }

    /*****
     * 弹出目标窗口
     * @param parent
     ******/
    public static void showTargetWindow(final Group parent, final GameScreen gameScreen) {
        // Target banner: shows the level number and its gold target, then removes itself and calls
        // startGame, so play begins only after the banner is gone.
        final Group container = new Group();
        Actor shadowImage = getZhezhao();
        container.addActor(shadowImage);
        final Group bgGroup = new Group();
        TImage setting_bg = new TImage(getRegion("setting_bg")).add(bgGroup);
        bgGroup.setSize(setting_bg.getWidth(), setting_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 150);

        new TImage(getRegion("caidai")).pos(bgGroup.getWidth() / 2, 188, Align.bottom).add(bgGroup);
        Label title = new Label("关卡" + (gameScreen.level + 1), Assets.fz24Style);
        if(!MyGame.mHandler.isChinese()) {
            title.setText("Level " + (gameScreen.level+1));
        }
        bgGroup.addActor(title);
        title.setPosition(bgGroup.getWidth() / 2 - title.getPrefWidth() / 2, 197);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);

        Label textLabel = new Label("本关目标", Assets.fz24Style);
        if(!MyGame.mHandler.isChinese()) {
            textLabel.setText("Current Goal");
        }
        textLabel.setPosition(bgGroup.getWidth() / 2 - textLabel.getPrefWidth() / 2, 125);
        bgGroup.addActor(textLabel);
        new TImage(getRegion("gold_icon")).add(bgGroup).pos(114, 53);
        // The target comes from levelData.target and is drawn at 1.5 times the font scale.
        Label goldLabel = new Label("" + gameScreen.levelData.target, Assets.fz24Style);
        goldLabel.setFontScale(1.5f);
        goldLabel.setPosition(160, 58);
        bgGroup.addActor(goldLabel);

        // This sequence runs alongside the 0.3 s pop-in, so the 2.4 s hold counts from creation.
        // The shrink then runs from 2.4 s to 2.7 s, when the container is removed and startGame is
        // called.
        bgGroup.addAction(Actions.sequence(Actions.delay(2.4f), Actions.scaleTo(0, 0, 0.3f, Interpolation.circleIn), new Action() {
            @Override
            public boolean act(float delta) {
                container.remove();
                gameScreen.startGame();
                return false;
            }
        }));
    }

    /*******
     * 弹出评论窗口
     * @param parent
     ******/
    public static void showCommentWindow(final Group parent, final GameScreen gameScreen) {
        // Rating prompt. Either button starts closing it and immediately opens the result window
        // on the same parent, so the result appears while this prompt is still shrinking.
        final Group container = new Group();
        Actor shadowImage = getZhezhao();
        container.addActor(shadowImage);
        final Group bgGroup = new Group();
        TImage setting_bg = new TImage(getRegion("setting_bg")).add(bgGroup);
        bgGroup.setSize(setting_bg.getWidth(), setting_bg.getHeight());
        MyUtils.setCenterOrigin(bgGroup);
        bgGroup.setPosition(427 - bgGroup.getWidth() / 2, 150);

        new TImage(getRegion("caidai")).pos(bgGroup.getWidth() / 2, 188, Align.bottom).add(bgGroup);
        Label title = new Label("评论", Assets.fz24Style);
        bgGroup.addActor(title);
        title.setPosition(bgGroup.getWidth() / 2 - title.getPrefWidth() / 2, 197);
        setWindowScaleUpAction(bgGroup);
        container.addActor(bgGroup);
        parent.addActor(container);
        Label textLabel = new Label("亲，玩得开心吗?抽时间\n给个评论好吗?", Assets.fz24Style);
        // When the handler reports the comment offer as open, the reward message replaces the
        // default text.
        if (MyGame.mHandler.isCommentOpen()) {
            textLabel.setText("亲,现在五星好评将会\n获得20个宝石哦!");
        }

        // Centre alignment lines up both lines of the two-line text; the label is then placed by
        // its preferred width.
        textLabel.setAlignment(Align.center);
        textLabel.setPosition(bgGroup.getWidth() / 2 - textLabel.getPrefWidth() / 2, 100);
        bgGroup.addActor(textLabel);
        new TImage(getRegion("btn_later")).add(bgGroup).pos(41, 19).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                // Later only tells the handler to defer, while the comment button below also calls
                // rate().
                setWindowScaleDownAction(bgGroup, container);
                MyGame.mHandler.commentLater();
                showFinishWindow(parent, gameScreen);
            }
        }, 1);
        new TImage(getRegion("btn_commet")).add(bgGroup).pos(178, 19).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage image) {
                setWindowScaleDownAction(bgGroup, container);
                MyGame.mHandler.commentNow();
                MyGame.mHandler.rate();
                showFinishWindow(parent, gameScreen);
            }
        }, 1);
    }

    /*****
     * 返回纹理区片
     * @param name
     ******/
    public static TextureAtlas.AtlasRegion getRegion(String name) {
        // Looks up a region by name in the main atlas; libGDX's findRegion returns null when no
        // region has that name.
        return Assets.mainAtlas.findRegion(name);
    }

    /*****
     * 返回纹理区片
     * @param name
     ******/
    public static TextureAtlas.AtlasRegion getRegion(String name, int index) {
        // Variant for atlas regions stored with an index; findRegion returns null if no region
        // matches both name and index.
        return Assets.mainAtlas.findRegion(name, index);
    }

    /*****
     * 窗口弹出动作
     * @param window
     ******/
    public static void setWindowScaleUpAction(Actor window) {
        // The panel starts hidden and becomes visible only after the instant scale to 0.1 is
        // applied, so it is never drawn at full size before the animation.
        window.setVisible(false);
        // Grows from 0.1 to 1.2 over 0.2 s, then scales back by 0.2 over 0.1 s, ending at exactly
        // 1.0 after 0.3 s; the overshoot gives a bounce. Scaling is about the origin, which
        // callers centre first.
        window.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.visible(true), Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine), Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)));
    }

    /*****
     * 窗口关闭动作
     * @param window
     * @param container
     ******/
    public static void setWindowScaleDownAction(final Actor window, final Actor container) {
        // Grows to 1.2 in 0.1 s, then shrinks by 1.2 to zero over 0.25 s, for 0.35 s in all. It
        // then removes container rather than the window, taking the dimming image and everything
        // else in it.
        window.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.sineOut), Actions.scaleBy(-1.2f, -1.2f, 0.25f, Interpolation.sineIn), Actions.removeActor(container)));
    }

    /*****
     * 返回蒙版
     ******/
    public static TImage getZhezhao() {
        // A 50% transparent black image; containers add it before the panel so it draws behind the
        // panel and darkens what lies underneath.
        return TImage.makeColorImage(new Color(0, 0, 0, 0.5f));
    }

    /*****
     * 购买过程阻蒙版
     ******/
    public static Group getWaiting() {
        // Full-screen group of Settings.WIDTH by Settings.HEIGHT, holding a dimming image and a
        // centred spinner.
        Group group = new Group();
        group.setSize(Settings.WIDTH, Settings.HEIGHT);
        group.addActor(getZhezhao());
        // The spinner's origin is centred so the forever action turns it in place, one full turn
        // every 2 seconds.
        new TImage(getRegion("waiting")).origonCenter().pos(group.getWidth() / 2, group.getHeight() / 2, Align.center).add(group)
                .addAction(Actions.forever(Actions.rotateBy(360, 2)));
        return group;
    }
}
