/*
 * Shows one customer NPC as a scene2d group: a Spine animation plus a speech bubble listing its
 * demands and a countdown bar. Callers fill demandInfosList, then call showDemand(). That builds
 * the bubble, demand icons and bar at scale 0 through addDemand(), pops the bubble open, then pops
 * each icon in turn through scaleDemand() and finally the bar. After that the countdown starts and
 * showDemand turns true. While showDemand is true, draw() stamps the ok mark over each demand
 * whose flag is set, matching demandActorList to demandInfosList by index; the inner Dialog and
 * Progress read the outer screen, demand list and progress field directly.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.groups.GHamburgGroup;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;

import java.util.ArrayList;

public class NpcActor extends Group implements Constant {
    /**
     * Turns true only when the pop-in chain finishes, once the bar has scaled in and the countdown
     * has started. removeDemand clears it, and it gates the ok marks in draw().
     */
    private boolean showDemand;
    private boolean isMove;
    private int ID;
    private boolean isJS;
    private int index;
    private int num;
    private TScreen screen;
    /**
     * Created anew in each addDemand call and placed inside the dialog group; setPause, getPause
     * and getProgress dereference it, so addDemand must have run first.
     */
    Progress progress;
    SpineWidget npcWidget;
    /**
     * Countdown length in seconds; Progress.initTime multiplies it by 1000.
     */
    private int waitTime;
    private int money;
    private boolean flag;
    private int rewardTime;
    /**
     * Index into Constant.mood of the animation last started by play(). It starts at 0, so a first
     * play(0, …) is skipped.
     */
    private int moodState;
    private TextureRegion ok;
    /**
     * Position in demandActorList of the next icon that scaleDemand pops in; it is only ever
     * incremented.
     */
    int scaleNum = 0;

    /**
     * Holds the Dialog background, the progress bar and the demand icons, so scaling this group
     * animates them together.
     */
    Group dialog;
    /**
     * The two lists are matched by index: entry i of demandActorList is the icon built from entry
     * i of demandInfosList.
     */
    public ArrayList<Actor> demandActorList = new ArrayList<>();
    public ArrayList<DemandInfo> demandInfosList = new ArrayList<>();

    /**
     * Builds a fresh SpineWidget from the given widget's atlas and skeleton data, so each NPC
     * animates on its own widget. It plays at half speed at x = 80, and the group spans 280 by
     * 200.
     */
    public NpcActor(TScreen screen, SpineWidget npcWidgetOther, float scale, int waitTime) {
        this.screen = screen;
        npcWidget = new SpineWidget(npcWidgetOther.atlas, npcWidgetOther.skeletonData, scale);
        npcWidget.setPosition(80, 0);
        npcWidget.setTimeScale(0.5f);
        addActor(npcWidget);
        setBounds(getX(), getY(), 280, 200);
        this.showDemand = false;
        this.waitTime = waitTime;
        ok = screen.getRegion("ok.png");
    }

    public void resetActor(String atlas, String json, int waitTime) {
        resetActor(atlas, json, 0, waitTime);
    }

    /**
     * Swaps in a widget loaded from the atlas and json paths, placed at x = 203 rather than the
     * constructor's 80. moodState is kept, so a following play() with the last mood does nothing
     * on the new widget.
     */
    public void resetActor(String atlas, String json, float scale, int waitTime) {
        npcWidget.remove();
        npcWidget = new SpineWidget(screen, atlas, json, scale);
        npcWidget.setPosition(203, 0);
        addActor(npcWidget);
        setBounds(getX(), getY(), 280, 200);
        this.showDemand = false;
        this.waitTime = waitTime;
    }

    /**
     * Starts the Constant.mood animation at index mood unless it is already the current one; mood
     * must be a valid index of that array.
     */
    public void play(int mood, boolean isLoop) {
        if (moodState != mood) {        /*相同的话，就不需要再动画了*/
            // For mood 4 the switch on getName() throws NullPointerException if the actor has no
            // name, as Java does when a switch gets a null String.
            if (mood == 4) {
                switch (getName()) {
                    case "man":
                        break;
                    case "women":
                        break;
                    case "les":
                        break;
                    case "boy1":
                        break;
                    case "boy2":
                        break;
                    case "girl":
                        break;
                    default:
                        break;
                }
            }
            moodState = mood;
            npcWidget.play(Constant.mood[mood], isLoop);
        }
    }

    /**
     * Same mood guard as the other overload, but hands animationStateListener to the widget's play
     * together with the mood's animation name.
     */
    public void play(int mood, boolean isLoop, AnimationState.AnimationStateListener animationStateListener) {
        if (moodState != mood) {        /*相同的话，就不需要再动画了*/
            moodState = mood;
            npcWidget.play(Constant.mood[mood], animationStateListener);
        }
    }

    public int getMoodState() {
        return moodState;
    }


    /**
     * Builds the bubble for the current demandInfosList: a Dialog sized from the demand count, a
     * Progress started for waitTime, and one icon per demand, all at scale 0 so showDemand can pop
     * them in. Icons are appended to demandActorList and placed by hand-tuned offsets per demand
     * count. Because the list is appended to here, the index match that draw() relies on needs it
     * to start empty.
     */
    public void addDemand() {
        int listNum = demandInfosList.size();

        dialog = new Group();

        Dialog dialogActor = new Dialog();
        dialog.addActor(dialogActor);
        dialog.setSize(dialogActor.getWidth(), dialogActor.getHeight());
        progress = new Progress();
        // initTime starts the clock here, but Progress.updateTime only ticks it once startJS or
        // setPause(false) sets JS.
        progress.initTime(waitTime);

        // Scaling grows the bubble from its left edge, 34 units below its top, rather than from a
        // corner.
        dialog.setOrigin(0, dialog.getHeight() - 34);

        // Puts the bubble's top-left corner at (125, 165) inside this group.
        dialog.setPosition(125, 165, Align.topLeft);
        // Centring would subtract 0.5 of the bar width; 0.4 shifts the bar right by a tenth of its
        // width. Dialog.bottom comes out as 0 from its size formula, so the bar sits 5 units above
        // the bubble's lower edge.
        progress.setPosition(dialogActor.getX() + dialogActor.getWidth() * 0.5f - progress.getWidth() * 0.4f, dialogActor.bottom + 5);

        Actor demandActor;
        MyUtils.setOriginCenter(progress);
        dialog.setScale(0);
        progress.setScale(0);

        addActor(dialog);
        dialog.addActor(progress);
        // Declared outside the loop, so a demand count that no branch handles (above five) leaves
        // every icon at (0, 0).
        float offsetX = 0, offsetY = 0;
        for (int i = 0; i < listNum; i++) {
            float alphaOffsetX = 0, alphaOffsetY = 0;
            DemandInfo demand = demandInfosList.get(i);
            // Type 0 demands are burgers built from the demand name; setName then copies the
            // group's own name back into the DemandInfo.
            if (demand.getType() == 0) {
                GHamburgGroup hamburgGroup = new GHamburgGroup();
                hamburgGroup.doHamburg(demand.getName());
                hamburgGroup.setScale(0);
                MyUtils.setOriginCenter(hamburgGroup);
                demand.setName(hamburgGroup.getName());
                demandActor = hamburgGroup;
                alphaOffsetX = hamburgGroup.getWidth() * 0.6f;
                alphaOffsetY = hamburgGroup.getHeight() * 0.6f;
            } else {
                String str = demand.getName();
                DeBug.Log(getClass(),"显示名字："+str);
                // Other types show the texture named after the demand plus "_show.png", and the
                // image carries the demand's name.
                TImage image = new TImage(screen.getTexture(str + "_show.png"));
                image.setName(demand.getName());
                image.setScale(0);
                MyUtils.setOriginCenter(image);
                demandActor = image;
                alphaOffsetX = image.getWidth() * 0.7f;
                alphaOffsetY = image.getHeight() * 0.7f;
            }
            // w and h are the unscaled size. scaleDemand later scales icons to 0.6 for burgers and
            // 0.7 for images, which is why the offsets below multiply sizes by those factors.
            float w = demandActor.getWidth(), h = demandActor.getHeight();
            dialog.addActor(demandActor);
            float ww = dialog.getWidth(), hh = dialog.getHeight();
            demandActorList.add(demandActor);
            if (listNum == 5) {
                switch (i) {
                    case 0:
                        offsetY = 102 - demandActor.getHeight() * 0.5f * 0.6f;
                        offsetX = 115 - demandActor.getWidth() * 0.6f;
                        break;
                    case 1:
                        if (demandActor instanceof GHamburgGroup) {
                            offsetY = 41 - demandActor.getHeight() * 0.5f * 0.6f;
                            offsetX = 115 - demandActor.getWidth() * 0.6f;
                        } else {
                            offsetY = 41 - demandActor.getHeight() * 0.5f * 0.7f;
                            offsetX = 115 - demandActor.getWidth() * 0.7f;
                        }
                        break;
                    case 2:
                        offsetY = 122 - demandActor.getHeight() * 0.5f * 0.7f;
                        offsetX = 60 - demandActor.getWidth() * 0.7f;
                        break;
                    case 3:
                        offsetY = 72 - demandActor.getHeight() * 0.5f * 0.7f;
                        offsetX = 60 - demandActor.getWidth() * 0.7f;
                        break;
                    case 4:
                        offsetY = 22 - demandActor.getHeight() * 0.5f * 0.7f;
                        offsetX = 60 - demandActor.getWidth() * 0.7f;
                        break;
                    default:
                        break;
                }
            } else if (listNum == 4) {
                switch (i) {
                    case 0:
                        // ww / 2 + 10 - w - 10 reduces to ww / 2 - w, which puts the icon's right
                        // edge on the bubble's centre line.
                        offsetX = ww / 2 + 10 - w - 10;
                        offsetY = hh - 25 - h;
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetY -= 10;
                        }
                        if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0 || demandInfosList.get(3).getType() == 0)) {
                            offsetY += 5;
                            offsetX -= 10;
                        }
                        break;
                    case 1:
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetX = ww / 2 + 10 - w - 10;
                            offsetY = 35 - demandActor.getHeight() / 2 * 0.6f + 2;
                        } else {
                            offsetX = ww / 2 + 10 - w - 10;
                            offsetY = progress.getTop();
                            if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0 || demandInfosList.get(3).getType() == 0)) {
                                offsetX -= 10;
                            }
                        }
                        break;
                    case 2:
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetX = ww - 25 - demandActor.getWidth() * 0.5f + 5;
                            offsetY = 35 - demandActor.getHeight() / 2 * 0.6f + 2;
                        } else {
                            offsetX = ww - 20 - w + 5;
                            offsetY = hh - 20 - h;
                            if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0 || demandInfosList.get(3).getType() == 0)) {
                                offsetX -= 10;
                            }
                        }
                        break;
                    case 3:
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetX = ww - 25 - demandActor.getWidth() * 0.5f + 5;
                            offsetY = 35 - demandActor.getHeight() / 2 * 0.6f + 2;
                        } else {
                            offsetX = ww - 20 - w + 5;
                            offsetY = progress.getTop();
                            if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0 || demandInfosList.get(3).getType() == 0)) {
                                offsetX -= 10;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (listNum == 3) {
                switch (i) {
                    case 0:
                        offsetX = ww / 2 + 10 - w - 10;
                        offsetY = hh - 25 - h;
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetY -= 10;
                        }
                        if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0)) {
                            offsetY += 5;
                            offsetX -= 10;
                        } else if (demandInfosList.get(1).getType() != 0) {
                            offsetX -= 5;
                        }
                        break;
                    case 1:
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetX = 6;
                            offsetY = 35 - demandActor.getHeight() / 2 * 0.6f + 2;
                        } else {
                            offsetX = ww - 20 - w + 5;
                            offsetY = hh - 20 - h + 2;
                            if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0)) {
                                offsetX -= 10;
                            }
                        }
                        break;
                    case 2:
                        if (demandInfosList.get(1).getType() == 0) {
                            offsetX = ww - 25 - demandActor.getWidth() * 0.5f;
                            offsetY = 105 - demandActor.getHeight() / 2 * 0.7f + 2;
                        } else {
                            offsetX = ww - 20 - w + 5;
                            offsetY = progress.getTop() - 10;
                            if (!(demandInfosList.get(0).getType() == 0 || demandInfosList.get(1).getType() == 0 || demandInfosList.get(2).getType() == 0)) {
                                offsetX -= 10;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (listNum == 2) {
                // Two demands: the defaults put entry 0 on the left and entry 1 on the right, both
                // near the bar's top edge. Two burgers override this into a centred stack (entry 0
                // at 35 below the top, entry 1 just above the bar), and two images into a
                // side-by-side pair; a mixed pair keeps the defaults.
                switch (i) {
                    case 0:
                        // For a burger with w = 100 this gives 30 - 100*0.2 - 5 = 5; an image of
                        // the same width gives 30 - 5 - 5 = 20.
                        offsetX = 30 - demandActor.getWidth() * (demandInfosList.get(i).getType() == 0 ? 0.2f : 0.05f) - 5;
                        offsetY = progress.getTop() + 10 - demandActor.getHeight() * (demandInfosList.get(i).getType() == 0 ? 0.2f : 0.05f) - 5;
                        if (demandInfosList.get(i).getType() == 0 && demandInfosList.get(i + 1).getType() == 0) {
                            offsetX = ww / 2 - w / 1.5f;
                            offsetY = hh - 35 - h;
                        }
                        if (demandInfosList.get(i).getType() != 0 && demandInfosList.get(i + 1).getType() != 0) {
                            offsetX = 30 - demandActor.getWidth() * 0.05f;
                            offsetY = progress.getTop() + 10 - demandActor.getHeight() * 0.05f;
                        }
                        break;
                    case 1:
                        offsetX = ww - 20 - w + 5;
                        offsetY = progress.getTop() - 5;
                        if (demandInfosList.get(i).getType() == 0 && demandInfosList.get(i - 1).getType() == 0) {
                            offsetX = ww / 2 - w / 1.5f;
                            offsetY = progress.getTop() + 10 - demandActor.getHeight() * 0.2f;
                        }
                        if (demandInfosList.get(i).getType() != 0 && demandInfosList.get(i - 1).getType() != 0) {
                            offsetX = ww - 20 - w;
                            offsetY = progress.getTop() + 10 - demandActor.getHeight() * 0.05f;
                        }
                        break;
                    default:
                        break;
                }
            } else if (listNum == 1) {
                offsetX = ww / 2 - demandActor.getWidth() / 2 + 10;
                offsetY = progress.getTop() + (hh - progress.getTop()) / 2 - demandActor.getHeight() / 2;
            }
            demandActor.setPosition(offsetX, offsetY);
        }
        DeBug.Log(getClass(), "   有几个需求：  " + demandActorList.size());

    }

    /**
     * Pops the icons in one after another. Each scales up from 0 over 0.1 s, and its completion
     * callback advances scaleNum and recurses, so only one icon animates at a time. After the last
     * icon the bar scales to 1, then the countdown starts and showDemand turns true.
     * demandActorList must not be empty, or the first get throws IndexOutOfBoundsException.
     */
    private void scaleDemand() {
        DeBug.Log(getClass(), "scaleNum::" + scaleNum + " " + demandActorList.get(scaleNum).getName());
        Actor actor = demandActorList.get(scaleNum);
        // An actor that is neither an Image nor a GHamburgGroup keeps the target 0 and stays
        // invisible.
        float scaleXY = 0;
        if (actor instanceof Image) {
            scaleXY = 0.7f;
        } else if (actor instanceof GHamburgGroup) {
            scaleXY = 0.6f;
        }
        // Copied into a local that never changes so the anonymous Runnable can capture it; scaleXY
        // is reassigned above, so it could not be captured.
        float scale = scaleXY;
        actor.addAction(Actions.sequence(Actions.scaleTo(scale, scale, 0.1f, Interpolation.bounceOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                actor.setScale(scale);
                scaleNum += 1;

                if (scaleNum < demandActorList.size()) {
                    scaleDemand();
                } else {
                    progress.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f, Interpolation.bounceOut), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            progress.startJS();
                            showDemand = true;
                        }
                    })));
                }
            }
        })));
    }

    /**
     * Builds the bubble and scales it from 0 to 1 over 0.2 s before starting the icon chain.
     * demandInfosList must be filled beforehand, because Dialog and the layout read it when they
     * are built.
     */
    public void showDemand() {
        addDemand();
        dialog.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.bounceOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                scaleDemand();
            }
        })));
    }

    /**
     * Hides the bubble at once, with no animation, and marks the NPC as moving; progress is a
     * child of dialog, so removing dialog already detaches it.
     */
    public void removeDemand() {
        setMove(true);
        showDemand = false;
        dialog.remove();
        progress.remove();
    }

    /**
     * Draws the children first, then the ok marks after Group.draw has reset its transform, which
     * is why the position adds this group's x, the dialog's x and the icon's x by hand. The mark
     * is centred on the icon's unscaled centre, so it lines up with the icon while the icon scales
     * about its centre.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (showDemand) {
            for (int i = 0; i < demandInfosList.size(); i++) {
                // Entry i of demandInfosList is looked up in demandActorList at the same index.
                if (demandInfosList.get(i).getFlag()) {
                    Actor actor = demandActorList.get(i);
                    batch.draw(ok, getX() + dialog.getX() + actor.getX() + actor.getWidth() * 0.5f - ok.getRegionWidth() * 0.5f, getY() + dialog.getY() + actor.getY() + actor.getHeight() * 0.5f - ok.getRegionHeight() * 0.5f);
                }
            }
        }

    }

    /**
     * Pausing clears Progress.JS and unpausing sets it, which starts the countdown even before the
     * pop-in chain calls startJS.
     */
    public void setPause(boolean pause) {
        progress.JS = !pause;
    }

    public boolean getPause() {
        return !progress.JS;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public boolean getIsMove() {
        return isMove;
    }

    public void setJS(boolean JS) {
        isJS = JS;
    }

    public boolean getJS() {
        return isJS;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * money and rewardTime only grow through addMoney and addTime; nothing in this class lowers
     * them.
     */
    public void addMoney(int money) {
        this.money += money;
    }

    public void addTime(int time) {
        this.rewardTime += time;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int getMoney() {
        return money;
    }

    public ArrayList<DemandInfo> getDemand() {
        return demandInfosList;
    }

    public boolean getShow() {
        return showDemand;
    }

    /**
     * True when every demand's flag is set; an empty list also gives true.
     */
    public boolean check() {
        for (DemandInfo info : demandInfosList) {
            if (!info.getFlag()) {
                return false;
            }
        }
        DeBug.Log(getClass(), "完成-00-0000------------------------");
        return true;
    }

    /**
     * Returns the bar's fill width in texture pixels as last computed in Progress.draw, not a
     * fraction; before the first draw it is the full bar width.
     */
    public int getProgress() {
        return (int) progress.progress;
    }

    /**
     * Draws the bubble background from three textures: a top cap, a middle strip stretched by num,
     * and a bottom cap, with num chosen from the demand count. Field initialisers run in textual
     * order, so the textures load before getNum() runs, and both exist before the constructor
     * sizes the group.
     */
    class Dialog extends Group {
        int shan = 0;
        float xx = 0, yy = 0;
        Texture dialog[] = {
                screen.getRealTexture("dialog0.png"),
                screen.getRealTexture("dialog1.png"),
                screen.getRealTexture("dialog2.png"),
        };
        int num = getNum();
        float bottom;

        public Dialog() {
            // Height = top + num × middle + bottom. yy is then the top cap's lower edge, and
            // bottom is the bottom cap's lower edge, which these formulas put at 0. For example,
            // caps of 30 and 20, a middle of 10 and num 5 give height 100, yy 70 and bottom 0.
            setSize(dialog[0].getWidth(), dialog[0].getHeight() + (num * dialog[1].getHeight()) + dialog[2].getHeight());
            yy = getHeight() - dialog[0].getHeight();
            bottom = yy - dialog[2].getHeight() - dialog[1].getHeight() * num;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Tints the bubble while progress.oupTime() reports 5 or less, and draws it in white
            // otherwise.
            if (progress.oupTime() <= 5) {
                shan++;
                batch.setColor(new Color(0.84313f, 0.84705f, 0.53725f, 1f));
            } else {
                batch.setColor(Color.WHITE);
            }
            // Positions use xx and yy only, not getX and getY. These draws run before super.draw
            // applies this group's transform, so they are in the dialog group's coordinates, where
            // Dialog sits at (0, 0).
            batch.draw(dialog[0], xx, yy,
                    getOriginX(), getOriginY(),
                    dialog[0].getWidth(), dialog[0].getHeight(),
                    getScaleX(), getScaleY(),
                    0, 0, 0,
                    dialog[0].getWidth(), dialog[0].getHeight(), false, false);
            // With Dialog's origin left at (0, 0), a y scale of num stretches the single strip
            // from yy - num × strip height up to yy.
            batch.draw(dialog[1], xx, yy - dialog[1].getHeight() * num,
                    getOriginX(), getOriginY(),
                    dialog[1].getWidth(), dialog[1].getHeight(),
                    getScaleX(), num,
                    0, 0, 0,
                    dialog[1].getWidth(), dialog[1].getHeight(), false, false);
            batch.draw(dialog[2], xx, yy - dialog[2].getHeight() - dialog[1].getHeight() * num,
                    getOriginX(), getOriginY(),
                    dialog[2].getWidth(), dialog[2].getHeight(),
                    getScaleX(), getScaleY(),
                    0, 0, 0,
                    dialog[2].getWidth(), dialog[2].getHeight(), false, false);
            super.draw(batch, parentAlpha);
        }

        /**
         * Number of middle strips: 7 for more than three demands, 5 for three, 3 otherwise, and 7
         * whenever the first two demands are both burgers; three demands that start with two
         * burgers give 7, not 5. This name shadows the outer getNum, so the field initialiser
         * calls this one.
         */
        private int getNum() {
            int listSize = demandInfosList.size();
            int num;
            if (listSize > 3) {
                num = 7;
            } else if (listSize == 3) {
                num = 5;
            } else {
                num = 3;
            }
            if (listSize > 1 &&demandInfosList.get(0).getType() == 0 && demandInfosList.get(1).getType() == 0) {
                num = 7;
            }
            return num;
        }
    }

    /**
     * Countdown bar: act() pulls the remaining time from ZTime each frame, and draw() turns it
     * into a fill width. The clock only advances while JS is true.
     */
    class Progress extends TActor {
        boolean JS;
        Texture diRegion = screen.getRealTexture("progress1.png");
        Texture tiaoRegion = screen.getRealTexture("progress2.png");
        ZTime zTime = new ZTime(0);
        long time;
        long currentTime;
        /**
         * Starts at the full bar width; draw() overwrites it every frame.
         */
        float progress = tiaoRegion.getWidth();

        public Progress() {
            setSize(diRegion.getWidth(), diRegion.getHeight());
        }

        @Override
        public void act(float delta) {
            // super.act runs the scale-in action before the remaining time is refreshed.
            super.act(delta);
            currentTime = updateTime();
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // This is long arithmetic (width × remaining / total), truncated and then stored as a
            // float; a 200-pixel bar with 5000 of 20000 left gives 50. initTime must have set a
            // nonzero total before drawing, or the long division throws ArithmeticException.
            progress = tiaoRegion.getWidth() * currentTime / time;
            // The fill is drawn first, then diRegion on top at the fill texture's full size, so
            // the frame overlays the fill.
            batch.draw(tiaoRegion, getX(), getY(),
                    getOriginX(), getOriginY(),
                    progress, tiaoRegion.getHeight(),
                    getScaleX(), getScaleY(),
                    0, 0, 0, (int) progress,
                    tiaoRegion.getHeight(), false, false);
            batch.draw(diRegion, getX(), getY(),
                    getOriginX(), getOriginY(),
                    tiaoRegion.getWidth(), tiaoRegion.getHeight(),
                    getScaleX(), getScaleY(),
                    0, 0, 0,
                    tiaoRegion.getWidth(), tiaoRegion.getHeight(), false, false);

        }

        public void initTime(int time) {
            // Scales the seconds by 1000 and hands the result to ZTime.countdownStart.
            this.time = time * 1000;
            zTime.countdownStart(this.time);
        }

        public void startJS(){
            JS = true;
        }

        private long updateTime() {
            // The clock holds still while either intro-hand flag in DataManager is set, while JS
            // is false, and for durations of 999 seconds or more (waitTime 999 gives 999000, and
            // 999 is not below 999); the remaining time is returned in every case.
            if (!DataManager.getInstance().introHand1&&!DataManager.getInstance().introHand2) {
                if (JS) {
                    if (time / 1000 < 999) {
                        zTime.countDown();
                    }
                }
                return zTime.s_timeRemain;
            } else {
                return zTime.s_timeRemain;
            }
        }

        public int oupTime() {
            return zTime.oupTime();
        }

    }


}
