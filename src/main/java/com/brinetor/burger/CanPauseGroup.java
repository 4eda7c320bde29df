/*
 * Group whose children advance their actions only while the game has started and isn't paused;
 * drawing still happens.
 */
package com.brinetor.burger;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 判断是否暂停的group，ui能用
 */

public class CanPauseGroup extends Group {
    public GameScreen gameScreen;

    public CanPauseGroup(GameScreen gameScreen){
        this.gameScreen = gameScreen;
    }
    @Override
    public void act(float delta) {
        if(isActive()){
            super.act(delta);
        }
    }

    public boolean isActive() {
        return !gameScreen.isPause && gameScreen.isStart;
    }
}
