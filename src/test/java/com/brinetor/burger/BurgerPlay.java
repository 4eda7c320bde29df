package com.brinetor.burger;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.Headless;
import com.game.theflash.IActivityRequestHandler;
import com.ralrofen.hanbao.Settings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs Burger World headless on the test thread as a player drives it: 30 frames a second, taps
 * and drags at stage points, and the saved state. The game saves under "burger-test"; the
 * platform handler only records the requests the game makes of it.
 */
class BurgerPlay {
	static MyGame game;
	static final List<String> calls = new ArrayList<>();
	/** The loading bar's progress when the loading screen first showed it. */
	static float loadingSeen = -1;

	/** The game at its level select, with these saved entries (key, value, ...). */
	static LevelScreen start(Object... saved) {
		if (game == null) boot();
		Settings.prefs.clear();
		for (int i = 0; i < saved.length; i += 2) {
			Object v = saved[i + 1];
			if (v instanceof Boolean) Settings.prefs.putBoolean((String) saved[i], (Boolean) v);
			else if (v instanceof Long) Settings.prefs.putLong((String) saved[i], (Long) v);
			else Settings.prefs.putInteger((String) saved[i], (Integer) v);
		}
		Settings.prefs.flush();
		calls.clear();
		// Other tests may swap a customer skeleton; read them all again.
		Assets.getGameAtlas();
		game.setScreen(new LevelScreen());
		run(0.5f);
		return (LevelScreen) game.getScreen();
	}

	/** Saved entries of a player who has seen every guide and today's reward. */
	static Object[] seen(Object... more) {
		Object[] base = {"guide_first_in", false, "guide_second_in", false, "guide_first_level", false,
				"guide_first_burn", false, "last_login_time", System.currentTimeMillis()};
		Object[] all = new Object[base.length + more.length];
		System.arraycopy(base, 0, all, 0, base.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	/** Starts the level (0-based) and waits out its goal window. */
	static GameScreen play(int level) {
		game.setScreen(new GameScreen(level));
		run(3);
		return (GameScreen) game.getScreen();
	}

	private static void boot() {
		Headless.start(1 / 30f);
		Settings.prefs = Gdx.app.getPreferences("burger-test");
		game = new MyGame((IActivityRequestHandler) Proxy.newProxyInstance(IActivityRequestHandler.class.getClassLoader(),
				new Class[]{IActivityRequestHandler.class}, (p, m, a) -> {
					String call = m.getName();
					for (int i = 0; a != null && i < a.length; i++)
						if (a[i] instanceof Integer || a[i] instanceof String) call += " " + a[i];
					if (m.getReturnType() == void.class) calls.add(call);
					return m.getReturnType() == boolean.class ? false : m.getReturnType() == String.class ? "comment" : null;
				}));
		game.create();
		long end = System.currentTimeMillis() + 60000;
		while (!(game.getScreen() instanceof LevelScreen) && System.currentTimeMillis() < end) {
			game.render();
			if (loadingSeen < 0 && game.loadingProgressBar != null)
				loadingSeen = game.loadingProgressBar.textureRegion.getRegionWidth() / game.loadingProgressBar.getWidth();
		}
	}

	static Stage stage() {
		Screen s = game.getScreen();
		return s instanceof GameScreen ? ((GameScreen) s).stage : ((LevelScreen) s).stage;
	}

	static void run(float seconds) {
		for (int i = 0; i < seconds * 30; i++) game.getScreen().render(1 / 30f);
	}

	static void until(BooleanSupplier done, float seconds) {
		for (int i = 0; i < seconds * 30; i++) {
			if (done.getAsBoolean()) return;
			game.getScreen().render(1 / 30f);
		}
		if (!done.getAsBoolean()) fail("still waiting after " + seconds + " s");
	}

	static void tap(float x, float y) {
		stage().touchDown((int) x, (int) (480 - y), 0, 0);
		stage().touchUp((int) x, (int) (480 - y), 0, 0);
		run(0.1f);
	}

	static void tap(Actor actor) {
		Vector2 p = middle(actor);
		tap(p.x, p.y);
	}

	/** Picks the actor up at its middle and lets go at (x, y), moving in steps as a finger does. */
	static void drag(Actor actor, float x, float y) {
		Vector2 p = middle(actor);
		stage().touchDown((int) p.x, (int) (480 - p.y), 0, 0);
		for (int i = 1; i <= 5; i++)
			stage().touchDragged((int) (p.x + (x - p.x) * i / 5), (int) (480 - p.y - (y - p.y) * i / 5), 0);
		stage().touchUp((int) x, (int) (480 - y), 0, 0);
		run(0.1f);
	}

	/** Waits for a seated customer who still wants the named food. */
	static Customer wanting(GameScreen gs, String food, float seconds) {
		Customer[] found = new Customer[1];
		until(() -> {
			for (Customer c : gs.customerManager.customers)
				for (Customer.DemandInfo d : c == null || !c.isReady ? new ArrayList<Customer.DemandInfo>() : c.demandDialog.demandFoods)
					if (!d.isReceived && d.getFood().getName().equals(food)) found[0] = c;
			return found[0] != null;
		}, seconds);
		return found[0];
	}

	/** Drags the food onto the customer's order, clear of the neighbours. */
	static void serve(Actor food, Customer c) {
		drag(food, c.getX() + 60, c.getY() + 65);
	}

	static Vector2 middle(Actor actor) {
		return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
	}

	/** The images on the stage drawn from the named region of main.txt, in drawing order. */
	static List<Image> all(String region) {
		TextureRegion r = PopWindows.getRegion(region);
		List<Image> found = new ArrayList<>();
		collect(stage().getRoot(), r, found);
		return found;
	}

	/** The topmost image drawn from the named region. */
	static Image find(String region) {
		List<Image> found = all(region);
		if (found.isEmpty()) fail("no " + region + " on the stage");
		return found.get(found.size() - 1);
	}

	private static void collect(Group group, TextureRegion r, List<Image> found) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == r) found.add((Image) a);
			if (a instanceof Group) collect((Group) a, r, found);
		}
	}

	@SuppressWarnings("unchecked")
	static <A extends Actor> A first(Group group, Class<A> type) {
		for (Actor a : group.getChildren()) if (type.isInstance(a)) return (A) a;
		return null;
	}
}
