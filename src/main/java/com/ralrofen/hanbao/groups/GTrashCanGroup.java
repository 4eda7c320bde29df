/*
 * Shows a trash can whose lid slides aside while something is over it, and charges the player for
 * discarded items. enter is given a dragged actor and opens or closes the lid from their overlap;
 * the open flag keeps the lid animations from repeating. delete counts the discard, sums the
 * prices of a Group's item children, takes that sum from the total and floats a "- $" label. A
 * click, when the guide allows it, discards a held Group by opening the lid and asking doingLayer
 * to delete it.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GTrashCanGroup extends Group implements Constant {

    private Image trashTop;
    private float topX;
    private float topY;
    GameScreen gameScreen;
    private boolean open;

    GTrashCanGroup(final GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        Image trashBottom = new Image(gameScreen.getTexture("Garbage.png"));
        trashTop = new Image(gameScreen.getTexture("Garbagelid.png"));

        addActor(trashBottom);
        addActor(trashTop);

        // Fixed bounds of 100 by 57. The lid's rest position is centred horizontally and flush
        // with the top; an 80-wide lid rests at x 10.
        setBounds(92, 22, 100, 57);
        topX = getWidth() / 2 - trashTop.getWidth() / 2;
        topY = getHeight() - trashTop.getHeight();
        trashTop.setPosition(topX, topY);

        delete = false;

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DeBug.Log(getClass(), "点击垃圾筒");

                //判断一下是否能点击
                if (gameScreen.gameGroup.guide != null) {
                    // Gating applies only when a guide exists and the level is not 1000. A step
                    // below 18 blocks the click; on level 1 past step 18, the click is also
                    // blocked until getHaveGuide(0) is true. Step exactly 18 passes.
                    if (DataManager.getInstance().getCurrentLv() != 1000) {
                        if (gameScreen.gameGroup.guide.steps < 18) {
                            //第一关的 引导还没有过
                            return;
                        } else {

                            if (DataManager.getInstance().getCurrentLv() == 1 &&  gameScreen.gameGroup.guide.steps>18){
                                if(!DataManager.getInstance().getHaveGuide(0)){
                                    return;
                                }
                            }
                        }
                    }
                }

                // Only a held Group is discarded. The delete flag stays true just while
                // doingLayer.delete(-1) runs, and the held reference is cleared afterwards.
                if (gameScreen.gameGroup.inFingerActor != null) {
                    if (gameScreen.gameGroup.inFingerActor instanceof Group) {
                        delete = true;
                        gameScreen.gameGroup.lvOne2Two(24);
                        GTrashCanGroup.this.putTrashin();
                        gameScreen.gameGroup.doingLayer.delete(-1);
                        gameScreen.gameGroup.inFingerActor = null;
                        delete = false;
                    }
                }
            }
        });

    }

    /**
     * 有东西进来了 判断是 否 开 或 闭
     *
     * @return 本次由关变开时为 true
     */
    boolean enter(Actor actor) {
        // Returns true only when the lid changes from closed to open, so the caller can react once
        // per entry. Moving away while the lid is open closes it.
        boolean hit = false;
        if (MyUtils.isIntersection(actor, this)) {
            if (!open) {
                putTrashin();
                hit = true;
            }
        } else {
            if (open) {
                putTrashOver();
            }
        }
        return hit;
    }


    boolean getOpen() {
        return open;
    }

    boolean delete;

    /**
     * 删除
     *
     * @param actor actor
     *              增加被删除次数 在数据中记录
     */
    public void delete(Actor actor) {
        // The lid closes even when actor is null, but only a non-null actor is counted, charged
        // and removed.
        putTrashOver();
        int LostMoney = 0;
        if (actor != null) {
            DeBug.Log(getClass(), "放入垃圾筒删除------");
            DataManager.getInstance().d_discarded++;
            DeBug.Log(getClass(), "放入垃圾筒删除------" + DataManager.getInstance().d_discarded);

            // Only direct MaterialsActor children of a Group are priced. Any other actor still
            // counts as discarded, costs 0 and shows "- $0".
            if (actor instanceof Group) {
                DeBug.Log(getClass(), "放入垃圾筒删除---这是一个Group---");
                Array<Actor> children = ((Group) actor).getChildren();
                for (Actor child : children) {
                    DeBug.Log(getClass(), "放入垃圾筒删除---这Group--里面的演员-" + child.getName());
                    if (child instanceof MaterialsActor) {
                        //计算丢失的钱
                        int money = ((MaterialsActor) child).getPrice();
                        DeBug.Log(getClass(), "损失钱数------" + money);
                        LostMoney += money;
                    }
                }
            }
            lostMoney(LostMoney);
            actor.remove();
        }
    }

    /**
     * 动效
     */
    private void putTrashin() {

        open = true;
        // The open lid sits 15 right of and 8 above its rest position. The final run pins the
        // exact spot after the 0.15 s move.
        final float x = topX + 15;
        final float y = topY + 8;

        trashTop.addAction(sequence(
                moveTo(x, y, 0.15f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        trashTop.setPosition(x, y);
                    }
                })
        ));

    }


    /**
     * 动效
     */
    private void putTrashOver() {

        open = false;

        trashTop.addAction(sequence(
                moveTo(topX, topY, 0.15f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        trashTop.setPosition(topX, topY);
                    }
                })
        ));

    }


    private void lostMoney(int money) {
        DeBug.Log(getClass(), "损失：" + money + " 钱");
        final DataManager dataManager = DataManager.getInstance();
        // The lost-money tally always grows by the full amount, but the total stops at 0. With a
        // total of 5 and a loss of 8, the total becomes 0 and the tally still rises by 8.
        dataManager.d_loseMoney += money;
        dataManager.d_total -= money;
        if (dataManager.d_total <= 0)
            dataManager.d_total = 0;
        final Group group = new Group();
        Label.LabelStyle labelStyle = new Label.LabelStyle(gameScreen.getBitmapFont("uiText"), new Color(1, 1, 1, 1));
        final Label mLabel = new Label("- $" + String.valueOf(money), labelStyle);
        mLabel.setAlignment(Align.left);
        mLabel.setSize(mLabel.getPrefWidth(), mLabel.getPrefHeight());
        MyUtils.setOriginCenter(mLabel);
        group.addActor(mLabel);

        group.setSize(mLabel.getWidth(), mLabel.getHeight());

        // The label is centred on x 45 in this group. It rises from 40 to 140 while fading out
        // over 1.5 s, then removes itself.
        final float x = 45 - group.getWidth() * 0.5f;

        group.setPosition(x, 40);
        addActor(group);
        group.addAction(sequence(
                parallel(moveTo(x, 140, 1.5f), alpha(0.0f, 1.5f)),
                run(new Runnable() {
                    @Override
                    public void run() {
                        group.remove();
                        group.clear();
                    }
                })));
    }
}
