/*
 * Tests DataManager's star rule and its saved results on a bare game. The singleton is reset by
 * reflection so that it has to reload from the saved state.
 */
package com.ralrofen.hanbao.manager;

import static org.junit.Assert.assertEquals;

import com.ralrofen.hanbao.HanbaoPlay;

import org.junit.Test;

public class DataManagerTest {

    @Test
    public void starsComeFromTheKeptCustomers() throws Exception {
        HanbaoPlay.bare();
        DataManager d = DataManager.getInstance();
        // With a first argument of 10, a second of 0 gives 3 stars, 2 gives 2, 3 gives 1 and 5
        // gives 0.
        assertEquals(3, d.getStarJS(10, 0));
        assertEquals(2, d.getStarJS(10, 2));
        assertEquals(1, d.getStarJS(10, 3));
        assertEquals(0, d.getStarJS(10, 5));
    }

    @Test
    public void aLevelKeepsItsBestResultAcrossStarts() throws Exception {
        HanbaoPlay.bare();
        DataManager d = DataManager.getInstance();
        d.saveData(4, 2, 90, 40);
        // The later, worse result (1 star, 120, 30) does not replace the first one. lvPlus(3)
        // after lvPlus(5) leaves maxLv at 5.
        d.saveData(4, 1, 120, 30);
        d.lvPlus(5);
        d.lvPlus(3);

        // Nulling the singleton makes getInstance build a new manager, which must read these
        // values back from the saved state.
        HanbaoPlay.set(DataManager.class, null, "manager", null);
        d = DataManager.getInstance();
        assertEquals(2, d.getStarNum(4));
        assertEquals(90, d.getTime(4));
        assertEquals(40, d.getCurrentLvGold(4));
        assertEquals(5, d.getMaxLv());
        d.saveData(4, 3, 60, 55);
        assertEquals(3, d.getStarNum(4));
        assertEquals(60, d.getTime(4));
        assertEquals(55, d.getCurrentLvGold(4));
    }
}
