/*
 * Shows one food ingredient as an image and holds its name, index, type, price and a selection
 * flag. For coke and beef it also runs a timed change of state. act does nothing while the owning
 * group's screen is paused, so the timed changes stop as well. charging and reset read the group's
 * screen, light and effects, so setGameGroup must be called first.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralrofen.hanbao.groups.GameGroup;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.TImage;

/**
 * description:所有的食材类
 */
public class MaterialsActor extends TImage implements Cloneable {

    boolean beChoose;
    int index, type, price;
    GameGroup gameGroup;
    public boolean isCooked = false; // 是否熟了
    public boolean isCooking = false;// 是否在煎
    public boolean isFulled = false; // 是否充满气

    /**
     * Leaves the name unset, so charging and reset need setName first because they call equals on
     * getName().
     */
    public MaterialsActor(TextureRegion region) {
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * The actor's size is the region's pixel size, and the fields feed getIndex, getType and
     * getPrice.
     */
    public MaterialsActor(String name, int index, int type, int price, TextureRegion region) {
        setName(name);
        this.index = index;
        this.type = type;
        this.price = price;
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public MaterialsActor(Texture texture) {
        this(new TextureRegion(texture));
    }

    public void resetActor(Texture texture) {
        resetActor(new TextureRegion(texture));
    }

    /**
     * Swaps the image and resizes to the new region; the position does not change.
     */
    public void resetActor(TextureRegion region) {
        setDrawable(new TextureRegionDrawable(region));
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public int getPrice() {
        return price;
    }

    public void setGameGroup(GameGroup gameGroup) {
        this.gameGroup = gameGroup;
    }

    @Override
    public void act(float delta) {
        if (gameGroup != null) {
            // Because queued actions only advance in super.act, the 7 second delays in charging
            // count only unpaused time.
            if (!gameGroup.gameScreen.getPause()) super.act(delta);
        } else super.act(delta);
    }

    public void charging() {
        // The isFulled check keeps a full coke from starting another fill.
        if (getName().equals("coke") && !isFulled) {
            gameGroup.startEffect(gameGroup.cokeEffect);
            SoundManager.playSound(20);
            // Actions.delay waits 7 seconds of act time, then runs the inner action once;
            // returning true ends it.
            addAction(Actions.delay(7, new Action() {
                @Override
                public boolean act(float delta) {
                    isFulled = true;
                    setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("coke_show.png")));
                    // The light image turns green to show the coke is full, and reset turns it red
                    // again.
                    gameGroup.lightImage.setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("light_green.png")));
                    gameGroup.stopEffect(gameGroup.cokeEffect);
                    SoundManager.playSound(21);
                    return true;
                }
            }));
        } else if (getName().equals("beef") && !isCooking) {
            // Setting isCooking at once stops a second call from starting a second fry while this
            // one runs.
            isCooking = true;
            gameGroup.startEffect(gameGroup.fryEffect);
            SoundManager.playSound(18);
            addAction(Actions.delay(7, new Action() {
                @Override
                public boolean act(float delta) {
                    isCooking = false;
                    isCooked = true;
                    setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("beef.png")));
                    // The first fry effect stops and the second starts, so the pan effect changes
                    // once the beef is done.
                    gameGroup.stopEffect(gameGroup.fryEffect);
                    gameGroup.startEffect(gameGroup.fry2Effect);
                    SoundManager.playSound(19);
                    return true;
                }
            }));
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setChoose(boolean choose) {

        this.beChoose = choose;
    }

    public boolean getBeChoose() {
        return beChoose;
    }

    /**
     * Names other than coke and cheese are left unchanged.
     */
    public void reset() {
        if (getName().equals("coke")) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("coke0.png")));
            gameGroup.lightImage.setDrawable(new TextureRegionDrawable(gameGroup.gameScreen.getRegion("light_red.png")));
            setPosition(Constant.Position.CokeStartPosition[0][0],Constant.Position.CokeStartPosition[0][1]);
            // isFulled has just been cleared, so this call starts a new 7 second fill from the
            // start position.
            charging();
        }else if(getName().equals("cheese")){
            setPosition(Constant.Position.CheeseStartPosition[0], Constant.Position.CheeseStartPosition[1]);
        }
    }

    @Override
    public MaterialsActor clone() {
        return (MaterialsActor) super.clone();
    }
}
