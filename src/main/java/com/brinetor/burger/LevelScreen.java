/*
 * Builds the level-select screen on a fresh stage each time it is shown: a top bar with gold and
 * diamond counters plus shop and setting buttons, and a bottom panel holding a scrollable grid of
 * level buttons and a kitchen button. Which popups and guide overlays appear depends on the
 * showUpgrade constructor flag and on guide flags stored in Settings.prefs. Unlocked level buttons
 * switch to a GameScreen for that level. hide disposes the stage, texture and music, so show must
 * rebuild them before render runs again.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ButtonGroup;
import com.ralrofen.hanbao.utils.ImageFont;
import com.game.theflash.MyScrollPane;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.NumberLabel;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;

/**
 * 关卡选择页面
 */
public class LevelScreen implements Screen {

    /**
     * Counters in the top bar; they are created in initUp, so updateLabel works only after show
     * has run.
     */
    NumberLabel goldLabel, diamondLabel;
    MyStage stage;
    /**
     * upGroup holds the top bar and downGroup the level panel; downGroup is added to the stage
     * second, so popup windows placed in it draw over the top bar.
     */
    Group upGroup, downGroup, levelGroup, kitchenGroup;
    Texture bgTexture;
    //第一次进入游戏
    boolean firstInGuide = false;
    //第二次进入游戏
    boolean secondInGuide = false;

    /**
     * Set only by the constructor; when true, show opens the upgrade window and may start the
     * second-visit guide.
     */
    boolean showUpgrade = false;

    public LevelScreen (boolean showUpgrade) {
        this.showUpgrade = showUpgrade;
    }

    public LevelScreen(){
        this(false);
    }

    @Override
    public void show() {

        MyUtils.playBgMusic(Assets.music_menu);

        // Defaults to true, so a new install starts with the first guide; it must be read before
        // initDown, which disables scrolling while this guide runs.
        firstInGuide = Settings.prefs.getBoolean("guide_first_in", true);

        // Registers this screen with the handler before any widget exists.
        MyGame.mHandler.setLevelScreen(this);

        stage = new MyStage();

        // Any key press on this screen calls the handler's exit.
        stage.setMyKeyAction(new MyStage.MyKeyAction() {
            @Override
            public void keyDownAction(int keycode) {
                MyGame.mHandler.exit();
            }
        });
        Gdx.input.setInputProcessor(stage);

        bgTexture = TImage.getTexture("menu_bg.png");
        stage.addActor(new TImage(bgTexture));

        upGroup = new Group();
        stage.addActor(upGroup);

        downGroup = new Group();
        stage.addActor(downGroup);

        initUp();

        initDown();

        MyGame.mHandler.initAd();

        MyGame.mHandler.showAds();

        // secondInGuide stays false unless the upgrade window opens and the first guide is
        // finished, so the second guide only ever appears over the upgrade window.
        if(showUpgrade){
            if(!firstInGuide)
                secondInGuide = Settings.prefs.getBoolean("guide_second_in", true);
            PopWindows.showUpgradeWindow(downGroup, this);
        }

        // The daily-reward check only runs when neither guide is active.
        if(!firstInGuide && !secondInGuide){
            if(MyUtils.shouldUpdateLoginDays())
                PopWindows.showDailyReward(downGroup, this);
        }

        //第一次进入游戏
        GuideGroup guideGroup = new GuideGroup();
        // The guide is added straight to the stage after downGroup, so it draws above every panel
        // and popup.
        if(firstInGuide){
            guideGroup.personPos(472f, 68f).handPos(154f, 236f).
                    text(MyGame.mHandler.isChinese() ? "欢迎来到汉堡世界,点击进入关卡": "Welcome to Burger World!");
            guideGroup.guideActor.focusCenter(181f, 315f).focusSize(100, 100);
            stage.addActor(guideGroup);
        }else if(secondInGuide){
            guideGroup.setFlip(true);
            guideGroup.personPos(-61f, -65f).handPos(547f, 85f).
                    text(MyGame.mHandler.isChinese() ? "在这里可以升级您的设备和食物,从而提高收入" : "You can upgrade your food and device here to improve your profit").drag();
            guideGroup.guideActor.focusCenter(523f, 145f).focusSize(175, 73).drag();
            stage.addActor(guideGroup);
            // Storing false here means the second guide shows at most once, even though its flag
            // defaults to true.
            guideGroup.setShowOnce();
            Settings.prefs.putBoolean("guide_second_in", false).flush();
        }
    }

