/*
 * Runs the gameplay screen. On assign it builds a GameGroup, adds it as an actor and starts a
 * game, which fills the NPC cache and readies the group. The NPC widgets are built once per screen
 * instance and reused on later starts, and getSpineWidgets hands out that same list. Showing the
 * screen readies the group again, plays bgm 1 and hides ads. Pausing calls the group's uiLayer,
 * while bPause is only stored and read here.
 */
package com.ralrofen.hanbao.screens;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.groups.GameGroup;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.view.SpineWidget;

import java.util.ArrayList;

/**
 * 游戏的 screen
 * 主要包含游戏所需的UI和logic
 */

public class GameScreen extends TScreen {

    public GameGroup gameGroup;//游戏界面的ui
    ArrayList<SpineWidget> cachedNpc = new ArrayList<SpineWidget>();

    private boolean bPause = false;

    public GameScreen(TGame myGame, String name) {
        super(myGame,name,new PolygonSpriteBatch());
        this.name=name;
    }

    public ArrayList<SpineWidget> getSpineWidgets() {
        return cachedNpc;
    }

    @Override
    public void assign() {
        super.assign();
        initUI();
    }

    @Override
    public void show() {
        super.show();
        // gameGroup is set only in initUI, so this guards a show that comes before assign.
        if (gameGroup != null)
            gameGroup.ready();
        SoundManager.playBgm(1);
        MakeHanbao.handler.hideAds();
    }

    private void initUI() {

        gameGroup = new GameGroup(this);
        addActor(gameGroup);
        startGame();
    }


    public void startGame() {
        initSpine();
        gameGroup.ready();
    }
    public void initSpine() {
        long start = System.currentTimeMillis();
        System.out.println("缓存NPC的个数：  " + cachedNpc.size());
        // Filling only an empty cache means repeated startGame calls reuse the same widgets
        // instead of appending duplicates.
        if (cachedNpc.size() == 0) {
            //缓存NPC
            for (String nameString : Constant.peopleName) {
                // Each name in Constant.peopleName loads its "<name>.json" skeleton and is also
                // set as the actor name.
                SpineWidget npcActor = new SpineWidget(this, nameString, nameString + ".json", 0.9f);
                npcActor.setName(nameString);
                cachedNpc.add(npcActor);
            }
        }
        DeBug.Log(getClass(), "游戏到加载NPC时间：：" + (System.currentTimeMillis() - start));
    }


    public void setPause(boolean bPause) {
        this.bPause = bPause;
    }

    public boolean getPause() {
        return bPause;
    }


    @Override
    public void pause() {
        super.pause();
        DeBug.Log(getClass(), "暂停-------");
        // Same guard as in show, since pause can arrive before the UI exists.
        if (gameGroup != null)
            gameGroup.uiLayer.call();
    }
}
