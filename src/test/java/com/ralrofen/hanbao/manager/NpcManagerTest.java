/*
 * Lists the customers NpcManager plans for a level. customers sets the current level, fills a new
 * manager with addInfo, and calls getNpcInfo until it returns null. The tests check the counts,
 * wait times and demands against the unlock counts in the saved state.
 */
package com.ralrofen.hanbao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrofen.hanbao.HanbaoPlay;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.NpcInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NpcManagerTest {

    private static List<NpcInfo> customers(int lv) {
        DataManager.getInstance().currentLV(lv);
        NpcManager m = new NpcManager();
        m.addInfo();
        List<NpcInfo> all = new ArrayList<>();
        // Each call takes the next planned customer; null ends the list.
        for (NpcInfo i = m.getNpcInfo(); i != null; i = m.getNpcInfo()) all.add(i);
        return all;
    }

    @Test
    public void levelOneAsksOnlyForBurgersOfTheFirstFourParts() throws Exception {
        HanbaoPlay.bare("guide0", true, "guide1", true);
        List<String> unlocked = Arrays.asList("hamburgBottom", "hamburgTop", "beef", "cheese");
        List<NpcInfo> all = customers(1);
        assertEquals(3, all.size());
        for (NpcInfo npc : all) {
            // Every wait time is between 30 and 45, inclusive.
            assertTrue(npc.getWaitTime() >= 30 && npc.getWaitTime() <= 45);
            for (DemandInfo d : npc.getDemandInfos()) {
                assertEquals(0, d.getType());
                List<String> parts = Arrays.asList(d.getName().split(","));
                // Every burger demand holds both bun halves and only parts from the four unlocked
                // in story mode.
                assertTrue(parts.contains("hamburgBottom") && parts.contains("hamburgTop"));
                assertTrue(d.getName(), unlocked.containsAll(parts));
            }
        }
    }

    @Test
    public void theTutorialCustomersAskForWhatIsUnlocked() throws Exception {
        // Without the guides saved as done, level 1's second customer waits 1000 and asks for a
        // fixed three-part burger.
        MakeHanbao game = HanbaoPlay.bare();
        NpcInfo second = customers(1).get(1);
        assertEquals(1000, second.getWaitTime());
        assertEquals("hamburgTop,hamburgBottom,beef", second.getDemandInfos().get(0).getName());

        // Once one drink is unlocked, level 3 plans seven customers, and the first demand is a
        // coke of type 1.
        game.unLockM(4, 1, 0, 0);
        DemandInfo first = customers(3).get(0).getDemandInfos().get(0);
        assertEquals(1, first.getType());
        assertEquals("coke", first.getName());
        assertEquals(7, customers(3).size());
    }
}
