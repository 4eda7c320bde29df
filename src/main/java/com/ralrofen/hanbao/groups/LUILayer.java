/*
 * Builds the in-game overlay as a scene2d Group: a gold counter and a sales counter refreshed
 * every frame from DataManager, a clock, a pause button with a pause dialog for sound and music
 * toggles, a ready/go intro, and an end-of-round dialog that counts up the gold, saves results and
 * reveals stars and buttons. startTime arms the shared ZTime timer (it counts up in NormalMode and
 * down otherwise), and TimeGroup advances it only while the game runs. The showTimeOut flag, set
 * while the end dialog is open, freezes the clock and blocks pausing. gameTimeString is written by
 * startTime, clearGame and TimeGroup.act and is read by TimeGroup.draw. The expected order is
 * construction, then startTime, then ReadyGo.startGame, and finally showFinishDialog when the
 * round ends.
 */
package com.ralrofen.hanbao.groups;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.ImageFont;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.StarActor;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.TButton;
import com.ralrofen.hanbao.view.TProgress;
import com.ralrofen.hanbao.view.ZTime;

import java.util.ArrayList;

/**
 * Implementing Constant lets the code use the mode constants NormalMode, ChallengeMode and
 * EndlessMode without qualification.
 */
public class LUILayer extends Group implements Constant {

    ReadyGo readyGo;
    /**
     * True from the end dialog's showDialog until it is dismissed. While set, TimeGroup stops
     * ticking and call() will not open the pause dialog.
     */
    boolean showTimeOut;
    ImageFont customerLabel;
    ImageFont goldLabel;
    /**
     * Number of customers for the round, set by startTime. It is the denominator in the
     * "served/total" text and feeds the star calculation.
     */
    private int customtotal;
    private TimeGroup tGroup;
    private Group timeLabel;
    private TImage maskImage;
    private GameScreen gameScreen;
    private TButton pauseBtn;
    private BitmapFont textFont;
    private BitmapFont introFont;
    private BitmapFont closeTimeFnt;
    /**
     * Shared round timer. It is created at zero and restarted by startTime, and TimeGroup reads it
     * on every ticking frame.
     */
    private ZTime zTime = new ZTime(0);
    /**
     * Mode copied in startTime. TimeGroup and the pause-report codes use this copy, while several
     * other methods ask MakeHanbao for the current mode instead.
     */
    private int gameModel;
    private PauseDialog pauseDialog;
    private ADClosingTime adClosingTime;
    /**
     * visualGold is the number shown while the end dialog counts from startGameGold toward
     * endGameGold, which is captured from d_total when that dialog opens.
     */
    private int startGameGold, endGameGold, visualGold;
    private static Color closetimeColor = new Color(0.5607f, 0.1294f, 0.03921f, 1.0f);
    private static Color textColor = new Color(0.557f, 0.125f, 0.035f, 1.0f);

