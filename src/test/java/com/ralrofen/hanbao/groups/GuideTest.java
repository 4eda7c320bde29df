/*
 * Drives the tutorial by its step counter. The tests tap the guide, the map and the level's start
 * button, and check guide.steps after each tap. Level one starts with nothing saved, so the whole
 * first guide runs. Level three starts with guide0 done and one drink unlocked, so only the drinks
 * part of the guide shows.
 */
package com.ralrofen.hanbao.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrofen.hanbao.HanbaoPlay;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.view.NpcActor;

import org.junit.Test;

import java.util.List;

public class GuideTest {

    /** Lets the guide's speech come in, then taps it. */
    private static void next(MakeHanbao game, Guide guide) throws Exception {
        HanbaoPlay.frames(game, 25, null);
        HanbaoPlay.tap(game, guide);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNewPlayerIsGuidedThroughLevelOne() throws Exception {
        MakeHanbao game = HanbaoPlay.start();
        Guide guide = game.guide;
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(HanbaoPlay.screen(game), "btnStory"));
        HanbaoPlay.frames(game, 300, "choose");
        assertEquals(0, guide.steps);
        next(game, guide);
        assertEquals(1, guide.steps);
        HanbaoPlay.frames(game, 3, null);
        LevelGroup map = game.chooseScreen.chooseGroup;
        // teams is cast through List<?> so that the first level's button can be reached as an
        // Actor.
        HanbaoPlay.tap(game, ((List<Actor>) (List<?>) map.teams).get(0));
        assertEquals(2, guide.steps);
        HanbaoPlay.frames(game, 10, null);
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(map.dialog, "btnStart"));
        HanbaoPlay.frames(game, 300, "game");
        // Starting the level moves the guide from step 2 to step 4 without any tap on the guide.
        assertEquals(4, guide.steps);
        next(game, guide);
        // Steps 5 to 9 each advance with a single tap on the guide, with no frames rendered in
        // between.
        for (int step = 5; step < 10; step++) {
            assertEquals(step, guide.steps);
            HanbaoPlay.tap(game, guide);
        }
        assertEquals(10, guide.steps);
        GameGroupTest.customer(game);
        // Once a customer is ready, one more tap on the guide jumps it from step 10 to step 24.
        next(game, guide);
        assertEquals(24, guide.steps);

        for (int i = 0; i < 10 && GameGroupTest.customer(game) != null; i++)
            GameGroupTest.serve(game, GameGroupTest.customer(game));
        // After the level, guide 0 is stored as done. d_customer is 3, the number of customers
        // NpcManagerTest finds planned for level 1.
        assertTrue(DataManager.getInstance().getHaveGuide(0));
        assertEquals(3, DataManager.getInstance().d_customer);
    }

    @Test
    public void levelThreeShowsWhereTheDrinksAre() throws Exception {
        MakeHanbao game = HanbaoPlay.start("guide0", true, "maxLv", 3, "DrinksUnLock", 1);
        GameGroup g = GameGroupTest.play(game, 3);
        NpcActor first = GameGroupTest.customer(game);
        // The guide is at step 21 when the first customer appears. Tapping the coke moves it to
        // 22, and tapping the customer moves it to 23 and stores guide 1 as done.
        assertEquals(21, game.guide.steps);
        HanbaoPlay.tap(game, g.drinksGroup.findMaterialsActor("coke"));
        assertEquals(22, game.guide.steps);
        HanbaoPlay.tap(game, first);
        assertEquals(23, game.guide.steps);
        assertTrue(DataManager.getInstance().getHaveGuide(1));
    }
}
