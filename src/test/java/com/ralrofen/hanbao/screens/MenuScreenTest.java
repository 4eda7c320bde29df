package com.ralrofen.hanbao.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrofen.hanbao.HanbaoPlay;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.view.TButton;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MenuScreenTest {

    @Test
    @SuppressWarnings("unchecked")
    public void loadsThenOffersSettingsAndTheChallengeMinutes() throws Exception {
        MakeHanbao game = HanbaoPlay.create("maxLv", 31);
        MenuScreen menu = (MenuScreen) HanbaoPlay.screen(game);
        assertSame(menu.getRoot(), TGame.loadingScreen.getParent());
        HanbaoPlay.frames(game, 300, "menu");
        assertNull(TGame.loadingScreen.getParent());
        for (Actor b : new Actor[]{menu.btnStory, menu.btnEndless, menu.btnChallenge})
            assertSame(menu.getRoot(), b.getParent());

        HanbaoPlay.tap(game, menu.btnBJRight);
        HanbaoPlay.frames(game, 3, null);
        HanbaoPlay.tap(game, menu.btnList.get(2));
        HanbaoPlay.frames(game, 15, null);
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(menu.setDialog, "musicImage"));
        assertFalse(DataManager.getInstance().getMusic());
        HanbaoPlay.tap(game, ((List<Actor>) HanbaoPlay.get(menu.setDialog, "btnActors")).get(2));
        HanbaoPlay.frames(game, 5, null);

        HanbaoPlay.tap(game, menu.btnChallenge);
        HanbaoPlay.frames(game, 5, null);
        assertEquals(1, menu.challenge.getScaleX(), 0);
        List<Actor> buttons = new ArrayList<>();
        for (Actor a : menu.challenge.getChildren()) if (a instanceof TButton) buttons.add(a);
        HanbaoPlay.tap(game, buttons.get(2));
        assertEquals("game", HanbaoPlay.screen(game).name);
        assertEquals(2, game.getGameModel());
        assertEquals(5, DataManager.getInstance().getChallengeTime());
    }
}