    /**
     * Child order decides draw order. The HUD widgets come first, then the mask, the end dialog,
     * the ready/go intro, and the pause dialog on top.
     */
    public LUILayer(final GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        // 暂停按钮
        pauseBtn = new TButton(gameScreen.getRegion("pause.png"), gameScreen);
        // With Align.topRight, the point (850, 476) is the button's top-right corner rather than
        // its bottom-left.
        pauseBtn.setPosition(850, 476, Align.topRight);
        // 普通字体
        textFont = gameScreen.getBitmapFont("uiText");
        // 说明文字
        introFont = new BitmapFont(Gdx.files.internal("game/fnt/intro.fnt")
                , new TextureRegion(new Texture("game/fnt/intro.png")), false);
        // 结束界面字体
        closeTimeFnt = gameScreen.getBitmapFont("closeTimeFnt");
        TextureRegion textureRegion  = new TextureRegion(gameScreen.getRealTexture("num_coin.png"));
        //顾客label
        customerLabel = new ImageFont(textureRegion, 0.8f);
        customerLabel.setText("0");
        // The x value is reduced by half the width so that the text is centred on x = 600.
        customerLabel.setPosition(600 - customerLabel.getWidth() / 2f, 446);
        Label.LabelStyle style = new Label.LabelStyle(textFont, Color.BLACK);
        goldLabel = new ImageFont(textureRegion, 0.8f);
        goldLabel.setText("0");
        goldLabel.setPosition(119 - goldLabel.getWidth() / 2f, 446);
        // 时间显示
        timeLableGroup();
        addActor(goldLabel);
        addActor(customerLabel);
        addActor(timeLabel);
        addActor(pauseBtn);
        // pauseDialog is only assigned further down, but the listener reads it only when clicked,
        // after construction has finished.
        pauseBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                pauseDialog.showDialog();
            }
        });
        // The pause button starts invisible and untouchable, and showPuaseBtn re-enables it once
        // the ready/go intro ends.
        hiddenPauseBtn();
        maskImage = gameScreen.getZhezhao();
        // The mask stays hidden until a dialog opens. call() and the end dialog show it, and both
        // close paths hide it again.
        maskImage.setVisible(false);
        adClosingTime = new ADClosingTime();
        pauseDialog = new PauseDialog();
        addActor(maskImage);
        addActor(adClosingTime);
        // Must be non-null before the first draw, because TimeGroup.draw takes substrings of it.
        gameTimeString = "00:00";
        readyGo = new ReadyGo();
        addActor(readyGo);
        addActor(pauseDialog);
    }

    public void showFinishDialog(){
        adClosingTime.showDialog();
    }

    /**
     * Returns the x position of a toggle knob. Callers pass the opposite of the current setting,
     * so a setting that is on sits at 125 and one that is off sits at 60.
     */
    public int getOffset(boolean open) {
        return open ? 60 : 125;
    }

    // 隐藏暂停按钮
    public void hiddenPauseBtn() {
        // Only the alpha is set to zero, so the button stays in the tree but is drawn invisibly
        // and does not accept touches.
        pauseBtn.setColor(1, 1, 1, 0);
        pauseBtn.setTouch(TButton.disable);
    }

    // 显示暂停按钮
    public void showPuaseBtn() {
        // Fades in over 0.3 s. Full alpha and touch are applied only when the fade ends, so the
        // button cannot be pressed halfway through.
        pauseBtn.addAction(sequence(alpha(1, 0.3f), run(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setColor(1, 1, 1, 1);
                pauseBtn.setTouch(TButton.enable);
            }
        })));
    }

    /**
     * Adds the amount to the endless-mode running total, cast to int, and then passes it unchanged
     * to TimeGroup, which extends the ZTime countdown.
     */
    public void addTime(long add) {
        DataManager dataManager = DataManager.getInstance();
        dataManager.d_endlessaddtime += (int) add;
        tGroup.addTime(add);
    }

    /**
     * @param name label的 名字
     * @param color label颜色
     * @param text  label字符
     * @param scale 字体大小
     */
    private Group getLabelGroup(String name, Color color, String text, float scale) {
        // Builds a group holding the goldRect background with a label on top. The group is sized
        // to the background and its origin is centred for scaling.
        Group group = new Group();
        TImage tImage = new TImage(gameScreen.getTexture("goldRect.png"));
        group.addActor(tImage);
        group.setSize(tImage.getWidth(), tImage.getHeight());
        group.setName(name);
        Label label = new Label(text,
                new Label.LabelStyle(textFont, color));
        label.setFontScale(scale);
        // In libGDX, Align 9 is left (8) combined with center (1), which gives left-aligned text
        // centred vertically.
        label.setAlignment(9);
        group.addActor(label);
        MyUtils.setOriginCenter(group);
        return group;
    }

    /**
     * The timeRect image supplies only the size of the wrapper group. The wrapper holds the
     * TimeGroup at (8, 30) and is placed so that its right edge lands at x = 454.
     */
    private void timeLableGroup() {
        TImage gImage = new TImage(gameScreen.getTexture("timeRect.png"));
        MyUtils.setOriginCenter(gImage);
        tGroup = new TimeGroup();
        tGroup.setPosition(8, 30);
        timeLabel = new Group();
        timeLabel.setSize(gImage.getWidth(), gImage.getHeight());
        MyUtils.setOriginCenter(timeLabel);
        timeLabel.addActor(tGroup);
        timeLabel.setPosition(454 - timeLabel.getWidth(), 436);
    }

    /**
     * Refreshes the HUD counters every frame. The labels are re-centred after each text change
     * because their width grows with the number of digits.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        String customerScore;

        goldLabel.setText(DataManager.getInstance().d_total + "");
        // For example, if the text gets wider by one digit, the label shifts left by half that
        // width, which keeps its centre at x = 119.
        goldLabel.setPosition(119 - goldLabel.getWidth() / 2f, 446);

        if (MakeHanbao.getInstance().getGameModel() == NormalMode)
            customerScore = DataManager.getInstance().customer + "/" + customtotal;
        else
            customerScore = " " + DataManager.getInstance().d_customer;
        customerLabel.setText(DataManager.getInstance().d_sales + "");
        customerLabel.setPosition(595 + 5 - customerLabel.getWidth() / 2, 446);

        // The end dialog's count-up is driven from this per-frame call, so it advances once per
        // frame only while that dialog is showing.
        if (adClosingTime.show)
            adClosingTime.updateClosingTime();
    }

    /**
     * Sets every Label child of the group to the given text, shrinks it to its preferred size and
     * moves it to (x, y). Children that are not labels are left untouched.
     */
    private void changelabel(String str, Group childGroup, float x, float y) {
        Array<Actor> children = childGroup.getChildren();
        for (Actor actor : children) {
            if (actor instanceof Label) {
                ((Label) actor).setText(str);
                ((Label) actor).setSize(((Label) actor).getPrefWidth(), ((Label) actor).getPrefHeight());
                ((Label) actor).setPosition(x, y);
            }
        }
    }

    /**
     * In NormalMode the timer counts up from 0. In other modes it counts down from gameTime
     * minutes, so 1.5 gives 90 000 ms, and adding 2000 starts the countdown at 92 000.
     */
    public void startTime(int npcNum, int gameModel, float gameTime) {
        this.gameModel = gameModel;
        DeBug.Log(getClass(), "游戏模式: " + gameModel);
        long time = (long) (gameModel == NormalMode ? 0 : (gameTime * 60 * 1000));
        zTime.countdownStart(time + 2000);
        // The initial text is formatted from the timer output minus 2, which leaves out the extra
        // 2000 added to the countdown just above.
        gameTimeString = gameModel == NormalMode ? "00:00" : MyUtils.getTimeFormat(zTime.oupTime() - 2);
        customtotal = npcNum;
        // The customer total is also stored in DataManager as d_allP, which the end dialog later
        // passes to getStarJS.
        DataManager.getInstance().d_allP = customtotal;
    }

    /**
     * Resets the clock text and TimeGroup's frame counter, which also restarts the colon and
     * warning blink phases.
     */
    public void clearGame() {
        gameTimeString = "00:00";
        tGroup.shan = 0;
    }

    /**
     * For guide step 3 the pause button becomes usable at once, and the ready/go intro is
     * collapsed by scaling both of its actors to zero.
     */
    public void guide(int gameGuide) {
        switch (gameGuide) {
            case 3:
                pauseBtn.setColor(1, 1, 1, 1);
                pauseBtn.setTouch(TButton.enable);
                readyGo.image.setScale(0f);
                readyGo.group.setScale(0f);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the pause dialog only when the end dialog is not showing and the game is not already
     * paused. The dialog and its controls are brought from scale 0 to 1, and the mask is shown
     * behind them.
     */
    public void call() {
        if (!showTimeOut && !gameScreen.getPause()) {
            maskImage.setVisible(true);
            gameScreen.setPause(true);
            for (Actor actor : pauseDialog.btnActors)
                actor.setScale(1);
            pauseDialog.setScale(1);
        }
    }

    /**
     * The text must be in "mm:ss" form. draw reads characters 0–1 and 3–4, so it needs at least
     * five characters with the separator at index 2.
     */
    private String gameTimeString;

    /**
     * Owns the clock display. act advances zTime and formats it into gameTimeString, and draw
     * renders that string with a blinking colon and a low-time warning blink.
     */
    private class TimeGroup extends Group {

        private int time;
        /**
         * Counts ticking frames only. It drives both blink patterns and is reset by clearGame.
         */
        public int shan = 0;

        /**
         * When true, draw skips the digits entirely. This produces the warning flash during the
         * last seconds of a countdown.
         */
        boolean shijianbugou;

        public int getTime() {
            return time;
        }

        public void addTime(long time) {
            zTime.countDownAddTime(time);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // The clock advances only when the game is not paused, the end dialog is closed,
            // gameGroup.isGame is true and neither intro-hand flag is set. Otherwise the time and
            // the blink counter stay frozen.
            if (zTime != null)
                if (!gameScreen.getPause() && !showTimeOut && gameScreen.gameGroup.isGame
                        && !DataManager.getInstance().introHand1 && !DataManager.getInstance().introHand2) {
                    if (gameModel == NormalMode) {
                        zTime.countUP();
                        time = zTime.oup();
                        shijianbugou = false;
                    } else {
                        zTime.countDown();
                        time = zTime.oupTime();
                        // Within the last 10 units, the digits are hidden while shan % 12 is 0–5
                        // and shown while it is 6–11, so they flash on a 12-frame cycle.
                        if (time <= 10)
                            shijianbugou = shan % 12 < 6;
                        // When the countdown reaches zero, the flashing stops so the digits stay
                        // visible, and the NPC layer's dialog is opened.
                        if (time <= 0) {
                            shijianbugou = false;
                            DeBug.Log(getClass(), "mmmmmmmmmmmmmmmmm");
                            gameScreen.gameGroup.npcLayer.showDialog();
                            setColor(1, 1, 1, 1);
                        }
                    }
                    gameTimeString = MyUtils.getTimeFormat(time);
                    // This sits inside the gate, so the blink phases pause together with the
                    // clock.
                    shan++;
                }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (!shijianbugou) {
                // This sets the scale on the shared uiText font data, and the scale stays in place
                // after drawing.
                textFont.getData().setScale(0.8f);
                // 时间显示
                textFont.draw(batch, gameTimeString.substring(0, 2) + "", getX() , getY());
                // The colon is shown for 9 frames and then replaced by a space for 9 frames,
                // following shan % 18. The minutes are drawn at x + 0 and the seconds at x + 30.
                textFont.draw(batch, shan % 18 < 9 ? ":" : " ", getX() + 24, getY() + 3);
                textFont.draw(batch, gameTimeString.substring(3, 5) + "", getX() + 30, getY()
                        + 0);
            }
        }
    }

    /**
     * Plays the "ready" and then the "go" graphic at the start of a round, and starts the game
     * when it finishes.
     */
    class ReadyGo extends Group {
        Group group = new Group();
        TextureRegionDrawable teDrawable[];
        TImage image;

        public ReadyGo() {
            // Full-size group that is scaled to zero once the intro ends; guide(3) collapses it
            // the same way.
            group.setSize(Settings.WIDTH, Settings.HEIGHT);
            teDrawable = new TextureRegionDrawable[4];
            teDrawable[0] = new TextureRegionDrawable(
                    gameScreen.getRegion("ready.png"));
            teDrawable[1] = new TextureRegionDrawable(
                    gameScreen.getRegion("go.png"));
            // The image always starts on the "ready" drawable, and the final step of startGame
            // swaps it back to this drawable.
            image = new TImage(teDrawable[0]);

            addActor(group);
            addActor(image);
            image.setPosition(427, 240, Align.center);
        }

        /**
         * The timeline is: wait 0.5 s, grow "ready" over 0.5 s, hold it for 1 s, swap to "go" and
         * grow it over 0.5 s, hold for 0.2 s, then hide both and start the round. That is about
         * 2.7 s in total.
         */
        public void startGame() {
            group.setScale(1);
            MyUtils.setOriginCenter(image);
            image.setScale(0);
            image.addAction(Actions.delay(0.5f, sequence(run(new Runnable() {
                @Override
                public void run() {
                }
            }), Actions.scaleTo(1, 1, 0.5f, Interpolation.exp5Out), delay(1), run(new Runnable() {
                @Override
                public void run() {
                    MyUtils.setOriginCenter(image);
                    // The origin is centred before scaling so the graphic grows from its middle.
                    // After the drawable swap, the image is re-centred on (427, 240).
                    image.setScale(0);
                    image.setDrawable(teDrawable[1]);
                    image.setPosition(427, 240, Align.center);
                    image.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f, Interpolation.exp5Out), delay(0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            image.setScale(0);
                            group.setScale(0);
                            image.setDrawable(teDrawable[0]);
                            DeBug.Log(getClass(), "倒计时结束-------开始游戏");
                            // Starts gameplay, adds the tray and fades the pause button in, all in
                            // one callback after the intro has finished.
                            gameScreen.gameGroup.startGame();
                            gameScreen.gameGroup.addTray();
                            showPuaseBtn();
                        }
                    })));
                }
            }))));
        }

    }

    /**
     * Pause overlay with sound and music toggle switches plus close and home buttons. It is hidden
     * by keeping it at scale 0 and shown by call().
     */
    public class PauseDialog extends Group {

        /**
         * Filled from DataManager in the constructor and flipped by the icon listeners, which also
         * write the new value back to DataManager.
         */
        boolean bSound = false, bMusic = true;

        TButton btnClose, btnHome;

        Group soundGroup, musicGroup;
        /**
         * Recomputed on every draw from the knob positions, and used to size the "on" fill.
         */
        float sound = 0, music = 0;
        TProgress soundOn, musicOn;
        TImage soundImage, musicImage, soundBar, musicBar;
        /**
         * Controls that removeDialog scales to 0 and call() restores to 1.
         */
        ArrayList<Actor> btnActors = new ArrayList<>();
        Texture onTexture;

        public PauseDialog() {
            bSound = DataManager.getInstance().getSound();
            bMusic = DataManager.getInstance().getMusic();
            onTexture = gameScreen.getRealTexture("on.png");
            TImage bjImage = new TImage(gameScreen.getTexture("pausebj.png"));
            TImage ziImage = new TImage(gameScreen.getTexture("pausezi.png"));
            setSize(bjImage.getWidth(), bjImage.getHeight());
            setPosition(427, 240, Align.center);
            // Align value 5 is bottom (4) combined with center (1), so the title's bottom-centre
            // sits 40 % of its own height below the dialog's top edge.
            ziImage.setPosition(getWidth() / 2f, getHeight() - ziImage.getHeight()
                    * 0.4f, 5);
            soundGroup = new Group();
            musicGroup = new Group();
            soundImage = new TImage(gameScreen.getTexture("sound.png"));
            musicImage = new TImage(gameScreen.getTexture("music.png"));
            soundGroup.setSize(soundImage.getWidth(), soundImage.getHeight());
            musicGroup.setSize(musicImage.getWidth(), musicImage.getHeight());
            soundOn = new TProgress(onTexture);
            musicOn = new TProgress(onTexture);
            soundBar = new TImage(
                    gameScreen.getTexture("btnMS.png"));
            musicBar = new TImage(
                    gameScreen.getTexture("btnMS.png"));
            soundGroup.setPosition(58, 65);
            musicGroup.setPosition(58, 142);
            soundOn.setRegion(60, 24, soundOn.getWidth(), soundOn.getHeight());
            musicOn.setRegion(60, 24, musicOn.getWidth(), musicOn.getHeight());
            // The knob's starting x comes from the saved setting. For example, sound that is on
            // gives getOffset(false), which is 125.
            soundBar.setPosition(LUILayer.this.getOffset(!bSound), -1);
            musicBar.setPosition(LUILayer.this.getOffset(bMusic ? false : true), -1);
            // The knob and the fill ignore touches, so a tap on the switch falls through to the
            // icon image underneath, and that image holds the toggle listener.
            soundBar.setTouchable(Touchable.disabled);
            musicBar.setTouchable(Touchable.disabled);
            soundOn.setTouchable(Touchable.disabled);
            musicOn.setTouchable(Touchable.disabled);
            // 关闭按钮x
            btnClose = new TButton(
                    gameScreen.getRegion("btnClose.png"), gameScreen);
            // 主页按钮
            btnHome = new TButton(gameScreen.getRegion("home.png"), gameScreen);
            btnHome.setPosition(getHeight() * 0.5f - btnHome.getHeight() * 0.5f + 210, 80);

            // Dividing by 1.5 and using 0.7 leaves a third of the close button's width past the
            // right edge and 30 % of its height above the top.
            btnClose.setPosition(getWidth() - btnClose.getWidth() / 1.5f,
                    getHeight() - btnClose.getHeight() * 0.7f);

            soundGroup.addActor(soundImage);
            soundGroup.addActor(soundOn);
            soundGroup.addActor(soundBar);
            musicGroup.addActor(musicImage);
            musicGroup.addActor(musicOn);
            musicGroup.addActor(musicBar);

            addActor(bjImage);
            addActor(ziImage);
            addActor(musicGroup);
            addActor(soundGroup);
            addActor(btnClose);
            addActor(btnHome);

            // Centring the origins makes each later scale animation grow and shrink from the
            // middle of the actor.
            MyUtils.setOriginCenter(this);
            MyUtils.setOriginCenter(soundGroup);
            MyUtils.setOriginCenter(musicGroup);
            // Everything starts collapsed, and call() is the only place that expands the dialog.
            setScale(0);
            btnClose.setScale(0);
            btnHome.setScale(0);
            soundGroup.setScale(0);
            musicGroup.setScale(0);
            btnActors.add(musicGroup);
            btnActors.add(soundGroup);
            btnActors.add(btnHome);
            btnActors.add(btnClose);
            btnClose.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Type 0 only closes the dialog and resumes play.
                    removeDialog(0);
                    super.clicked(event, x, y);
                }
            });
            btnHome.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Type 1 closes the dialog, clears the game and leaves the game screen.
                    removeDialog(1);
                    super.clicked(event, x, y);
                }
            });
            soundImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The target is taken from the state before the flip, so sound that was on
                    // moves to 60. moveBy uses the distance that remains, which makes the knob
                    // land exactly on the target even if an earlier slide was cut short.
                    float targetX = LUILayer.this.getOffset(bSound);
                    bSound = !bSound;
                    DeBug.Log(getClass(), "现在音效的状态是：" + bSound + "移动方向是：" + targetX);
                    DataManager.getInstance().setSound(bSound);
                    soundBar.addAction(Actions.moveBy(targetX - soundBar.getX(), 0,
                            0.15f));
                }
            });

            musicImage.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    float targetX = LUILayer.this.getOffset(bMusic);
                    bMusic = !bMusic;
                    DataManager.getInstance().setMusic(bMusic, 1);
                    musicBar.addAction(Actions.moveBy(targetX - musicBar.getX(), 0,
                            0.15f));
                }
            });
        }

        /**
         * Reports the pause to the platform handler with the code gameModel * 100 + level % 100,
         * so mode 1 at level 123 gives 123. The report is sent even when call() then refuses to
         * open the dialog.
         */
        public void showDialog() {
            MakeHanbao.handler.gamePause(1, gameModel * 100 + DataManager.getInstance().getCurrentLv() % 100);
            call();
        }

        /**
         * The controls vanish at once, the panel shrinks over 0.3 s, and then the mask is hidden
         * and play resumes. Type 1 also clears the game and goes to the "choose" screen in
         * NormalMode and to "menu" otherwise.
         */
        public void removeDialog(final int type) {
            for (Actor actor : btnActors)
                actor.setScale(0);
            addAction(sequence(scaleTo(0, 0, 0.3f), run(new Runnable() {
                @Override
                public void run() {
                    maskImage.setVisible(false);
                    gameScreen.setPause(false);
                    setScale(0);
                    if (type == 1) {
                        gameScreen.gameGroup.clearGame();
                        if (gameModel == NormalMode)
                            gameScreen.changeScreen("choose");
                        else
                            gameScreen.changeScreen("menu");
                    }
                }
            })));
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // The fill width works out to knob x minus 15. A knob at 125 gives 123 - (138 - 125) =
            // 110, and a knob at 60 gives 45. This keeps the fill tracking the knob while it
            // slides.
            sound = 138 - soundBar.getX();
            soundOn.setRegion(soundOn.getX(), 0, 123 - sound, soundOn.getHeight());
            music = 138 - musicBar.getX();
            musicOn.setRegion(musicOn.getX(), 0, 123 - music, musicOn.getHeight());
        }
    }

    /**
     * End-of-round dialog. It slides down, counts the gold up over 30 frames, saves the result for
     * the current mode, reveals stars in NormalMode, and then shows the exit or replay buttons.
     */
    private class ADClosingTime extends Group {

        private TImage closingTimeImage, renImage, btn_TZranking, goldImage;
        private Group hightScoreGroup;
        private TButton btn_continue, btn_TZcontinue, btn_TZrestart;
        ArrayList<Label> textLabels = new ArrayList<>();
        Actor postGroupActor;
        /**
         * Read by LUILayer.act to decide whether updateClosingTime runs. It stays true from
         * showDialog until the slide-out animation finishes.
         */
        boolean show;
        /**
         * Enables the 30-frame count-up, and is cleared on the frame where refresh reaches 30.
         */
        boolean updateTheDigital;
        private TImage[] starBJ;
        private TImage[] star;
        /**
         * Counts the frames of the count-up, from 0 to 30.
         */
        int refresh = 0;
        private Label postGroup;
        int starNum;
        int vbusinesshours;
        int vloss;
        int vlosscustomer;
        int vsales;
        int vcustomer;
        int vdiscard;
        int vtotal;

        public ADClosingTime() {
            initCosingTime();
        }

        public void initCosingTime() {
            closingTimeImage = new TImage(
                    gameScreen.getRegion("closingTime.png"));
            setSize(closingTimeImage.getWidth(), closingTimeImage.getHeight());
            // The bottom-centre is placed at (427, 480) while the dialog is off stage. showDialog
            // slides it down, and removeClosingTimeDialog slides it back up to y 480.
            setPosition(427, 480, 5);
            renImage = new TImage(
                    gameScreen.getRegion("ren1.png"));
            goldImage = new TImage(
                    gameScreen.getRegion("gold0.png"));
            renImage.setPosition(closingTimeImage.getWidth() * 0.5f - renImage.getWidth() * 0.5f -15, closingTimeImage.getHeight() - 65);
            goldImage.setPosition(renImage.getX(), 100);
            btn_continue = new TButton(
                    gameScreen.getRegion("continue.png"), gameScreen);
            btn_continue.setPosition(getWidth() / 2f, 14, 5);
            btn_TZcontinue = new TButton(
                    gameScreen.getRegion("continue0.png"), gameScreen);
            btn_TZrestart = new TButton(
                    gameScreen.getRegion("restart.png"), gameScreen);
            btn_TZranking = new TImage(gameScreen.getRegion("gjiang.png"));
            // The continue button is anchored by its bottom-right corner, 25 left of centre, and
            // restart starts 25 right of centre, leaving a 50-unit gap between them.
            btn_TZcontinue.setPosition(closingTimeImage.getWidth() / 2f - 25, -17, Align.bottomRight);
            btn_TZrestart.setPosition(closingTimeImage.getWidth() / 2f + 25, -17);
            btn_TZranking.setPosition(closingTimeImage.getWidth() - renImage.getX() + 10, renImage.getY() + renImage.getHeight() + 7);
            // Buttons stay at scale 0 until addBtn animates them in.
            btn_continue.setScale(0);
            btn_TZcontinue.setScale(0);
            btn_TZrestart.setScale(0);
            starBJ = new TImage[3];
            star = new TImage[3];
            addActor(closingTimeImage);
            addActor(btn_continue);
            addActor(btn_TZcontinue);
            addActor(btn_TZrestart);
            addActor(btn_TZranking);
            addActor(renImage);
            addActor(goldImage);

            postGroupActor = MyUtils.creatTextLable(closingTimeImage.getWidth()-300, 162f, "当前职位:", 1f, 0, new Label.LabelStyle(introFont, textColor));

            for (int i = 0; i < starBJ.length; i++) {
                starBJ[i] = new TImage(
                        gameScreen.getRegion("dstar.png"));
                starBJ[i].setPosition(475 - (i + 2) * starBJ[i].getWidth(), (i == 1 ? 10 : 0) + (closingTimeImage.getHeight() - starBJ[i].getHeight() / 2f));
                // The lit stars sit at x 127, 214 and 301 and stay at scale 0 until addStar pops
                // them in.
                star[i] = new TImage(gameScreen.getRegion("lstar.png")).drag();
                star[i].setPosition(127 + i * 87, 242);
                star[i].setScale(0);
                MyUtils.setOriginCenter(starBJ[i]);
                MyUtils.setOriginCenter(star[i]);
                addActor(star[i]);
            }
            MyUtils.setOriginCenter(this);
            // The names "total", "customer" and "jobTitle" are the keys that findLabel and the
            // update loops switch on.
            creatLabel(closeTimeFnt, "0", "total", 1f, closetimeColor, closingTimeImage.getWidth() - goldImage.getX(), goldImage.getY() + 50);
            creatLabel(closeTimeFnt, "0/0", "customer", 1f, closetimeColor, closingTimeImage.getWidth() - (renImage.getX() - 55), renImage.getY());
            postGroup = creatLabel(introFont, getJobTitle(DataManager.getInstance().getMaxLv()), "jobTitle", 1f, textColor, postGroupActor.getX(), renImage.getY());
            // This overrides the position that creatLabel gave the label inside its wrapper group.
            postGroup.setPosition(postGroupActor.getRight() - 157, 47);
            hightScoreGroup = MyUtils.creatTextLable(gameScreen.getRegion("goldK.png"), 1f, 1f, btn_TZranking.getX() + 17, 0, "", 1f, 58.5f, 0.8f, 2, new Label.LabelStyle(closeTimeFnt, Color.WHITE));
            addActor(hightScoreGroup);
            // The high-score group starts fully transparent and fades in only in non-normal modes,
            // from addBtn.
            hightScoreGroup.setColor(1, 1, 1, 0);
            btn_continue.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    removeClosingTimeDialog(0);
                }
            });
            btn_TZcontinue.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    removeClosingTimeDialog(0);
                }
            });
            btn_TZrestart.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    removeClosingTimeDialog(1);
                }
            });
            // Must come after the creatLabel calls, because it looks the labels up by name and
            // then uses their parent groups.
            updateRenGoldPosition();
        }

        /**
         * Searches the labels in the order they were created and returns the first one with a
         * matching name, or null if none matches.
         */
        private Label findLabel(String name) {
            for(Label label : textLabels)
                if(label.getName().equals(name))
                    return label;
            return null;
        }

        // 改变排名金币位置
        private void updateRenGoldPosition() {
            // In NormalMode the figure and the gold icon sit 20 units lower than in the other
            // modes. Both are anchored by their bottom-right corners.
            if (MakeHanbao.getInstance().getGameModel() == NormalMode) {
                renImage.setPosition(closingTimeImage.getWidth() - 311, 104, Align.bottomRight);
                goldImage.setPosition(closingTimeImage.getWidth() - 158, 99, Align.bottomRight);
            } else {
                renImage.setPosition(closingTimeImage.getWidth() - 311, 124, Align.bottomRight);
                goldImage.setPosition(closingTimeImage.getWidth() - 158, 119, Align.bottomRight);
            }

            // The wrapper group is moved rather than the label itself, so the label keeps its own
            // offset inside the group.
            Group customer = findLabel("customer").getParent();
            customer.setPosition(renImage.getRight() + 40, renImage.getY() - 20);

            Group total = findLabel("total").getParent();
            total.setPosition(goldImage.getRight() + 20, customer.getY());

            Group job = findLabel("jobTitle").getParent();
            job.setPosition(postGroupActor.getRight() + 20, postGroupActor.getY() - 17);

            btn_TZranking.setPosition(renImage.getRight() - 5, renImage.getY() - renImage.getHeight()  - 7 - 22);
        }

        // 创建标题Lebel
        private Label creatLabel(BitmapFont font, String text, String name, float fontScale, Color color, float x, float y) {
            // The label is wrapped in its own group. Its x is offset by half its width at
            // creation, so the text starts out centred on the group's x.
            final Group group = new Group();
            final Label label = new Label(text, new Label.LabelStyle(font, color));
            label.setFontScale(fontScale);
            label.setName(name);
            label.setPosition(-label.getPrefWidth() * 0.5f, 0);
            group.addActor(label);
            group.setPosition(x, y);
            textLabels.add(label);
            addActor(group);
            return label;
        }

        /**
         * Runs on each frame while the dialog is shown, but it only changes anything while
         * updateTheDigital is set. Across 30 frames it refreshes the texts, and on the last frame
         * it saves results and moves on to stars or buttons.
         */
        private void updateClosingTime() {
            if (updateTheDigital) {
                String text = "";
                for (Label label : textLabels) {
                    String name= label.getName();
                    switch (name) {
                        case "total":
                            if (MakeHanbao.getInstance().getGameModel() == NormalMode) {
                                // Each frame the shown gold moves by five times a thirtieth of the
                                // total change and is clamped to the end value. For example, going
                                // from 100 to 400 gives thirtieth 10, a step of 50, and 400 is reached
                                // on the sixth frame. Integer division truncates toward zero, so a
                                // change of less than 30 either way gives a step of 0 and the end
                                // value shows on the last frame.
                                int thirtieth = (endGameGold - startGameGold) / 30;
                                if (thirtieth >= 0)
                                    visualGold = Math.min(visualGold + thirtieth * 5, endGameGold);
                                else
                                    visualGold = Math.max(visualGold + thirtieth * 5, endGameGold);
                                // Frame index 29 is the last one, and forcing the end value here
                                // means a truncated step still finishes on the exact total.
                                if (refresh >= 29)
                                    visualGold = endGameGold;
                                text = visualGold + "";
                                label.setText(text + "");
                            } else {
                                text = DataManager.getInstance().d_total + "";
                                label.setText(text);
                            }
                            break;
                        case "customer":
                            if (MakeHanbao.getInstance().getGameModel() == NormalMode)
                                text = DataManager.getInstance().customer + "/" + customtotal;
                            else
                                text = " " + DataManager.getInstance().d_customer;
                            label.setText(text);
                            break;
                        case "jobTitle":
                            text = getJobTitle(DataManager.getInstance().getMaxLv());
                            label.setText(text);
                            break;
                    }
                    if (refresh >= 29)
                        label.setText(text);
                    label.setSize(label.getPrefWidth(), label.getPrefHeight());
                    // Every label except the job title is placed vertically from its own preferred
                    // height.
                    if (!name.equals("jobTitle"))
                        label.setY(label.getPrefHeight() / 2 - 5);
                }
                refresh++;

                // Stars come from getStarJS using d_allP and the number of customers left
                // unserved, which is customtotal minus d_customer.
                if (refresh >= 30) {
                    updateTheDigital = false;
                    DataManager dataManager = DataManager.getInstance();
                    starNum = dataManager.getStarJS(dataManager.d_allP, customtotal - DataManager.getInstance().d_customer);
                    int gameModel = MakeHanbao.getInstance().getGameModel() ;
                    // Challenge and endless rounds save only their gold and go straight to the
                    // buttons. Normal rounds save the level, stars, clock time and gold, then
                    // reveal stars 0.2 s later.
                    if (gameModel == ChallengeMode) {
                        dataManager.saveChallenge(dataManager.getChallengeType(), dataManager.d_total);
                        addBtn();
                        DeBug.Log(getClass(), "挑战模式保存数据: 模式:" + (dataManager.getChallengeType() + 1) + " 金币:" + dataManager.d_total);
                    } else if (gameModel == EndlessMode){
                        dataManager.saveEndless(dataManager.d_total);
                        addBtn();
                        DeBug.Log(getClass(), "无尽模式保存数据: 金币:" + dataManager.d_total);
                    } else {
                        dataManager.saveData(dataManager.getCurrentLv(), starNum, tGroup.getTime(), dataManager.d_total);
                        DeBug.Log(getClass(), "正常模式保存数据: 关卡:" + dataManager.getCurrentLv() + " 金币:" + dataManager.d_total);
                        addAction(sequence(delay(0.2f), run(new Runnable() {
                            @Override
                            public void run() {
                                addStar(0);
                            }
                        })));
                    }
                }
            }
        }

        /**
         * Opens the dialog. Setting show makes act call updateClosingTime, but the numbers stay
         * fixed until the 0.3 s slide and a 0.5 s pause have passed.
         */
        void showDialog() {
            show = true;
            MakeHanbao.handler.gamePause(2, (gameModel * 100) + DataManager.getInstance().getCurrentLv());
            endGameGold = DataManager.getInstance().d_total;
            // The count-up starts from startGameGold. Non-normal modes reset it to 0 and also hide
            // the stars and their backgrounds.
            visualGold = startGameGold;
            updateRenGoldPosition();
            String customerNum;
            if (MakeHanbao.getInstance().getGameModel() == NormalMode) {
                customerNum = DataManager.getInstance().customer + "/" + customtotal;
                btn_TZranking.setVisible(false);
            } else {
                customerNum = " " + DataManager.getInstance().d_customer;
                for (int i = 0; i < star.length; i++) {
                    star[i].setScale(0);
                    starBJ[i].setVisible(false);
                }
                btn_TZranking.setVisible(true);
                startGameGold = 0;
                visualGold = 0;
            }
            for (Label label : textLabels) {
                String name = label.getName();
                switch (name) {
                    case "jobTitle":
                        label.setText(getJobTitle(DataManager.getInstance().getMaxLv()));
                        break;
                    case "customer":
                        label.setText(customerNum);
                        break;
                    case "total":
                        label.setText(startGameGold + "");
                        break;
                }
                label.setSize(label.getPrefWidth(), label.getPrefHeight());
                if (!name.equals("jobTitle"))
                    label.setY(label.getPrefHeight() / 2 - 5);
            }
            // Freezes the clock and blocks the pause dialog while the round summary is visible.
            showTimeOut = true;
            maskImage.setVisible(true);
            // The target y centres the dialog about 240 and then drops it 10 lower. A height of
            // 300, for example, gives y = 240 - 150 - 10 = 80.
            final float x = getX(), y = 240 - getHeight() * 0.5f - 10;
            addAction(sequence(moveTo(x, y, 0.3f), run(new Runnable() {
                @Override
                public void run() {
                    // Pins the dialog to the exact end point once the move action has finished.
                    setPosition(x, y);
                }
            }), delay(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    updateTheDigital();
                }
            })));
        }

        /**
         * Restarts the frame counter and switches on the per-frame count-up in updateClosingTime.
         */
        private void updateTheDigital() {
            refresh = 0;
            updateTheDigital = true;
        }

        /**
         * Reveals stars one at a time. Each star pops to 1.5 scale and back over 0.2 s, and its
         * callback starts the next one. After starNum stars, the buttons appear, so a starNum of 0
         * shows the buttons at once. starNum must not exceed the three star slots.
         */
        private void addStar(final int num) {
            if (num < starNum) {
                SoundManager.playSound(4);
                // toFront draws the star above the dialog's other children, and a StarActor built
                // from the same star is added alongside it.
                star[num].toFront();
                addActor(new StarActor(star[num]));
                star[num].addAction(sequence(scaleTo(1.5f, 1.5f, 0.1f), scaleTo(1, 1, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        addStar(num + 1);
                    }
                })));
            } else
                addBtn();
        }

        /**
         * NormalMode bounces in a single continue button. Other modes bounce in both restart and
         * continue and fade in the saved high score beside the ranking image.
         */
        private void addBtn() {
            if (MakeHanbao.getInstance().getGameModel() == NormalMode) {
                btn_continue.setScale(0);
                btn_continue.addAction(sequence(scaleTo(1, 1, 0.3f, Interpolation.bounceOut), run(new Runnable() {
                    @Override
                    public void run() {
                        btn_continue.setScale(1);
                    }
                }), delay(0.1f, run(new Runnable() {
                    @Override
                    public void run() {
                    }
                }))));
            } else {
                btn_TZrestart.setScale(0);
                btn_TZcontinue.setScale(0);
                btn_TZrestart.addAction(sequence(scaleTo(1, 1, 0.3f, Interpolation.bounceOut), run(new Runnable() {
                    @Override
                    public void run() {
                        btn_TZrestart.setScale(1);
                    }
                }), delay(0.1f, run(new Runnable() {
                    @Override
                    public void run() {
                    }
                }))));
                btn_TZcontinue.addAction(sequence(scaleTo(1, 1, 0.3f, Interpolation.bounceOut), run(new Runnable() {
                    @Override
                    public void run() {
                        btn_TZcontinue.setScale(1);
                    }
                })));
                // The score is the stored best for the current challenge type in ChallengeMode, or
                // the stored endless best otherwise.
                int score = 0;
                if (MakeHanbao.getInstance().getGameModel() == ChallengeMode)
                    score = DataManager.getInstance().getChallenge(DataManager.getInstance().getChallengeType());
                else
                    score = DataManager.getInstance().getEndless();
                MyUtils.findLabelchangeText(hightScoreGroup, 1f, 1f, btn_TZranking.getRight() + 20, btn_TZranking.getY() - 6 + 20, score + "", 58.5f, 1f, 1);
                hightScoreGroup.setColor(1, 1, 1, 0);
                hightScoreGroup.addAction(sequence(alpha(1, 0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        hightScoreGroup.setColor(1, 1, 1, 1);
                    }
                })));
            }
        }

        /**
         * Clears the game first, then slides the dialog up to y 480 over 0.3 s with a swing-in
         * curve, and acts on the type only after the slide ends.
         */
        private void removeClosingTimeDialog(final int type) {
            gameScreen.gameGroup.clearGame();
            addAction(sequence(moveTo(getX(), 480, 0.3f, Interpolation.swingIn),
                    run(new Runnable() {
                @Override
                public void run() {
                    showTimeOut = false;
                    maskImage.setVisible(false);
                    if (type == 0) {
                        // 退出
                        if (MakeHanbao.getInstance().getGameModel() != NormalMode) {
                            gameScreen.changeScreen("menu");
                        } else {
                            gameScreen.changeScreen("choose");
                            DeBug.Log(getClass(), "当前关卡等级：" + DataManager.getInstance().getCurrentLv() + "  最大关卡等级："
                                    + DataManager.getInstance().getMaxLv());
                            // The chooser's lvUp runs only when the level just played is the
                            // highest reached and at least one star was earned.
                            if (DataManager.getInstance().getCurrentLv() == DataManager.getInstance().getMaxLv() && starNum != 0) {
                                DeBug.Log(getClass(), "升级-0------------------");
                                MakeHanbao.getInstance().chooseScreen.lvUp();
                            }
                        }
                    } else if (type == 1) {
                        // 再玩一遍
                        gameScreen.gameGroup.ready();
                    }
                    // Clearing show stops act from driving updates. reduction then resets stars,
                    // buttons and texts so the dialog can be reused.
                    show = false;
                    reduction();
                }
            })));
        }

        /**
         * Sets every label to "0" and then refreshes the job title. The star and button scales
         * return to 0 and the high-score group to transparent.
         */
        private void reduction() {
            for (TImage t : star)
                t.setScale(0);
            btn_continue.setScale(0);
            btn_TZrestart.setScale(0);
            btn_TZcontinue.setScale(0);
            hightScoreGroup.setColor(1, 1, 1, 0);
            for (Label label : textLabels) {
                String text = "0";
                label.setText(text + "");
                String name = label.getName();
                switch (name) {
                    case "jobTitle":
                        label.setText(getJobTitle(DataManager.getInstance().getMaxLv()));
                        break;
                    case "total":
                        label.setText("0");
                        break;
                }
                label.setSize(label.getPrefWidth(), label.getPrefHeight());
                LogHelper.log(getClass(), "<-------------------------------------------------------------------------------->");
            }
        }

        /**
         * Maps the level to one of six title strings using the inclusive ranges 1–10, 11–25,
         * 26–40, 41–60, 61–70 and 71–80. Level 30 falls in the third range, and any level outside
         * 1–80 gives an empty string.
         */
        private String getJobTitle(int lv) {
            String title = "";
            if (isInThisLV(1, 10, lv))
                title = "洗碗工";
            else if (isInThisLV(11, 25, lv))
                title = "服务员";
            else if (isInThisLV(26, 40, lv))
                title = "高级服务员";
            else if (isInThisLV(41, 60, lv))
                title = "主管";
            else if (isInThisLV(61, 70, lv))
                title = "经理";
            else if (isInThisLV(71, 80, lv))
                title = "老板";
            return title;
        }

        /**
         * Both bounds are inclusive, so level 10 matches the range 1–10 but not 11–25.
         */
        private boolean isInThisLV(int startLV, int endLV, int lv) {
            return lv >= startLV && lv <= endLV;
        }
    }

}
