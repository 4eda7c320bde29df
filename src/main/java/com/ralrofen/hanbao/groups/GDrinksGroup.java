/*
 * Builds a panel of three scrollable columns of shop items on a background image, one column for
 * each item list held by the game singleton. startGame first tears down the previous columns. It
 * then calls layer for each list, which makes one slot image per item and puts a MaterialsActor in
 * each unlocked slot and a lock image in each remaining slot. setScrollPane wraps each column in a
 * ScrollPane added to this group. The slot, item and lock lists filled during building are later
 * read by the selection methods to highlight one slot by name and reset choices.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.T;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * This is : 饮料 甜品 超市 零食 层
 */

public class GDrinksGroup extends Group implements Constant {

    GameGroup gameGroup;
    GameScreen gameScreen;

    /**
     * Background image; its size sets this group's bounds and the column positions computed in
     * startGame.
     */
    TImage bj;
    boolean choose = false;
    /**
     * 未解锁商品的上锁图片
     */
    ArrayList<TImage> lockImages = new ArrayList<>();
    /**
     *  饮料 甜品 超市 零食
     */
    ScrollPane dessertScrollPane;
    ScrollPane drinksScrollPane;
    ScrollPane snackScrollPane;
    public ArrayList<ScrollPane> mScrollPanes = new ArrayList<>();
    ArrayList<MaterialsActor> materialsActors = new ArrayList<>();

    /**
     * Drawable swapped onto a slot when it is selected; rectImage is the normal slot drawable it
     * is swapped back to.
     */
    TextureRegionDrawable bechoose;


    /**
     * One slot image per item in every column, each named after its item, so chooseRectImage can
     * match a slot by name.
     */
    ArrayList<TImage> rectImages = new ArrayList<>();
    TextureRegionDrawable rectImage;
    /**
     * 每一层的锁
     */
    TextureRegion dlock;

    public GDrinksGroup(GameGroup gameGroup) {
        this.gameGroup = gameGroup;

        gameScreen = this.gameGroup.gameScreen;
        bj = new TImage(gameScreen.getTexture("drinkdbj.png"));
        bechoose = new TextureRegionDrawable(gameScreen.getRegion("drinkcxbj.png"));

        // The group takes the background's size, which is also the area touchInThis tests against.
        setBounds(0, 0, bj.getWidth(), bj.getHeight());
        addActor(bj);

        rectImage = new TextureRegionDrawable(gameScreen.getRegion("drinkxbj.png"));
        dlock = gameScreen.getRegion("dlock.png");
        jump = false;
    }


    /**
     * 重新布置三层商品
     */
    public void startGame() {
        // Must run before the layer calls, since layer appends to the same lists that clearGame
        // empties.
        clearGame();
        float[] y = new float[3];
        y[0] = 5f;
        y[1] = bj.getHeight() / 3 + 1.5f;
        y[2] = bj.getHeight() / 3 * 2 + 1.3f;

        MakeHanbao myGame = MakeHanbao.getInstance();
        //判断新手引导 解锁info
        if (myGame.guide != null) {
            // With a guide present and its step not 3, non-normal modes unlock everything
            // temporarily and normal mode reloads the saved unlock data; with no guide, or at step
            // 3, the current unlock counts are used as they are.
            if (myGame.guide.steps != 3) {
                if(myGame.getGameModel()!=NormalMode) {
                    myGame.UnlockAllTemp();
                }else{
                    myGame.getUnLockData();
                }
            }
        }


        // Each item list is paired with its unlock count: only the first that many entries get a
        // usable item actor.
        Group dessertGroup = layer(myGame.dessertInfos, myGame.DessertUnLock, 8, y[0]);
        Group drinksGroup = layer(myGame.drinksInfos, myGame.DrinksUnLock, 8, y[1]);
        Group snacksGroup = layer(myGame.snacksInfos, myGame.SnackUnLock, 8, y[2]);

        Skin skin = new Skin();
        skin.add("bar", gameScreen.getRealTexture("bar.png"));

        // Columns are 80 wide and 168 high at y 8. Drinks sit at x 5, desserts at a third of the
        // width plus 1.5, and snacks at two thirds minus 1.3; for a 270-wide background that gives
        // 91.5 and 178.7.
        snackScrollPane = setScrollPane(skin, "bar", snacksGroup, bj.getWidth() / 3 * 2 - 1.3f, 8, 80f, 168f);
        dessertScrollPane = setScrollPane(skin, "bar", dessertGroup, bj.getWidth() / 3 + 1.5f, 8, 80f, 168f);
        drinksScrollPane = setScrollPane(skin, "bar", drinksGroup, 5f, 8, 80f, 168f);

        // clearGame removes exactly these panes on the next startGame, so every pane built here
        // must be added to this list.
        mScrollPanes.add(snackScrollPane);
        mScrollPanes.add(dessertScrollPane);
        mScrollPanes.add(drinksScrollPane);
    }

    /**
     * Removes the old panes from this group and empties every tracking list, so calling startGame
     * again does not pile up duplicate columns or stale lookups.
     */
    private void clearGame() {
        jump = false;
        for (ScrollPane mScrollPane : mScrollPanes) {
            mScrollPane.remove();
        }
        mScrollPanes.clear();
        materialsActors.clear();
        rectImages.clear();
        lockImages.clear();
    }

