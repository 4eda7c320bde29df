/*
 * Builds and runs the main menu screen: a background, a slide-out side panel with rate, share and
 * settings buttons, three mode buttons (story, endless and challenge), and two popups listing best
 * scores for the challenge and endless modes. assign sets up sound, ads and first-run data, then
 * builds the actors once. show refreshes the score labels and the lock state of the endless and
 * challenge buttons each time the screen returns. The popups and the unlock dialog share zhezhao,
 * a mask image placed one z-index below whichever of them is open and hidden when it closes.
 */
package com.ralrofen.hanbao.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.SetSound;
import com.ralrofen.hanbao.view.TButton;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class MenuScreen extends TScreen {
    /**
     * Both textures come from getRealTexture and are disposed in dispose; playTexture also backs
     * the endless button's first region.
     */
    Texture menuBjTexture, playTexture;

    /**
     * Holds the side panel's buttons in stacking order, bottom first: ping, share, set.
     */
    ArrayList<TButton> btnList = new ArrayList<TButton>();
    Group btnBJGroup;
    TImage btnBJCursor;
    TImage btnBJLeft, btnBJRight;

    /**
     * True while the side panel is slid out to x = 0; it flips only when a slide animation
     * finishes.
     */
    boolean open = false;
    TButton btnStory, btnChallenge, btnEndless;

    /**
     * Mask image shown behind whichever popup is open; each show step moves it to one z-index
     * below that popup.
     */
    public TImage zhezhao;
    SetSound setDialog;
    BitmapFont bitmapFont;
    /**
     * Set at the end of assign; show plays the menu music only once this is true.
     */
    boolean hasInit=false;

    /**
     * Unlock dialog types: UNLOCK_ENDLESS (0) maps to the endless_unlock key, and any other value
     * maps to challenge_unlock.
     */
    final int UNLOCK_ENDLESS=0;
    final int UNLOCK_CHANLLENGE=1;
    Group challenge, endlessk;
    /**
     * Three slots, one per challenge row, filled by initChallengeMenu and refreshed by show.
     */
    Group[] challengeLabel = new Group[3];
    Group endlessLabel;
    Image[] noR = new Image[3];
    Image endlessNoR;

    public boolean showSet;


    /**
     * Passes a fresh PolygonSpriteBatch to TScreen for drawing this screen.
     */
    public MenuScreen(TGame myGame, String name) {
        super(myGame, name, new PolygonSpriteBatch());
        this.name = name;
    }

    @Override
    public void assign() {
        super.assign();
        SoundManager.init(MakeHanbao.getInstance());
        MakeHanbao.handler.initAd();
        initData();
        initUI();
        hasInit=true;
    }

    private void initUI() {
        // Actors are added in drawing order: background, then the hidden mask, the settings
        // dialog, and then the buttons and popups from the calls below, which draw over the mask
        // until a show step reorders it.
        menuBjTexture = getRealTexture("menubj.jpg");
        TImage bjImage = new TImage(menuBjTexture);
        zhezhao = getZhezhao();
        zhezhao.setVisible(false);
        bjImage.addTo(this);
        zhezhao.addTo(this);
        setDialog = new SetSound(this);
        addActor(setDialog);
        // The font is loaded before the popup builders run, because both create their score labels
        // with it.
        bitmapFont = getBitmapFont("tiao");
        addBtn();
        initChallengeMenu();
        initEndlessMenu();
    }

    private void addBtn() {
        playTexture = getRealTexture("btn_play.png");

        //边缘选项
        btnBJGroup = new Group();
        // btnBJGroup is sized to the left image only; the right image, which acts as the tab, sits
        // just past its right edge.
        btnBJLeft = new TImage(getTexture("jbj1.png"));
        btnBJRight = new TImage(getTexture("jbj0.png"));
        btnBJCursor = new TImage(getTexture("j.png"));
        btnBJGroup.addActor(btnBJLeft);
        btnBJGroup.addActor(btnBJRight);
        btnBJGroup.addActor(btnBJCursor);
        btnBJGroup.setSize(btnBJLeft.getWidth(), btnBJLeft.getHeight());
        btnBJRight.setPosition(btnBJLeft.getRight(), btnBJLeft.centerY(), Align.left | Align.center);
        btnBJCursor.setPosition(btnBJRight.getX(), btnBJRight.centerY(), Align.left | Align.center);
        // The starting x is minus the left image's width, so the left part lies off-screen and
        // only the tab at x = 0 shows; sliding the group to x = 0 reveals the whole panel.
        btnBJGroup.setPosition(-btnBJLeft.getWidth(), 140);
        // A centred origin lets the 180-degree turn on open flip the cursor in place.
        btnBJCursor.origonCenter();
        btnBJCursor.setTouchable(Touchable.disabled);
        TButton btnPing = new TButton(getRegion("ping.png"), this);
        TButton btnSet = new TButton(getRegion("set.png"), this);
        TButton btnShare = new TButton(getRegion("share.png"), this);
        btnList.add(btnPing);
        btnList.add(btnShare);
        btnList.add(btnSet);
        // Stacks the buttons upward, centred in the group, at y = 5 + i * (h + 10): with button
        // height h, ping sits at 5, share at h + 15 and set at 2h + 25.
        for (int i = 0; i < btnList.size(); i++) {
            TButton button = btnList.get(i);
            button.setPosition(btnBJGroup.getWidth()/2f-button.getWidth()/2f,(5+(i)*(button.getHeight()+10f)));
            btnBJGroup.addActor(button);
        }
        btnStory = new TButton(getRegion("story.png"), this);
        btnChallenge = new TButton(getRegion("challengeg.png"), this);
        // A locked challenge button keeps its first region and gets touch state disable; unlocking
        // swaps in the challengek region, as updateButton does later.
        if(!isChallengeUnlock())
            btnChallenge.setTouch(TButton.disable);
        else
            btnChallenge.setDrawable(getRegion("challengek.png"));
        btnEndless = new TButton(new TextureRegion(playTexture), this);
        // A locked endless button routes its clicks to the unlock dialog, as challenge does.
        if(!isEndlessUnlock())
            btnEndless.setTouch(TButton.disable);
        else
            btnEndless.setDrawable(getRegion("endlessk.png"));
        // The mode buttons share one row at y = 100, left to right story, endless, challenge, with
        // 90 units between each right edge and the next left edge.
        btnStory.setPosition(110, 100);
        btnEndless.setPosition(btnStory.getRight()+90, btnStory.getY());
        btnChallenge.setPosition(btnEndless.getRight()+90, btnStory.getY());
        addActor(btnBJGroup);
        addActor(btnStory);
        addActor(btnEndless);
        addActor(btnChallenge);

        btnBJRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // endX is chosen from open before the slide; open flips only in the run step once
                // the 0.1 s move ends, so a second tap during the slide still reads the old state
                // and targets the same end point. It drops the first slide, so open flips once.
                float endX=-btnBJLeft.getWidth();
                SoundManager.playSound(0);
                if(!open)
                    endX=0;
                btnBJGroup.clearActions();
                btnBJGroup.addAction(sequence(moveTo(endX, btnBJGroup.getY(), 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        open=!open;
                        btnBJCursor.setRotation(open?180:0);
                    }
                })));
            }
        });
        btnPing.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MakeHanbao.handler.rate();
                LogHelper.log(getClass(), "点击了评论");
            }
        });
        btnShare.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MakeHanbao.handler.share();
                LogHelper.log(getClass(), "点击了分享");
            }
        });
        btnSet.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                setDialog.showDialog();
                LogHelper.log(getClass(), "点击了设置");
            }
        });
        btnStory.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Sets normal mode before changing to the choose screen, then snaps the side panel
                // shut without animation so it is closed when the menu returns.
                MakeHanbao.getInstance().setGameModel(Constant.NormalMode);
                changeScreen("choose");
                btnBJGroup.setPosition(-btnBJLeft.getWidth(), btnBJGroup.getY());
                open=false;
                btnBJCursor.setRotation(0);
            }
        });
        btnChallenge.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // getTouch is read at click time, so an unlock applied by updateButton takes
                // effect on the next tap without rebuilding the listener.
                if(btnChallenge.getTouch()==TButton.enable) {
                    MakeHanbao.getInstance().setGameModel(Constant.ChallengeMode);
                    // The endless branch stores the same currentLV value before its popup opens.
                    DataManager.getInstance().currentLV(1000);
                    showChallengeMenu();
                }else{
                    showUnlockDialog(UNLOCK_CHANLLENGE);
                }
            }
        });

        btnEndless.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(btnEndless.getTouch()==TButton.enable) {
                    MakeHanbao.getInstance().setGameModel(Constant.EndlessMode);
                    DataManager.getInstance().currentLV(1000);
                    showEndlessMenu();
                }else{
                    showUnlockDialog(UNLOCK_ENDLESS);
                }
            }
        });
    }

    /**
     * Builds a new dialog group on each call, and every close path removes it. The content is
     * chosen in order: a rate offer while the comment key is unset and comments are open, else a
     * share offer while the share pref is unset and comments are open, else only the lock text for
     * type.
     */
    private void showUnlockDialog(final int type) {
        zhezhao.setVisible(true);
        final Group bgGroup = new Group();
        TImage bg = new TImage(getRegion("evaluation.png"));
        bgGroup.addActor(bg);
        bgGroup.setSize(bg.getWidth(), bg.getHeight());
        bgGroup.setOrigin(Align.center);
        // Centred on (427, 240) with a centred origin, so the scale-in at the end grows from the
        // middle.
        bgGroup.setPosition(427, 240, Align.center);
        TButton btnClose = new TButton(getRegion("close.png"), this);
        btnClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                bgGroup.remove();
                zhezhao.setVisible(false);
            }
        });
        // The close button is centred 10 units inside the top-right corner.
        btnClose.setPosition(bg.getWidth()-10, bg.getHeight()-10, Align.center);
        bgGroup.addActor(btnClose);
        // With the comment key still false and isCommentOpen true, this branch runs; once the key
        // is true but share is still false, the share branch runs; with both set, or comments
        // closed, only the text shows.
        if(!Settings.prefs.getBoolean(MakeHanbao.handler.getCommentKey(), false)&&MakeHanbao.handler.isCommentOpen()){
            TImage word=new TImage(getRegion("word_unlock2.png"));
            word.setPosition(33, 62);
            bgGroup.addActor(word);
            TButton btnCancel=new TButton(getRegion("btn_cancel.png"), this);
            btnCancel.setPosition(107, -20);
            btnCancel.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                    MakeHanbao.handler.commentLater();
                }
            });
            TButton btnComment = new TButton(getRegion("btn_comment.png"),this);
            btnComment.setPosition(285, -20);
            btnComment.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MakeHanbao.handler.rate();
                    // type 0 (UNLOCK_ENDLESS) passes endless_unlock and 1 passes challenge_unlock;
                    // updateButton then re-reads both unlock checks so the button can change at
                    // once.
                    MakeHanbao.handler.unlock(type==0?"endless_unlock":"challenge_unlock");
                    updateButton();
                    MakeHanbao.handler.commentNow();
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                }
            });
            bgGroup.addActor(btnCancel);
            bgGroup.addActor(btnComment);
        }else if(!Settings.prefs.getBoolean("share", false)&&MakeHanbao.handler.isCommentOpen()){
            // Share offer: same layout as the rate offer, but cancel only closes the dialog, and
            // sharing passes the same unlock key that rating does.
            TImage word=new TImage(getRegion("word_share.png"));
            word.setPosition(33, 62);
            bgGroup.addActor(word);
            TButton btnCancel=new TButton(getRegion("btn_cancel.png"), this);
            btnCancel.setPosition(107, -20);
            btnCancel.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                }
            });
            TButton btnShare = new TButton(getRegion("btn_share.png"),this);
            btnShare.setPosition(285, -20);
            btnShare.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    MakeHanbao.handler.share();
                    MakeHanbao.handler.unlock(type==0?"endless_unlock":"challenge_unlock");
                    updateButton();
                    bgGroup.remove();
                    zhezhao.setVisible(false);
                }
            });
            bgGroup.addActor(btnCancel);
            bgGroup.addActor(btnShare);
        }else{
            // No offer is left, so only the lock text for type shows and close is the only way
            // out.
            TImage word;
            if (type==0)
                 word = new TImage(getRegion("word_unlock0.png"));
            else
                 word = new TImage(getRegion("word_unlock1.png"));
            word.setPosition(33, 62);
            bgGroup.addActor(word);
        }

        // Scaled to 0 before it is added, then grown to full size over 0.3 s.
        bgGroup.setScale(0);
        addActor(bgGroup);
        // bgGroup was just added on top, so this puts the mask directly under the dialog and over
        // everything else.
        zhezhao.setZIndex(bgGroup.getZIndex() - 1);
        bgGroup.addAction(scaleTo(1, 1, 0.3f));
    }

    /**
     * Called from show(), so unlocks earned elsewhere appear when the menu returns, and after an
     * unlock from the dialog. It returns early if addBtn has not run yet.
     */
    private void updateButton() {
        if(btnChallenge==null||btnEndless==null)
            return;
        if(isChallengeUnlock()){
            btnChallenge.setTouch(TButton.enable);
            btnChallenge.setDrawable(getRegion("challengek.png"));
        }
        if(isEndlessUnlock()){
            btnEndless.setTouch(TButton.enable);
            btnEndless.setDrawable(getRegion("endlessk.png"));
        }
    }

    /**
     * Challenge unlocks above level 30 or through the challenge_unlock pref: getMaxLv 31 gives
     * true, while 30 gives false unless the pref is set.
     */
    private boolean isChallengeUnlock() {
        return (DataManager.getInstance().getMaxLv()>30 || Settings.prefs.getBoolean("challenge_unlock", false));
    }

    /**
     * Endless has the lower bar: getMaxLv 21 unlocks it while challenge still needs more than 30.
     */
    private boolean isEndlessUnlock(){
        return (DataManager.getInstance().getMaxLv()>20 || Settings.prefs.getBoolean("endless_unlock", false));
    }

    /**
     * Built once, hidden at scale 0 and reopened by showChallengeMenu. Each of the three rows has
     * a minute button that starts a game with that row index, a ranking button for the leaderboard
     * of the same index, and either a score label or a no-records image.
     */
    private void initChallengeMenu() {
        challenge = new Group();
        TImage challengeBJ = new TImage(getRegion("tiaobj.png"));
        challengeBJ.setWidth(598);
        challengeBJ.setHeight(415);
        challenge.addActor(challengeBJ);
        challenge.setSize(challengeBJ.getWidth(), challengeBJ.getHeight());
        challenge.setPosition(427, 240, Align.center);
        TButton btnClose = new TButton(getRegion("close.png"), this);
        btnClose.setPosition(challenge.getWidth() - 10, challenge.getHeight() - 10, Align.center);
        TButton[] btnMinute = new TButton[3];
        TButton[] btnRanking = new TButton[3];
        // Replaces the field arrays, so show refreshes the actors created here.
        challengeLabel = new Group[3];
        noR=new Image[3];
        Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
        for (int i = 0; i < btnMinute.length; i++) {
            btnMinute[i] = new TButton(getRegion("minute" + (i + 1) + ".png"), this);
            // Rows step down from height / 1.57 - 17: with height 415 the first row sits near y =
            // 247.3, and each later row is h + 49 lower, h being the minute button's height.
            btnMinute[i].setPosition(25, challenge.getHeight() / 1.57f - i * (btnMinute[i].getHeight() + 49)-17);
            btnRanking[i] = new TButton(getRegion("ranking.png"), this);
            btnRanking[i].setPosition(503, btnMinute[i].getY()-5);
            int score=DataManager.getInstance().getChallenge(i);
            challengeLabel[i] = MyUtils.creatTextLable(343, btnMinute[i].getY() + 13, ""+score, 0.8f, 0, labelStyle);
            challenge.addActor(challengeLabel[i]);
            noR[i]=new Image(getRegion("noRecords.png"));
            noR[i].setPosition( 333, btnMinute[i].getY()+9);
            challenge.addActor(noR[i]);
            // A stored score of 0 counts as no record, so the image shows instead of a 0 label.
            if(score!=0){
                challengeLabel[i].setVisible(true);
                noR[i].setVisible(false);
            }else{
                challengeLabel[i].setVisible(false);
                noR[i].setVisible(true);
            }
            challenge.addActor(btnMinute[i]);
            challenge.addActor(btnRanking[i]);
            // Copied into a final local so each listener keeps its own row index, 0 to 2.
            final int type = i;
            btnMinute[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Hidden without animation so the popup is already closed when the menu comes
                    // back; the chosen index is stored before the game screen starts.
                    removeChallenge(false);
                    DataManager.getInstance().setChallengeTime(type);
                    changeScreen("game");
                    LogHelper.log("挑战模式按钮:"+type);
                }
            });
            btnRanking[i].addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // Challenge boards use indexes 0 to 2, and the endless board uses 3.
                    MakeHanbao.handler.showLeadBoard(type);
                    LogHelper.log("挑战模式排行榜:"+(type+1));
                }
            });
        }
        btnClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                removeChallenge(true);
            }
        });
        challenge.addActor(btnClose);
        challenge.setOrigin(Align.center);
        addActor(challenge);
        // Starts at scale 0 so it stays invisible until showChallengeMenu scales it up.
        challenge.setScale(0);
    }

    @Override
    public void show() {
        super.show();
        MakeHanbao.handler.hideAds();
        // Scores are re-read on every show so records set during a game appear when the menu
        // returns; as in the builders, a score of 0 shows the no-records image.
        if(challengeLabel[0]!=null||challengeLabel[1]!=null||challengeLabel[2]!=null||noR[0]!=null||noR[1]!=null||noR[2]!=null){
            for (int i = 0; i <3; i++) {
                int score=DataManager.getInstance().getChallenge(i);
                if(score!=0){
                    MyUtils.findLabelchangeText(challengeLabel[i], ""+score, 0);
                    challengeLabel[i].setVisible(true);
                    noR[i].setVisible(false);
                }else{
                    challengeLabel[i].setVisible(false);
                    noR[i].setVisible(true);
                }
            }
        }
        if(endlessLabel!=null||endlessNoR!=null){
            int score=DataManager.getInstance().getEndless();
            if(score!=0){
                MyUtils.findLabelchangeText(endlessLabel, ""+score, 0);
                endlessLabel.setVisible(true);
                endlessNoR.setVisible(false);
            }else{
                endlessLabel.setVisible(false);
                endlessNoR.setVisible(true);
            }
        }
        // Music starts here only after assign has finished; on the first pass, initData in assign
        // decides.
        if(hasInit)
            SoundManager.playBgm(0);
        updateButton();
    }

    private void showChallengeMenu() {
        zhezhao.setVisible(true);
        // Brought to the front before the mask is placed one index below it, so the mask covers
        // the menu but not the popup.
        challenge.toFront();
        zhezhao.setZIndex(challenge.getZIndex()-1);
        challenge.addAction(scaleTo(1, 1, 0.3f));
    }

    /**
     * With smooth true the popup shrinks over 0.3 s and the mask hides when that ends; with false
     * both hide at once, which suits a change of screen.
     */
    private void removeChallenge(boolean smooth) {
        if(smooth){
            challenge.addAction(sequence(scaleTo(0, 0, 0.3f),run(new Runnable() {
                @Override
                public void run() {
                    zhezhao.setVisible(false);
                }
            })));
        }else{
            challenge.setScale(0);
            zhezhao.setVisible(false);
        }

    }

    /**
     * Same pattern as the challenge popup but with one score: play starts a game, ranking shows
     * board 3, and the label or no-records image follows the stored endless score.
     */
    private void initEndlessMenu() {
        endlessk = new Group();
        Image challengeBJ = new Image(getRegion("endless.png"));
        challengeBJ.setWidth(598);
        challengeBJ.setHeight(415);
        endlessk.addActor(challengeBJ);
        endlessk.setSize(challengeBJ.getWidth(), challengeBJ.getHeight());
        // Centres the group on (427, 240) by hand, the same result as the centre-aligned
        // setPosition used by the challenge popup.
        endlessk.setPosition(427-endlessk.getWidth()*0.5f, 240-endlessk.getHeight()*0.5f);
        TButton btnClose = new TButton(getRegion("close.png"), this);
        // The close button is centred 9 units inside the background's top-right corner.
        btnClose.setPosition(challengeBJ.getRight()-9, challengeBJ.getTop()-9, Align.center);
        TButton btnPlay = new TButton(getRegion("play.png"), this);
        btnPlay.setPosition(195, endlessk.getHeight()-397);
        TButton btnRanking = new TButton(getRegion("ranking.png"), this);
        // The right edge is placed 134 units in from the panel's right side, centred vertically
        // 107 units above the play button's middle.
        btnRanking.setPosition(endlessk.getWidth()-40-94, btnPlay.getY()+btnPlay.getHeight()/2f+107, Align.right | Align.center);
        Label.LabelStyle labelStyle = new Label.LabelStyle(bitmapFont, Color.WHITE);
        int score=DataManager.getInstance().getEndless();
        endlessLabel = MyUtils.creatTextLable(250, 138, "" + score, 1, 0, labelStyle);
        endlessk.addActor(endlessLabel);
        endlessNoR=new Image(getRegion("noRecords.png"));
        endlessNoR.setPosition(237, btnPlay.getY()+116);
        endlessk.addActor(endlessNoR);
        if(score!=0){
            endlessLabel.setVisible(true);
            endlessNoR.setVisible(false);
        }else{
            endlessLabel.setVisible(false);
            endlessNoR.setVisible(true);
        }
        endlessk.addActor(btnPlay);
        endlessk.addActor(btnRanking);
        btnPlay.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hidden at once so the popup is closed when the menu returns from the game.
                removeEndless(false);
                changeScreen("game");
            }
        });
        btnRanking.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MakeHanbao.handler.showLeadBoard(3);
            }
        });
        btnClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                removeEndless(true);
            }
        });
        endlessk.addActor(btnClose);
        endlessk.setOrigin(Align.center);
        addActor(endlessk);
        endlessk.setScale(0);
    }

    private void showEndlessMenu() {
        zhezhao.setVisible(true);
        endlessk.toFront();
        zhezhao.setZIndex(endlessk.getZIndex()-1);
        // The final run step sets the scale to exactly 1 after the 0.3 s grow.
        endlessk.addAction(sequence(scaleTo(1, 1, 0.3f),run(new Runnable() {
            @Override
            public void run() {
                endlessk.setScale(1);
            }
        })));
    }

    private void removeEndless(boolean smooth) {
        if(smooth){
            endlessk.addAction(sequence(scaleTo(0, 0, 0.3f),run(new Runnable() {
                @Override
                public void run() {
                    zhezhao.setVisible(false);
                }
            })));
        }else{
            endlessk.setScale(0);
            zhezhao.setVisible(false);
        }
    }

    /**
     * On the first run, when no record flag is saved, it sets the flag and turns music and sound
     * on without playing music; on later runs it starts the menu music if music is enabled.
     */
    private void initData(){
        if (!getRecordGame()) {
            setRecordGame();
            DataManager.getInstance().setMusic(true, 0);
            DataManager.getInstance().setSound(true);
        }else{
            if(DataManager.getInstance().getMusic()){
                SoundManager.playBgm(0);
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Releases the two textures this screen loaded with getRealTexture.
        menuBjTexture.dispose();
        playTexture.dispose();
    }
}
