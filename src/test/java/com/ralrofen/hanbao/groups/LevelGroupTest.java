/*
 * Checks the story map after saving maxLv 2 and two stars for level 1. It covers the stars drawn
 * on a level button, which levels are unlocked, and that a level's dialog starts story mode.
 */
package com.ralrofen.hanbao.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrofen.hanbao.HanbaoPlay;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.manager.DataManager;

import org.junit.Test;

public class LevelGroupTest {

    @Test
    public void theMapOpensReachedLevelsAndStartsOne() throws Exception {
        MakeHanbao game = HanbaoPlay.start("guide0", true, "guide1", true, "maxLv", 2, "star1", 2);
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(HanbaoPlay.screen(game), "btnStory"));
        HanbaoPlay.frames(game, 300, "choose");
        LevelGroup map = game.chooseScreen.chooseGroup;
        assertEquals(80, map.teams.size());
        final TextureRegion star = (TextureRegion) HanbaoPlay.get(map, "star");
        final int[] stars = {0};
        // The batch only counts draws of the map's star region instead of drawing, so a single
        // draw of the first button gives its star count.
        PolygonSpriteBatch batch = new PolygonSpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y) {
                if (region == star) stars[0]++;
            }
        };
        batch.begin();
        ((Actor) map.teams.get(0)).draw(batch, 1);
        batch.end();
        assertEquals(2, stars[0]);
        // Indices 0 and 1, up to maxLv 2, are unlocked; index 2 is still locked.
        assertEquals(true, HanbaoPlay.get(map.teams.get(1), "unLock"));
        assertEquals(false, HanbaoPlay.get(map.teams.get(2), "unLock"));
        assertFalse(map.yunArrayList.isEmpty());

        HanbaoPlay.tap(game, map.teams.get(1));
        HanbaoPlay.frames(game, 10, null);
        assertTrue(((Actor) map.dialog).isVisible());
        // Tapping the second button sets the current level to 2 before the dialog's start button
        // is pressed.
        assertEquals(2, DataManager.getInstance().getCurrentLv());
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(map.dialog, "btnStart"));
        HanbaoPlay.frames(game, 300, "game");
        // Starting from the map puts the game in mode 0, story.
        assertEquals(0, game.getGameModel());
    }
}