    /**
     * 一层商品
     *
     * @param infos   信息
     * @param unLock  解锁个数
     * @param groupX x
     * @param groupY y
     * @return GRoup
     */
    private Group layer(List<MaterialsInfo> infos, int unLock, float groupX, float groupY) {
        long start = System.currentTimeMillis();
        VerticalGroup group = new VerticalGroup();
        //竖着可以滑动的
        int length = infos.size();
        // Every item gets a slot. Locked items still get a named slot image, so they appear in
        // rectImages but not in materialsActors.
        for (int i = 0; i < length; i++) {
            MaterialsInfo materialsInfo = infos.get(i);
            String name = materialsInfo.getName();
            int type = materialsInfo.getType();
            int price = materialsInfo.getPrice();

            TImage bjImage = new TImage(rectImage);

            Group item = new Group();
            T.at(item).size(bjImage).addTo(group);
            bjImage.addTo(item);
            rectImages.add(bjImage);
            // The slot carries the item name so chooseRectImage can find it.
            bjImage.setName(name);

            DeBug.Log(getClass(), "饮料甜品小吃名字：：" + name + "      第：" + i + "  个" + "已解锁个数：" + unLock);
            // An index below the unlock count means unlocked. With unLock 3 and 8 items, indices
            // 0–2 get item actors and 3–7 get lock images.
            if (i < unLock) {//是解锁的
                MaterialsActor materialsActor = new MaterialsActor(name, i, type, price,
                        gameScreen.getRegion(name + "_show.png"));
                materialsActors.add(materialsActor);
                //设置位置
                materialsActor.setPosition(item.getWidth() / 2, item.getHeight() / 2, Align.center);
                item.addActor(materialsActor);
            } else {
                TImage lockImage = new TImage(dlock);
                item.addActor(lockImage);
                lockImages.add(lockImage);
            }
        }
        // Height is the slot height plus 2, times the item count. For example, 40-high slots and 8
        // items give 336, taller than the 168-high pane, so the column scrolls.
        group.setBounds(0, 0, rectImage.getMinWidth(), (rectImage.getMinHeight() + 2) * length);
        // Reversing the order puts the first item at the bottom of the column instead of the top.
        group.reverse();
        DeBug.Log(getClass(), "测试饮料组时间=-========：：" + (System.currentTimeMillis() - start));
        return group;
    }

    boolean jump;


    /**
     * 设置 滑动的layer层
     *
     * @param skin  皮肤 包
     * @param name  片名字
     * @param group 图层组
     * @param x     X
     * @param y     Y
     * @param w     W
     * @param h     H
     */
    private ScrollPane setScrollPane(Skin skin, String name, Group group, float x, float y, float w, float h) {
        DeBug.Log(getClass(), "11111111:::" + skin.find(name));
        // The style only supplies the vertical scroll knob, taken from the named skin drawable;
        // the background and the other bar parts stay null.
        final ScrollPane mScrollPane = new ScrollPane(group,
                new ScrollPane.ScrollPaneStyle(null, null, null, null, skin.getDrawable(name)));
        mScrollPane.setVariableSizeKnobs(false);
        mScrollPane.setFadeScrollBars(true);

        mScrollPane.setOverscroll(false, false);
        mScrollPane.setBounds(x, y, w, h);
        // Lays the pane out first, so setting the scroll percentage below works against the real
        // content height. A value of 1 scrolls to the bottom, where the reversed column shows its
        // first items.
        mScrollPane.validate();

        mScrollPane.setScrollPercentY(1.0f);
        mScrollPane.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DeBug.Log(getClass(), "滑动距离：" + mScrollPane.getScrollX());

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                if (DataManager.getInstance().introHand2) {
                    DataManager.getInstance().introHand2 = false;
                    gameGroup.handImage.remove();
                }
            }
        });
        addActor(mScrollPane);
        MyUtils.setOriginCenter(mScrollPane);
        return mScrollPane;
    }

    public ArrayList<MaterialsActor> getMaterialsActors() {
        return materialsActors;
    }

    public ArrayList<ScrollPane> getmScrollPanes() {
        return mScrollPanes;
    }

    /**
     * Resets every slot to the normal drawable, then highlights each slot whose name equals name.
     * For each match it also calls lvOne2Two(22) and clears the selection in doingLayer. If
     * nothing matches, all slots end up plain.
     */
    public void chooseRectImage(String name) {

        for (TImage image : rectImages) {
            DeBug.Log(getClass(), "选中的名字是:  " + image.getName());
            image.setDrawable(rectImage);
            if (image.getName().equals(name)) {
                gameScreen.gameGroup.lvOne2Two(22);
                image.setDrawable(bechoose);
                gameScreen.gameGroup.doingLayer.clearChoose();
            }
        }
    }

    /**
     * Resets every slot's look and then deselects every item actor.
     */
    public void clearChooseRectActions() {
        for (TImage rectImage : rectImages) {
            rectImage.setDrawable(this.rectImage);
        }
        clearChoose();
    }


    /**
     * Returns the last actor with a matching name, or null; a locked item has no actor, so its
     * name also yields null.
     */
    public MaterialsActor findMaterialsActor(String name) {
        MaterialsActor materialsActor = null;
        for (MaterialsActor candidate : materialsActors) {
            if (candidate.getName().equals(name)) {
                materialsActor = candidate;
            }
        }
        return materialsActor;
    }

    public void clearChoose() {
        ListIterator<MaterialsActor> iterator = materialsActors.listIterator();
        while (iterator.hasNext()) {
            MaterialsActor mat = iterator.next();

            mat.setChoose(false);
        }
    }

    /**
     * Compares the point with this group's position and size; all tests are strict, so a point
     * exactly on an edge counts as outside.
     */
    public boolean touchInThis(float x, float y) {

        if (x <= this.getX()) {
            return false;
        }
        if (x >= this.getX() + getWidth()) {
            return false;
        }
        if (y <= this.getY()) {
            return false;
        }
        if (y >= this.getY() + getHeight()) {
            return false;
        }

        return true;

    }

}
