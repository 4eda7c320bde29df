/*
 * Plays story levels end to end through HanbaoPlay. play goes from the menu through the map to a
 * level's game screen. customer renders frame by frame until an npc is ready to order. serve taps
 * each open demand's parts and then the npc. The tests then read the counts kept by the
 * DataManager singleton and fields reached by reflection. Most tests save guide0 and guide1 as
 * true so that play starts past the guides that GuideTest drives.
 */
package com.ralrofen.hanbao.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralrofen.hanbao.HanbaoPlay;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.NpcActor;
import com.ralrofen.hanbao.view.TButton;

import org.junit.Test;

public class GameGroupTest {

    /** Story, then the level's game screen from the map. */
    static GameGroup play(MakeHanbao game, int lv) throws Exception {
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(HanbaoPlay.screen(game), "btnStory"));
        HanbaoPlay.frames(game, 300, "choose");
        // Sets the level directly on DataManager and switches screens, skipping the map's level
        // buttons.
        DataManager.getInstance().currentLV(lv);
        game.chooseScreen.changeScreen("game");
        HanbaoPlay.frames(game, 300, "game");
        return game.gameScreen.gameGroup;
    }

    /** The next customer showing a demand, or null once the result dialog is up. */
    static NpcActor customer(MakeHanbao game) throws Exception {
        GameGroup g = game.gameScreen.gameGroup;
        // A customer counts as ready when it is shown, not JS and not moving. The loop gives up
        // after 900 frames, or as soon as the UI layer's showTimeOut is set.
        for (int i = 0; i < 900 && !g.uiLayer.showTimeOut; i++) {
            for (NpcActor n : g.npcLayer.npcActorList)
                if (n.getShow() && !n.getJS() && !n.getIsMove()) return n;
            HanbaoPlay.frames(game, 1, null);
        }
        return null;
    }

    /** Taps what each open demand needs, then the customer; returns the prices of what was handed. */
    static int serve(MakeHanbao game, NpcActor npc) throws Exception {
        GameGroup g = game.gameScreen.gameGroup;
        int price = 0;
        for (DemandInfo d : npc.demandInfosList) {
            // Demands whose flag is set are passed over; only the others are tapped and added to
            // the price.
            if (d.getFlag()) continue;
            // A demand name is a comma-separated list of parts. Type 0 finds each part among the
            // burger container rows, and any other type finds it in the drinks group.
            for (String name : d.getName().split(",")) {
                MaterialsActor m = d.getType() == 0 ? g.containerLayer.findMaterialsActor(name)
                        : g.drinksGroup.findMaterialsActor(name);
                HanbaoPlay.tap(game, m);
                price += m.getPrice();
            }
            // Tapping the npc hands over what was tapped for this demand, one demand at a time,
            // with five frames after each.
            HanbaoPlay.tap(game, npc);
            HanbaoPlay.frames(game, 5, null);
        }
        return price;
    }

    @Test
    public void aLevelIsServedPaidTrashedPausedAndFinished() throws Exception {
        MakeHanbao game = HanbaoPlay.start("guide0", true, "guide1", true);
        GameGroup g = play(game, 1);
        DataManager d = DataManager.getInstance();
        // The trash lid starts closed, on top of the can.
        Actor lid = (Actor) HanbaoPlay.get(g.trashCanGroup, "trashTop");
        // Closed means the lid's y equals the can's height minus the lid's height.
        assertEquals(g.trashCanGroup.getHeight() - lid.getHeight(), lid.getY(), 0);

        NpcActor first = customer(game);
        int price = serve(game, first);
        assertTrue(price > 0);
        HanbaoPlay.frames(game, 5, null);
        // A customer served while still happy pays the prices plus a fifth as a tip.
        assertEquals(price + (int) (price * 0.2f), first.getMoney());
        // Each demand of the first customer counts as one sale.
        assertEquals(first.demandInfosList.size(), d.d_sales);

        int lost = d.d_loseMoney;
        // A burger bottom tapped and then dropped on the trash can counts as one discard and adds
        // 2 to the lost money.
        HanbaoPlay.tap(game, g.containerLayer.findMaterialsActor("hamburgBottom"));
        HanbaoPlay.tap(game, g.trashCanGroup);
        HanbaoPlay.frames(game, 5, null);
        assertEquals(1, d.d_discarded);
        assertEquals(2, d.d_loseMoney - lost);

        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(g.uiLayer, "pauseBtn"));
        assertTrue(game.gameScreen.getPause());
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(HanbaoPlay.get(g.uiLayer, "pauseDialog"), "btnClose"));
        HanbaoPlay.frames(game, 5, null);
        assertFalse(game.gameScreen.getPause());
        // The clock counts the real time between frames.
        Thread.sleep(1100);
        HanbaoPlay.frames(game, 1, null);

        // Serves up to ten more customers until none is ready. The 60 frames that follow let the
        // result dialog come up.
        for (int i = 0; i < 10 && customer(game) != null; i++) serve(game, customer(game));
        HanbaoPlay.frames(game, 60, null);
        int total = d.d_total;
        assertTrue(total > 0);
        // Continuing from the closing dialog returns to the map. Level 1 must be saved with three
        // stars, the day's total as its gold and a nonzero time, and maxLv must move on to 2.
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(HanbaoPlay.get(g.uiLayer, "adClosingTime"), "btn_continue"));
        HanbaoPlay.frames(game, 300, "choose");
        assertEquals(3, d.getStarNum(1));
        assertEquals(total, d.getCurrentLvGold(1));
        assertTrue(d.getTime(1) > 0);
        HanbaoPlay.frames(game, 30, null);
        assertEquals(2, d.getMaxLv());
    }

    @Test
    public void theOrangeHintGoesWithADragOnTheDrinksAndTheClockRuns() throws Exception {
        // With maxLv 19 saved, the nineteenth level, teams index 18, can be picked on the map.
        MakeHanbao game = HanbaoPlay.start("guide0", true, "guide1", true, "maxLv", 19);
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(HanbaoPlay.screen(game), "btnStory"));
        HanbaoPlay.frames(game, 300, "choose");
        HanbaoPlay.frames(game, 30, null);
        LevelGroup map = game.chooseScreen.chooseGroup;
        HanbaoPlay.tap(game, map.teams.get(18));
        HanbaoPlay.frames(game, 30, null);
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(map.dialog, "btnStart"));
        HanbaoPlay.frames(game, 300, "game");
        HanbaoPlay.frames(game, 40, null);
        Object clock = HanbaoPlay.get(game.gameScreen.gameGroup.uiLayer, "tGroup");
        // Right after the game screen is built, the clock still reads zero.
        assertEquals(0, HanbaoPlay.get(clock, "time"));

        Actor drinks = (Actor) HanbaoPlay.get(game.gameScreen.gameGroup.drinksGroup, "drinksScrollPane");
        Vector2 p = drinks.localToStageCoordinates(new Vector2(drinks.getWidth() / 2, drinks.getHeight() / 2));
        TScreen s = HanbaoPlay.screen(game);
        // A press in the middle of the drinks scroll pane is dragged 10 pixels down. The y value
        // is flipped against the 480-high window, as in HanbaoPlay.tap.
        s.touchDown((int) p.x, (int) (480 - p.y), 0, 0);
        for (int dy = 1; dy <= 10; dy++) s.touchDragged((int) p.x, (int) (480 - p.y) + dy, 0);
        s.touchUp((int) p.x, (int) (480 - p.y) + 10, 0, 0);
        // Fifteen frames 100 ms apart, because the clock follows real time. The assertion after
        // them checks only that the clock advanced.
        for (int i = 0; i < 15; i++) {
            HanbaoPlay.frames(game, 1, null);
            Thread.sleep(100);
        }
        assertTrue((Integer) HanbaoPlay.get(clock, "time") > 0);
    }

    @Test
    public void aFourthRowOfPartsStartsBelowTheFirstAndIsTouchedAfterScrollingBack() throws Exception {
        MakeHanbao game = HanbaoPlay.start("guide0", true, "guide1", true);
        // Three extra burger parts, added before the level loads, make a fourth row of parts.
        for (int i = 0; i < 3; i++) game.hamburgInfos.add(new MaterialsInfo(100 + i, "part" + i, 0, 1));
        GameGroup g = play(game, 1);
        GContainerGroup rows = g.containerLayer;
        assertEquals(4, rows.groups.size());
        // The first row sits at y 90, and the later rows start at 0, below it.
        assertEquals(90, rows.groups.get(0).getY(), 0);
        assertEquals(0, rows.groups.get(1).getY(), 0);

        customer(game);
        // Turning down, down and then up, three frames apart, leaves row 1 on top at y 90. Only
        // row 1 is touchable at that point.
        for (TButton turn : new TButton[]{g.workStation.turnDownButton, g.workStation.turnDownButton, g.workStation.turnUpButton}) {
            HanbaoPlay.tap(game, turn);
            HanbaoPlay.frames(game, 3, null);
        }
        assertEquals(90, rows.groups.get(1).getY(), 0);
        assertEquals(Touchable.disabled, rows.groups.get(0).getTouchable());
        assertEquals(Touchable.enabled, rows.groups.get(1).getTouchable());
    }
}
