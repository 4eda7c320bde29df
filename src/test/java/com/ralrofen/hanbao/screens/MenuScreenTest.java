/*
 * Drives the menu screen through loading, the settings dialog and the challenge and endless
 * popups, checking which screen and game mode each path ends in. A popup counts as open when its
 * scale x is 1. The second test replaces TGame.handler with a launcher whose unlock writes to
 * Settings.prefs.
 */
package com.ralrofen.hanbao.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.melmemex.burgerworld.desktop.DesktopLauncher;
import com.ralrofen.hanbao.HanbaoPlay;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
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
        // create leaves the loading screen attached to the menu root until the frames finish the
        // load and remove it.
        MakeHanbao game = HanbaoPlay.create("maxLv", 31);
        MenuScreen menu = (MenuScreen) HanbaoPlay.screen(game);
        assertSame(menu.getRoot(), TGame.loadingScreen.getParent());
        HanbaoPlay.frames(game, 300, "menu");
        assertNull(TGame.loadingScreen.getParent());
        for (Actor b : new Actor[]{menu.btnStory, menu.btnEndless, menu.btnChallenge})
            assertSame(menu.getRoot(), b.getParent());

        // btnBJRight, then the third button of btnList, brings up setDialog, whose music image is
        // tapped next.
        HanbaoPlay.tap(game, menu.btnBJRight);
        HanbaoPlay.frames(game, 3, null);
        HanbaoPlay.tap(game, menu.btnList.get(2));
        HanbaoPlay.frames(game, 15, null);
        HanbaoPlay.tap(game, (Actor) HanbaoPlay.get(menu.setDialog, "musicImage"));
        // One tap on the music image turns music off in DataManager.
        assertFalse(DataManager.getInstance().getMusic());
        HanbaoPlay.tap(game, ((List<Actor>) HanbaoPlay.get(menu.setDialog, "btnActors")).get(2));
        HanbaoPlay.frames(game, 5, null);

        HanbaoPlay.tap(game, menu.btnChallenge);
        HanbaoPlay.frames(game, 5, null);
        assertEquals(1, menu.challenge.getScaleX(), 0);
        List<Actor> buttons = new ArrayList<>();
        // Only TButton children are counted, so index 2 is the third TButton in child order. It
        // starts a challenge of 5 in mode 2.
        for (Actor a : menu.challenge.getChildren()) if (a instanceof TButton) buttons.add(a);
        HanbaoPlay.tap(game, buttons.get(2));
        assertEquals("game", HanbaoPlay.screen(game).name);
        assertEquals(2, game.getGameModel());
        assertEquals(5, DataManager.getInstance().getChallengeTime());
    }

    /** The popup's last button. */
    static Actor lastButton(Group popup) {
        // Keeps the last TButton in child order, or returns null when the popup has none.
        Actor button = null;
        for (Actor a : popup.getChildren()) if (a instanceof TButton) button = a;
        return button;
    }

    @Test
    public void lockedModesAskForACommentThenOpenTheirPopupsInTheSameVisit() throws Exception {
        MakeHanbao game = HanbaoPlay.start();
        MenuScreen menu = (MenuScreen) HanbaoPlay.screen(game);
        // A host that offers the comment and keeps what it unlocks.
        TGame.handler = new DesktopLauncher() {
            @Override
            public boolean isCommentOpen() {
                return true;
            }

            @Override
            public void unlock(String id) {
                Settings.prefs.putBoolean(id, true).flush();
            }
        };

        // The first tap on the challenge button puts a popup on top of the root. After the popup's
        // last button is tapped, a second tap on the challenge button opens the challenge popup in
        // the same visit.
        HanbaoPlay.tap(game, menu.btnChallenge);
        HanbaoPlay.frames(game, 5, null);
        HanbaoPlay.tap(game, lastButton((Group) menu.getRoot().getChildren().peek()));
        HanbaoPlay.tap(game, menu.btnChallenge);
        HanbaoPlay.frames(game, 5, null);
        assertEquals(1, menu.challenge.getScaleX(), 0);
        HanbaoPlay.tap(game, lastButton(menu.challenge));
        HanbaoPlay.frames(game, 5, null);

        // Endless works the same way. The first tap stays on the menu with endlessk at scale 0.
        // The popup's last button and a second tap then open endlessk, and its first TButton
        // starts the game in mode 1.
        HanbaoPlay.tap(game, menu.btnEndless);
        HanbaoPlay.frames(game, 5, null);
        assertEquals("menu", HanbaoPlay.screen(game).name);
        assertEquals(0, menu.endlessk.getScaleX(), 0);
        HanbaoPlay.tap(game, lastButton((Group) menu.getRoot().getChildren().peek()));
        HanbaoPlay.tap(game, menu.btnEndless);
        HanbaoPlay.frames(game, 5, null);
        assertEquals(1, menu.endlessk.getScaleX(), 0);
        for (Actor a : menu.endlessk.getChildren()) {
            if (a instanceof TButton) {
                HanbaoPlay.tap(game, a);
                break;
            }
        }
        assertEquals("game", HanbaoPlay.screen(game).name);
        assertEquals(1, game.getGameModel());
    }
}
