/*
 * Shows the level selection screen. Assign builds a LevelGroup, adds it, then starts it and
 * refreshes its gold count. Show only switches to bgm 0 and hides ads, without calling
 * super.show(). lvUp forwards to the group.
 */
package com.ralrofen.hanbao.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.groups.LevelGroup;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.DeBug;

/**
 * 进入关卡选择的界面
 */
public class LevelScreen extends TScreen {


    public LevelGroup chooseGroup;

    public LevelScreen(TGame myGame, String name) {
        super(myGame,name,new PolygonSpriteBatch());
        this.name=name;
    }

    @Override
    public void assign() {
        super.assign();
        initUI();
    }


    @Override
    public void show() {
        SoundManager.playBgm(0);
        MakeHanbao.handler.hideAds();
    }



    private void initUI() {
        DeBug.Log(getClass(), "选择界面-------show");
        chooseGroup = new LevelGroup(this);
        addActor(chooseGroup);
        startGame();
    }

    /**
     * Needs chooseGroup from initUI, so this must run only after assign.
     */
    public void startGame() {
        chooseGroup.startGame();
        chooseGroup.changeGoldNum();
    }

    public void lvUp() {
        chooseGroup.lvUp();
    }


}
