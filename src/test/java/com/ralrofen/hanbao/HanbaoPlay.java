package com.ralrofen.hanbao;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.theflash.Headless;
import com.melmemex.burgerworld.desktop.DesktopLauncher;
import com.ralrofen.hanbao.base.TScreen;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.utils.SharePreferenceUtil;

import java.lang.reflect.Field;

/**
 * Runs Hanbao headless on the test thread, as a player would drive it: frames, taps on actors and
 * the saved state. The game saves to "HanBaoPlayTest" instead of "HanBao".
 */
public class HanbaoPlay {
    public static final String PREFS = "HanBaoPlayTest";
    /** Seconds of play each frame, for actions and for what reads the frame time. */
    static final float DELTA = 0.1f;

    /** Starts the game with these saved entries (key, value, key, value...) and renders the menu. */
    public static MakeHanbao start(Object... saved) throws Exception {
        MakeHanbao game = create(saved);
        frames(game, 300, "menu");
        return game;
    }

    /** The game after create(), before any frame: the menu screen shows the loading screen. */
    public static MakeHanbao create(Object... saved) throws Exception {
        headless(saved);
        MakeHanbao game = new MakeHanbao(new DesktopLauncher()) {
            @Override
            protected void createLoadingScreen() {
                prefs = new SharePreferenceUtil(PREFS);
                super.createLoadingScreen();
            }
        };
        game.create();
        return game;
    }

    /** Only the game object, its saved state and its material lists: no screen, no asset. */
    public static MakeHanbao bare(Object... saved) throws Exception {
        headless(saved);
        MakeHanbao game = new MakeHanbao(new DesktopLauncher());
        game.prefs = new SharePreferenceUtil(PREFS);
        set(MakeHanbao.class, null, "instance", game);
        game.classification();
        game.setGameModel(0);
        return game;
    }

    private static void headless(Object... saved) throws Exception {
        // The stage takes touches only inside a window; headless has none, so this one is 854x480.
        Headless.start(DELTA);
        Settings.prefs = cleared(PREFS + "Settings");
        Preferences prefs = cleared(PREFS);
        for (int i = 0; i < saved.length; i += 2) {
            if (saved[i + 1] instanceof Boolean) prefs.putBoolean((String) saved[i], (Boolean) saved[i + 1]);
            else prefs.putInteger((String) saved[i], (Integer) saved[i + 1]);
        }
        prefs.flush();
        set(DataManager.class, null, "manager", null);
    }

    private static Preferences cleared(String name) {
        Preferences p = Gdx.app.getPreferences(name);
        p.clear();
        p.flush();
        return p;
    }

    public static TScreen screen(MakeHanbao game) {
        return (TScreen) game.getScreen();
    }

    /** Renders frames of delta seconds until the named screen is built (or, with null, n frames). */
    public static void frames(MakeHanbao game, int n, String built) throws Exception {
        for (int i = 0; i < n; i++) {
            if (built != null && screen(game).name.equals(built) && TScreenLoaded(game)) return;
            screen(game).render(DELTA);
            Thread.sleep(built == null ? 0 : 5);
        }
        if (built != null) throw new AssertionError("screen " + built + " not built");
    }

    private static boolean TScreenLoaded(MakeHanbao game) throws Exception {
        return (Boolean) get(TScreen.class, screen(game), "loaded") && MakeHanbao.commonAssets.isLoadingFinish
                && com.ralrofen.hanbao.base.TGame.loadingScreen.getParent() == null;
    }

    /** A tap at the middle of the actor, through the stage as the window hands it on. */
    public static void tap(MakeHanbao game, Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        TScreen s = screen(game);
        s.getViewport().update(854, 480, true);
        s.touchDown((int) p.x, (int) (480 - p.y), 0, 0);
        s.touchUp((int) p.x, (int) (480 - p.y), 0, 0);
    }

    public static Object get(Class<?> type, Object o, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A field of the object's class or of a class above it. */
    public static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                return get(c, o, name);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    public static void set(Class<?> type, Object o, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
