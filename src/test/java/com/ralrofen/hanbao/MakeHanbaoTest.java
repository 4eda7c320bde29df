/*
 * Checks the game object built by HanbaoPlay.bare, with no screens and no assets. One test covers
 * how the material config is split into the four type lists. The other covers how the unlock
 * counts depend on the game mode. Each test starts from cleared saved state.
 */
package com.ralrofen.hanbao;

import static org.junit.Assert.assertEquals;

import com.ralrofen.hanbao.bean.MaterialsInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MakeHanbaoTest {

    /**
     * Reduces the infos to their names in list order, so that one assertEquals compares a whole
     * list.
     */
    private static List<String> names(List<MaterialsInfo> infos) {
        List<String> names = new ArrayList<>();
        for (MaterialsInfo i : infos) names.add(i.getName());
        return names;
    }

    @Test
    public void theConfigIsSortedByType() throws Exception {
        MakeHanbao game = HanbaoPlay.bare();
        // The expected order is exact, so any change to the order of the parts in a list fails
        // here.
        assertEquals(Arrays.asList("hamburgBottom", "hamburgTop", "beef", "cheese", "chicken", "lettuce", "tomato",
                "bacon", "onionSlices", "egg"), names(game.hamburgInfos));
        assertEquals(Arrays.asList("coke", "coffee", "orange", "milk"), names(game.drinksInfos));
        assertEquals(Arrays.asList("chocolateice", "fruitice", "milkice"), names(game.dessertInfos));
        assertEquals(Arrays.asList("french", "bagel", "eggTart"), names(game.snacksInfos));
        assertEquals(Arrays.asList(0, 1, 2, 3), game.typesList);
    }

    @Test
    public void unlockCountsAreSavedForStoryAndFixedForTheOtherModes() throws Exception {
        MakeHanbao game = HanbaoPlay.bare();
        // With nothing saved, story mode (0) has four burger parts and nothing else unlocked.
        assertEquals(Arrays.asList(4, 0, 0, 0), counts(game));
        // unLockM stores the counts for story mode. Mode 1 then shows its fixed counts, 4, 1, 0,
        // 0. Back in mode 0, the stored 6, 2, 1, 1 return.
        game.unLockM(6, 2, 1, 1);
        game.setGameModel(1);
        assertEquals(Arrays.asList(4, 1, 0, 0), counts(game));
        game.setGameModel(0);
        assertEquals(Arrays.asList(6, 2, 1, 1), counts(game));
    }

    private static List<Integer> counts(MakeHanbao g) {
        return Arrays.asList(g.hamburgerUnLock, g.DrinksUnLock, g.DessertUnLock, g.SnackUnLock);
    }
}
