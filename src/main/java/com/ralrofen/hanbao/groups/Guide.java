/*
 * Runs a numbered, step-by-step tutorial overlay on top of the game. guide(step) is the single
 * entry point, and each step shows or hides a talking guide character with a caption, a bobbing
 * arrow, an explanation label or a warning frame. Steps advance either from clicks on the overlay
 * itself, through the listeners that guider() and ListenOwn() add, or from direct calls to guide
 * with a step number. The group's own size doubles as an input switch: at full screen size its
 * bounds catch clicks anywhere, while at 0x0 only its children can be hit. init() must run once
 * first, because the steps use the actors it creates. Steps 24 to 26 inspect the current burger
 * order through getId() to point at the next ingredient still missing.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.SpineWidget;

public class Guide extends Group implements Constant {
    private MakeHanbao myGame;
    private TImage bjImage;// 背景图
    private Group welcomeGroup;// 欢迎语
    private SpineWidget guiderSpine;//  指引人
    private Group guider;// 指引人组
    private BitmapFont textFont;
    /**
     * Slot index pointed at in steps 24 to 26, or -1 when getId() found nothing to point at.
     */
    int cachedId = -1;
    /**
     * Set true in steps 16 and 19, and back to false when a click dismisses the guide character.
     */
    boolean haveGuider = false;//开始引导中
    private Group introduce;// 介绍材料
    Kuang kuang;
    private TImage arrow;
    /**
     * Last non-negative index found by getId(). It keeps its old value (initially 0) when a lookup
     * fails, and getID() exposes it.
     */
    int lastId = 0;
    /**
     * Starts at 1000, outside the used range 0 to 28, so the first guide(0) call is not rejected
     * as a repeat.
     */
    public int steps = 1000;
    /**
     * Vertical offset for the welcome caption and background; most arrow positions use
     * GameGroup.offestY instead.
     */
    private int offestY=65;

    public Guide() {
        setName("引导Guide");
    }

    /**
     * 初始化Guide
     */
    public void init() {
        // Must be called before guide(): it builds the character, background, caption, label,
        // arrow and frame that the steps add and remove.
        this.setSize(Settings.WIDTH, Settings.HEIGHT);
        myGame = MakeHanbao.getInstance();
        // Only the atlas and skeleton data of this loaded actor are reused. The visible character
        // is a new SpineWidget at scale 1 built from them, placed inside guider, which is scaled
        // by 1.5.
        SpineWidget dogActor = findNpc("les");
        guider = new Group();
        guiderSpine = new SpineWidget(dogActor.atlas, dogActor.skeletonData, 1);


        TextureRegion textureRegion = myGame.getRegion("guideBJ.png");
        bjImage = new TImage(textureRegion);

        textFont = new BitmapFont(Gdx.files.internal("game/fnt/intro.fnt"),
                new TextureRegion(new Texture("game/fnt/intro.png")), false);
        Label.LabelStyle style = new Label.LabelStyle(textFont, new Color(1 / 100f, 28 / 100f, 77 / 100f, 1));

        // Caption group whose text is swapped per step with findLabelchangeText; it starts with
        // GUIDE_STRING[0].
        welcomeGroup = MyUtils.creatTextLable(239, offestY + 45, GUIDE_STRING[0], 1, 0, style);//创建欢迎语标签
        introduce = MyUtils.creatTextLable(textureRegion, 0.3f, 0.3f, 0, 0, GUIDE_STRING[2], 5, 5, 1, 2, style);

        arrow = new TImage(myGame.getTexture("arrow.png"));

        guider.addActor(guiderSpine);
        guider.setScale(1.5f);
        // Background and caption start fully transparent so guider() can fade them in.
        bjImage.setColor(1, 1, 1, 0);
        welcomeGroup.setColor(1, 1, 1, 0);

        bjImage.setPosition(217, offestY + 30 - 27);//背景图位置
        // Starts off-screen to the left; guider() slides it to x 150.
        guider.setPosition(-100, 0);//引导人位置
        guiderSpine.play(mood[0], false);//播放引导人动画
        kuang = new Kuang();
    }

    /**
     * Blocks the calling thread for the given number of milliseconds. Callers pass their step
     * number, so guide(16) pauses 16 ms and step 0 pauses 0 ms.
     */
    private void delay(int step) {
        LogHelper.log(getClass(), "delay: " +step);
        try {
            Thread.sleep(step);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the overlay's own bounds cover the screen for 0.1 s, then collapses them to 0x0. After
     * that, clicks outside its children fall through to the actors below.
     */
    private void setsize() {
        this.setSize(Settings.WIDTH, Settings.HEIGHT);
        addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                setSize(0, 0);
            }
        })));
    }

    /**
     * 引导
     */
    public void guide(int step) {
        // A call for the step already running does nothing, so the same step's actors and
        // listeners are not added twice.
        if(step==this.steps) return;
        this.steps = step;
        DeBug.Log(getClass(), "引导步骤：" + step);
        switch (step) {
            case 0:
                guider();
                // Shows the character, then after 0.1 s spreads the overlay over the screen. This
                // lets the click listener that guider() adds later be reached anywhere.
                addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setSize(Settings.WIDTH, Settings.HEIGHT);
                    }
                })));
                delay(step);
                break;
            case 1:
                arrowS();
                setsize();
                // The first arrow lives in the choose screen's map group rather than in this
                // overlay. arrowPosition() later brings it back here, since addActor takes it from
                // its old parent.
                myGame.chooseScreen.chooseGroup.mapGroup.addActor(arrow);
                break;
            case 2:
                setsize();
                arrow.remove();
                break;
            case 3:
                MakeHanbao.getInstance().UnlockAllTemp();
                break;
            case 4:
                // Reuses the caption group with new text for the character's second appearance;
                // its click leads to step 5.
                MyUtils.findLabelchangeText(welcomeGroup, GUIDE_STRING[1], 3);
                welcomeGroup.setPosition(239, GameGroup.offestY + 45);

                guider();
                delay(step);
                break;
            case 5:
                // From here each click on the overlay calls guide(steps + 1), walking through
                // steps 6 to 10.
                ListenOwn();
                addActor(introduce);
                arrowPosition(714, 245, 2);

                // The label is placed relative to the arrow: with the arrow at (714, 245), it goes
                // to x 514, y 209.
                MyUtils.findLabelchangeText(introduce, 0.3f, 0.3f, arrow.getX() - 200, arrow.getY() - 36, GUIDE_STRING[2], 5, 5, 2);
                delay(step);
                break;
            case 6:
                arrowPosition(714, 203, 2);
                MyUtils.findLabelchangeText(introduce, 0.4f, 0.3f, arrow.getX() - 240, arrow.getY() - 36, GUIDE_STRING[3], 5, 5, 2);
                delay(step);
                break;
            case 7:
                arrowPosition(714, 155, 2);
                MyUtils.findLabelchangeText(introduce, 0.25f, 0.3f, arrow.getX() - 200, arrow.getY() - 36, GUIDE_STRING[4], 5, 5, 2);
                delay(step);
                break;
            case 8:
                arrowPosition(413, GameGroup.offestY + 252, 1);
                MyUtils.findLabelchangeText(introduce, 0.18f, 0.3f, arrow.getX() - 62, arrow.getY() - 5, GUIDE_STRING[5], 5, 5, 2);
                // Step 8 adds the wide type 0 warning frame; step 9 switches the same frame to the
                // narrow type 1.
                kuang.setType(0);
                addActor(kuang);
                delay(step);
                break;
            case 9:
                kuang.setType(1);
                arrowPosition(725, 318, 1);
                MyUtils.findLabelchangeText(introduce, 0.23f, 0.3f, arrow.getX() - 72, arrow.getY() - 5, GUIDE_STRING[6], 5, 5, 2);
                delay(step);
                break;
            case 10:
                // Ends the click-to-advance chain from ListenOwn() and clears the explanation
                // actors before the game group is reset and readied.
                clearListeners();
                kuang.remove();
                arrow.remove();
                introduce.remove();
                myGame.gameScreen.gameGroup.clearGame();
                myGame.gameScreen.gameGroup.ready();
                // The character returns half a second later, with the caption at x 250 (offestY 65
                // plus 185). Its click jumps straight to step 24.
                addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MyUtils.findLabelchangeText(welcomeGroup, GUIDE_STRING[7], 3);
                        welcomeGroup.setPosition(offestY + 185, 110);
                        guider();
                        delay(10);
                    }
                })));
                // Full size right away, so clicks land on the overlay instead of the game during
                // the half-second wait.
                setSize(Settings.WIDTH, Settings.HEIGHT);
                break;
            case 11:
                // Steps 11 to 15 only move the arrow, and after this setsize() the overlay itself
                // stops catching clicks.
                clearListeners();
                setsize();
                arrowPosition(113, GameGroup.offestY + 240, 1);
                break;
            case 12:
                arrowPosition(203, GameGroup.offestY + 240, 1);
                break;
            case 13:
                arrowPosition(293, GameGroup.offestY + 240, 1);
                break;
            case 14:
                arrowPosition(383, GameGroup.offestY + 325, 1);
                break;
            case 15:
                arrowPosition(223, GameGroup.offestY + 325, 2);
                break;
            case 16:
                haveGuider = true;
                arrow.remove();
                setSize(Settings.WIDTH, Settings.HEIGHT);
                MyUtils.findLabelchangeText(welcomeGroup, GUIDE_STRING[8], 3);
                welcomeGroup.setPosition(239, GameGroup.offestY + 45);
                guider();
                delay(16);
                break;
            case 17:
                // Collapses at once, unlike setsize(), which keeps full size for 0.1 s first.
                setSize(0, 0);
                DeBug.Log(getClass(), "引导步骤：：" + 17);
                arrowPosition(383, GameGroup.offestY + 325, 1);
                break;
            case 18:
                arrowPosition(722, GameGroup.offestY + 260, 1);
                break;
            case 19:
                arrow.remove();
                haveGuider = true;
                delay(19);
                break;
            case 20:
                DeBug.Log(getClass(), "第一步引导完成-----------------");
                // Finishes the first tutorial round: the pause button comes back, the stored guide
                // flag is set to 0, and the overlay leaves its parent.
                myGame.gameScreen.gameGroup.uiLayer.showPuaseBtn();
                setsize();
                DataManager.getInstance().setHaveGuide(0);
                remove();
                break;
            case 21:
                setsize();
                arrowPosition(474, GameGroup.offestY + 135, 1);
                break;
            case 22:
                arrowPosition(253, GameGroup.offestY + 350, 2);
                break;
            case 23:
                arrow.remove();
                DataManager.getInstance().setHaveGuide(1);
                break;
            case 24:
                clearListeners();
                setsize();
                // Points at the slot of the first ingredient the order still needs, at x = 75 +
                // index * 90 + 40, so index 2 gives 295. A negative result means there is nothing
                // to point at, and the tutorial jumps to step 27, which leaves steps at 27.
                cachedId = getId();
                if (cachedId < 0) {
                    cachedId = -1;
                    guide(27);
                    break;
                }
                arrowPosition(75 + cachedId * 90 + 40, GameGroup.offestY + 240, 1);
                break;
            case 25:
                setsize();
                // Same lookup as step 24, so the arrow follows whichever required ingredient is
                // now the first still missing.
                cachedId = getId();
                if (cachedId < 0) {
                    cachedId = -1;
                    guide(27);
                    break;
                }
                arrowPosition(75 + cachedId * 90 + 40, GameGroup.offestY + 240, 1);
                break;
            case 26:
                setsize();
                cachedId = getId();
                if (cachedId < 0) {
                    cachedId = -1;
                    guide(27);
                    break;
                }
                arrowPosition(75 + cachedId * 90 + 40, GameGroup.offestY + 240, 1);
                break;
            case 27:
                setsize();
                arrowPosition(385, GameGroup.offestY + 325, 1);
                break;
            case 28:
                setsize();
                arrowPosition(215, GameGroup.offestY + 320, 2);
                break;
        }
        // Raises the overlay above its siblings after each handled step, so its arrow and text
        // draw on top.
        toFront();
    }

    /**
     * 确定需要引导的材料是第几个
     */
    private int getId() {
        int i = -1;//默认全做对了

        // Reads the first demand of NPC slot 1. If that demand is not a burger, there is nothing
        // to guide and -1 is returned.
        Actor demandActor = myGame.gameScreen.gameGroup.npcLayer.npcActorArray[1].demandActorList.get(0);
        GHamburgGroup burgGroup;
        if (demandActor instanceof GHamburgGroup) {
            burgGroup = (GHamburgGroup) demandActor;
        } else {
            return -1;
        }
        GContainerGroup containerGroup = myGame.gameScreen.gameGroup.containerLayer;
        GDoingLayer doingLayer = myGame.gameScreen.gameGroup.doingLayer;
        // Returns the first slot whose material the burger needs and that is not yet on the doing
        // layer. If every needed material is already placed, the result is -2, and if no slot
        // matches the burger, it stays -1. Example: slots A, B, C, with B and C needed and only B
        // placed, gives 2.
        for (int j = 0; j < containerGroup.materialsActors.size(); j++) {
            String name = containerGroup.findMaterialsActor(j).getName();
            MaterialsActor targetActor = burgGroup.findMaterialsActor(name);
            MaterialsActor placedActor = doingLayer.findMaterialsActor(name);
            if (targetActor != null && placedActor == null) {
                i = j;
                lastId = i;
                break;
            } else if (targetActor != null) {
                i = -2;
            }
        }

        return i;
    }

    /**
     * Returns the index remembered by the last successful getId(), not a fresh lookup.
     */
    public int getID() {
        return lastId;
    }

    /**
     * 点击进入下一步引导
     */

    private void ListenOwn() {
        // Full size first, so a click anywhere on the screen reaches this listener.
        setSize(Settings.WIDTH, Settings.HEIGHT);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DeBug.Log(getClass(), "点击引导0000————————————————");
                // Advances relative to the current step; step 10 removes this listener with
                // clearListeners().
                guide(steps+1);
            }
        });
    }

    /**
     * 指引人
     */
    private void guider() {
        // Resets the character position and the transparent background and caption on every call,
        // so repeat appearances replay the same entrance.
        guider.setPosition(-100, 0);//引导人位置
        bjImage.setColor(1, 1, 1, 0);
        welcomeGroup.setColor(1, 1, 1, 0);

        addActor(bjImage);
        addActor(welcomeGroup);
        addActor(guider);

        // Chain: wait 0.6 s, slide to x 150 in 0.3 s, start the looping mood animation, fade the
        // background in over 0.3 s, then fade the caption in over 0.3 s. Only then, about 1.5 s
        // after the call, is the click listener added.
        guider.addAction(Actions.sequence(Actions.delay(0.6f), //人物移动出现
                Actions.moveTo(150, 0, 0.3f), Actions.run(new Runnable() {
                    @Override
                    public void run() {

                        guiderSpine.play(mood[1], true);
                        bjImage.addAction(Actions.sequence(Actions.alpha(1, 0.3f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                welcomeGroup.addAction(Actions.sequence(Actions.alpha(1, 0.3f), Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        System.out.println("引导------增加一个监听");
                                        addListener(new ClickListener() {
                                            @Override
                                            public void clicked(InputEvent event, float x, float y) {
                                                super.clicked(event, x, y);
                                                // The click clears all listeners on the overlay,
                                                // including this one, before choosing the next step
                                                // from the step that showed the character.
                                                removeGuider();
                                                clearListeners();
                                                haveGuider = false;
                                                // Only steps 0, 4, 10, 16 and 19 have a follow-up;
                                                // for any other value, the click just hides the
                                                // character.
                                                switch (steps) {
                                                    case 0:
                                                        guide(1);
                                                        break;
                                                    case 4:
                                                        guide(5);
                                                        break;
                                                    case 10:
                                                        guide(24);
                                                        break;
                                                    case 16:
                                                        guide(17);
                                                        break;
                                                    case 19:
                                                        guide(20);
                                                        break;
                                                }
                                            }
                                        });
                                    }
                                })));
                            }
                        })));
                    }
                })));
    }

    /**
     * Takes the character, caption and background off the overlay; guider() adds them back.
     */
    public void removeGuider() {
        guider.remove();
        welcomeGroup.remove();
        bjImage.remove();
    }

    /**
     * 第一次引导箭头
     */
    public Actor arrowS() {
        // Drops any bobbing set by arrowPosition() before starting its own: 10 units up over 0.5
        // s, then an instant jump back, repeated forever (a repeat count of -1).
        arrow.clearActions();
        arrow.setPosition(19, 179);
        arrow.setRotation(0);
        arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveBy(0, 10, 0.5f), Actions.moveBy(0, -10))));
        return arrow;
    }

    /**
     * 箭头位置
     */
    private void arrowPosition(float x, float y, int direction) {
        // Adding the arrow to this group also takes it out of any other parent, such as the map
        // group from step 1.
        addActor(arrow);
        arrow.clearActions();
        DeBug.Log(getClass(), "YYYYY：" + y);
        arrow.setPosition(x, y);
        int x0 = 0;
        int y0 = 0;
        // Direction picks rotation and bob offset: 0 gives rotation 0 and +15 x; 1 gives 180 and
        // -15 y; 2 gives 270 and -15 x; 3 gives 90 and +15 y. Any other value leaves the offset at
        // 0 and keeps the old rotation.
        switch (direction) {
            case 0:
                x0 = 15;
                y0 = 0;
                arrow.setRotation(0);
                break;
            case 1:
                x0 = 0;
                y0 = -15;
                arrow.setRotation(180);
                break;
            case 2:
                x0 = -15;
                y0 = 0;
                arrow.setRotation(270);
                break;
            case 3:
                x0 = 0;
                y0 = 15;
                arrow.setRotation(90);
                break;
        }
        // Moves 15 units toward the offset over 0.5 s, snaps back to (x, y), and repeats forever.
        arrow.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(x0 + x, y0 + y, 0.5f), Actions.moveTo(x, y))));
    }

    /**
     * 找到NPC
     */
    private SpineWidget findNpc(String name) {
        // The atlas comes from the given name, while the skeleton file read is always
        // common/atlas/les.json, at scale 0.9.
        TextureAtlas atlas = MakeHanbao.getInstance().getCommonTextureAtlas(name);
        SkeletonJson skeletonJson = new SkeletonJson(atlas);
        skeletonJson.setScale(0.9f);
        SkeletonData skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("common/atlas/les.json"));
        SpineWidget npcActor = new SpineWidget(atlas, skeletonData, 0.9f);
        npcActor.setName(name);

        return npcActor;
    }
}