    private void initDown() {
        levelGroup = new Group();
        TImage level_bg = new TImage(getRegion("shop_bg")).add(levelGroup);
        levelGroup.setSize(level_bg.getWidth(), level_bg.getHeight());
        // Centres the panel on x = 427; for example, a 600-px-wide background puts its left edge
        // at x = 127.
        levelGroup.setPosition(427 - levelGroup.getWidth() / 2, 62);
        downGroup.addActor(levelGroup);

        Label titleLabel = new Label("请选择一个关卡", Assets.titleLabelStyle);
        if(!MyGame.mHandler.isChinese())
            titleLabel.setText("Select A Level");
        titleLabel.setPosition(levelGroup.getWidth() / 2 - titleLabel.getPrefWidth() / 2, 313);
        levelGroup.addActor(titleLabel);

        Group btnsGroup = new Group();

        // Six buttons per row with 94 px per row; with 20 levels, ceil(20 / 6f) = 4 rows gives a
        // 376-px-tall grid.
        float btnsGroupHeight = MathUtils.ceil(Settings.max_level / 6f) * 94;
        btnsGroup.setSize(582, btnsGroupHeight);

        float[] starScale = {0.8f, 1.0f, 0.8f};
        int [][]starPos = {{11,53}, {33,56}, {58,53}};
        for (int i = 0; i < Settings.max_level; i++) {
            final int level = i;
            boolean lock;
            // Level indices start at 0, and getCurrentLevel is the highest unlocked index; every
            // index above it is locked and gets no click listener.
            if(level > Settings.getCurrentLevel())
                lock = true;
            else
                lock = false;

            ButtonGroup levelButton;

            if(!lock){
                levelButton = new ButtonGroup(new TImage(Assets.btn_level[0]), new ButtonGroup.BClickListener() {
                    @Override
                    public void onClicked(ButtonGroup group) {
                        // Entering any level clears the first-visit flag, so the first guide does
                        // not return on later visits.
                        Settings.prefs.putBoolean("guide_first_in", false).flush();
                        MyGame.mGame.setScreen(new GameScreen(level));
                    }
                });

                // Adds one star image per earned star; starScale and starPos hold three entries
                // each, so the star count must not exceed 3.
                for(int n = 0; n < Settings.getLevelStar(level); n++){
                    new TImage(getRegion("level_star")).scale(starScale[n]).pos(starPos[n][0], starPos[n][1]).add(levelButton);
                }
            }else{
                levelButton = new ButtonGroup(new TImage(Assets.btn_level[1]), null);
            }

            // Rows fill from the top: with a 376 height, index 7 lands in column 1 and row 1, at x
            // = 97 and y = 376 - 2 * 94 = 188.
            levelButton.setPosition((level % 6) * 97, btnsGroupHeight - ((level / 6) + 1)* 94) ;

            ImageFont level_num = new ImageFont(getRegion("num_level"), 0.8f);
            level_num.setText("" + (level + 1));
            // Shows the 1-based level number, centred on the button and nudged 3 px left.
            level_num.setPosition(levelButton.getWidth() / 2 - level_num.getWidth() / 2 - 3, 6);
            levelButton.addActor(level_num);

            btnsGroup.addActor(levelButton);
        }

        MyScrollPane buttonScrollPane = new MyScrollPane(btnsGroup);
        buttonScrollPane.setSize(btnsGroup.getWidth(), 282f);
        buttonScrollPane.setPosition(20, 21);
        buttonScrollPane.validate();

        // During the first guide the grid is pinned at offset 0 so the first level button stays
        // under the guide's focus area.
        if(firstInGuide){
            buttonScrollPane.setDisableScroll(true);
            buttonScrollPane.setScrollY(0);
        }else{
            // Scroll to the row of the current level using the 94 px row step. Current level 13 is
            // row 2, so the offset is 188.
            buttonScrollPane.setScrollY((Settings.getCurrentLevel() / 6) * 94);
        }

        // Runs after the offset is chosen, so the pane opens at that offset.
        buttonScrollPane.updateVisualScroll();

        // The kitchen button reopens the same upgrade window that show can open.
        new TImage(getRegion("btn_kitchen")).add(levelGroup).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage tImage) {
                PopWindows.showUpgradeWindow(downGroup, LevelScreen.this);
            }
        }, 1).pos(8, 300);

        // The scroll pane is added last, so it draws over the panel background, title and kitchen
        // button.
        levelGroup.addActor(buttonScrollPane);
    }

    private void initUp() {
        new TImage(getRegion("counter")).add(upGroup).pos(196, 420).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage tImage) {
                // A shop opens only if neither shop window, found by its actor name, is already in
                // downGroup, which keeps repeated taps from stacking windows.
                if(downGroup.findActor("Gold_Shop") == null && downGroup.findActor("Diamond_Shop") == null)
                    PopWindows.showShopWindow(downGroup, 0);
            }
        },1);

        new TImage(getRegion("counter")).add(upGroup).pos(495, 420).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage tImage) {
                if(downGroup.findActor("Gold_Shop") == null && downGroup.findActor("Diamond_Shop") == null)
                    PopWindows.showShopWindow(downGroup, 1);
            }
        },1);


        new TImage(getRegion("btn_setting")).add(upGroup).pos(696, 420).isButton(new TImage.TClickListener() {
            @Override
            public void onClicked(TImage tImage) {
                PopWindows.showSettingWindow(downGroup);
            }
        },1);

        //金币
        new TImage(getRegion("gold_icon")).add(upGroup).pos(180, 420);
        //钻石
        new TImage(getRegion("diamond_icon")).add(upGroup).pos(479, 419);

        goldLabel = new NumberLabel("" + Settings.getGold(), Assets.fz20Style);
        goldLabel.setAlignment(Align.center);
        // Centres the label on x = 280 using its preferred width; a 40-px-wide text starts at x =
        // 260.
        goldLabel.setPosition(280 - goldLabel.getPrefWidth() / 2, 431);
        upGroup.addActor(goldLabel);

        diamondLabel = new NumberLabel("" + Settings.getDiamond(), Assets.fz20Style);
        diamondLabel.setAlignment(Align.center);
        diamondLabel.setPosition(575 - diamondLabel.getPrefWidth() / 2, 431);
        upGroup.addActor(diamondLabel);
    }

    /**
     * Pushes the current gold and diamond totals from Settings into the two counters.
     */
    public void updateLabel(){
        goldLabel.setTarget(Settings.getGold());
        diamondLabel.setTarget(Settings.getDiamond());
    }

    /**
     * libGDX findRegion returns null for a name missing from the atlas.
     */
    private TextureAtlas.AtlasRegion getRegion(String name) {
        return Assets.mainAtlas.findRegion(name);
    }

    @Override
    public void render(float delta) {
        // Updates actors and popups, then draws the stage.
        stage.act();

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Leaving the screen frees everything at once; show recreates the stage and background if
        // the screen is shown again.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();

        bgTexture.dispose();

        MyUtils.stopMusic(Assets.music_menu);
    }
}
