/*
 * Plays the game headless through its own screens with BurgerPlay: start loads saved entries and
 * opens level select, and play opens a level. Taps and drags go to stage points with y running up,
 * which BurgerPlay turns into screen y as 480 - y. Tests then wait with until and assert on screen
 * fields, saved preferences and the handler calls the proxy recorded.
 */
package com.brinetor.burger;

import static com.brinetor.burger.BurgerPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.theflash.MyScrollPane;
import com.ralrofen.hanbao.Settings;

import java.util.List;

import org.junit.Test;

/** Burger World's jobs, played headless through the game's own screens. */
public class BurgerWorldTest {

	@Test
	public void loadingBarThenLevelSelectWithLocksStarsAndCounters() {
		// Saves level 2, levelstar_1 at 2, 150 gold and 7 diamonds; the labels and star images
		// checked below show these.
		LevelScreen screen = start(seen("burger_current_level", 2, "levelstar_1", 2, "gold", 150, "diamond", 7));
		// loadingSeen was set once, on the first boot in this JVM, as the bar's region width over
		// its width. A partly filled bar gives a value from 0 up to below 1.
		assertTrue(loadingSeen >= 0 && loadingSeen < 1);
		// The level buttons are the content of the scroll pane that is levelGroup's last child.
		Group levels = (Group) ((MyScrollPane) screen.levelGroup.getChildren().peek()).getActor();
		assertEquals(80, levels.getChildren().size);
		int open = 0;
		// Open levels are counted through their listeners, and saved level 2 gives three.
		for (Actor level : levels.getChildren()) open += level.getListeners().size;
		assertEquals(3, open);
		assertEquals(2, all("level_star").size());
		assertEquals("150", screen.goldLabel.getText().toString());
		assertEquals("7", screen.diamondLabel.getText().toString());
	}

	@Test
	public void aLevelIsServedTrashedAndItsWinSaved() {
		start(seen());
		GameScreen gs = play(0);
		// The tap at (437, 27) makes burgerGroups[0], and the tap at (587, 35) puts a BeefActor
		// into foodGroup, which the next lines rely on. The tutorial test uses the same points.
		tap(437, 27);
		tap(587, 35);
		BeefActor beef = first(gs.foodGroup, BeefActor.class);
		until(() -> beef.isCooked, 9);
		// Dropping the cooked beef at (492, 112) adds it to the burger, whose name lists its
		// layers, each followed by a comma.
		drag(beef, 492, 112);
		String plain = "hamburgBottom,beef,hamburgTop,";
		assertEquals(plain, gs.burgerGroups[0].getName());
		Customer first = wanting(gs, plain, 15);
		serve(gs.burgerGroups[0], first);
		assertNull(gs.burgerGroups[0]);
		// The coin appears at the customer's seat index, and tapping it collects the payment.
		until(() -> gs.rewardGold[first.posIndex] != null, 1);
		tap(gs.rewardGold[first.posIndex]);
		run(2.1f);
		int takings = Integer.parseInt(gs.goldLabel.getText().toString());
		assertTrue(takings > 8);
		assertEquals(gs.realExpense + gs.realFee, takings);
		// A plate in the trash costs 1.
		tap(437, 27);
		// (150, 40) is the trash drop point, used here and in the burn test.
		drag(gs.burgerGroups[0], 150, 40);
		assertNull(gs.burgerGroups[0]);
		assertEquals(takings - 1 + "", gs.goldLabel.getText().toString());
		MaterialsActor cola = gs.drinkMachine.get(0);
		Customer second = wanting(gs, "coke", 15);
		until(() -> cola.isFulled, 8);
		serve(cola, second);
		until(() -> gs.rewardGold[second.posIndex] != null, 1);
		tap(gs.rewardGold[second.posIndex]);
		// Nobody serves the next customer: it loses patience, then the time runs out.
		Customer third = wanting(gs, plain, 15);
		// Waiting for expression index 1 or more shows that this customer's patience has dropped.
		until(() -> third.spineActor.getExpIndex() >= 1, 15);
		// Winning level 0 saves current level 1. Up to 90 seconds of frames let the level clock
		// run out.
		until(() -> Settings.getCurrentLevel() == 1, 90);
		assertTrue(Settings.getLevelStar(0) >= 1);
		assertEquals(gs.realExpense + gs.realFee, Settings.getGold());
		run(0.5f);
		// The finish window's video button reaches the handler as playVideoAd with 3, because the
		// proxy appends int arguments to the method name.
		tap(find("btn_video"));
		assertTrue(calls.contains("playVideoAd 3"));
		// The finish window offers home beside resume.
		assertEquals(1, all("btn_home").size());
		// Resume leads back to level select, where find fails unless upgrade_bg is on the stage.
		tap(find("btn_resume"));
		assertTrue(game.getScreen() instanceof LevelScreen);
		find("upgrade_bg");
		// The next game's score bar is as long as this one's was.
		assertEquals(gs.scoreProgressBar.getWidth(), play(0).scoreProgressBar.getWidth(), 0);
	}

	@Test
	public void aFirstBurnOnTheSecondPanIsTrashedThroughItsGuide() {
		// Saving guide_first_burn as true means the burn guide has yet to show.
		start(seen("guide_first_burn", true));
		GameScreen gs = play(0);
		// The first beef is taken before the second tap, so first returns the earlier one. Once
		// that beef is trashed, first returns the one on the second pan.
		tap(587, 35);
		BeefActor onFirst = first(gs.foodGroup, BeefActor.class);
		tap(587, 35);
		until(() -> onFirst.isCooked, 9);
		drag(onFirst, 150, 40);
		BeefActor onSecond = first(gs.foodGroup, BeefActor.class);
		until(() -> onSecond.isBurn, 9);
		assertTrue(gs.isBurnGuide);
		drag(onSecond, 150, 40);
		assertNull(onSecond.getParent());
		assertNull(gs.guideGroup.getParent());
		// The clock runs again.
		assertFalse(gs.isBurnGuide);
		// getBoolean defaults to true here, so only a saved false passes.
		assertFalse(Settings.prefs.getBoolean("guide_first_burn", true));
	}

	@Test
	public void pauseRetryHomeAndSettings() {
		start(seen());
		GameScreen gs = play(0);
		tap(find("btn_pause"));
		// Half a second lets the pause window come in before its buttons are tapped.
		run(0.5f);
		assertTrue(gs.isPause);
		tap(find("sound_en"));
		assertFalse(Settings.getSound());
		tap(find("btn_resume"));
		assertFalse(gs.isPause);
		tap(find("btn_pause"));
		run(0.5f);
		tap(find("btn_retry"));
		// Retry replaces the screen; three seconds then wait out the goal window, as play does.
		assertNotSame(gs, game.getScreen());
		run(3);
		tap(find("btn_pause"));
		run(0.5f);
		tap(find("btn_home"));
		assertTrue(game.getScreen() instanceof LevelScreen);
		tap(find("btn_setting"));
		run(0.5f);
		tap(find("music_en"));
		assertFalse(Settings.getMusic());
		tap(find("btn_close"));
		run(0.5f);
		assertTrue(all("music_en").isEmpty());
	}

	@Test
	public void kitchenUpgradePaysGoldAndRefusesWithoutIt() {
		start(seen());
		UpgradeItem plates = MyGame.burgerData.itemsList.get(0);
		// Gold equals exactly the first upgrade's cost, so one upgrade leaves none and a second is
		// refused.
		Settings.setGold(plates.getUpgradeGold());
		tap(find("btn_kitchen"));
		run(0.5f);
		tap(find("btn_update_en"));
		assertEquals(0, Settings.getGold());
		assertEquals(1, plates.getStep());
		tap(find("btn_update_en"));
		assertEquals(1, plates.getStep());
		assertTrue(shown(stage().getRoot(), "coins no enough!"));
	}

	@Test
	public void shopAsksTheHandlerAndTheDailyRewardPays() {
		// Unlike seen(), this saves no last_login_time, and the daily reward's btn_get is on
		// screen; it pays 400 gold.
		start("guide_first_in", false);
		tap(find("btn_get"));
		assertEquals(400, Settings.getGold());
		run(1.5f);
		assertTrue(all("daily_item").isEmpty());
		// (240, 440) opens the window holding six btn_buy images.
		tap(240, 440);
		run(0.5f);
		List<Image> buy = all("btn_buy");
		assertEquals(6, buy.size());
		tap(buy.get(0));
		tap(buy.get(1));
		// The first two buy buttons reach the handler as a video ad and a purchase. The proxy
		// grants nothing, so gold stays at 400.
		assertTrue(calls.contains("playVideoAd 0"));
		assertTrue(calls.contains("purchase gold1"));
		assertEquals(400, Settings.getGold());
	}

	@Test
	public void firstLevelTutorialLeadsThroughAnOrder() {
		// With no saved entries the player is new, and level select opens with a guide.
		LevelScreen ls = start();
		assertNotNull(first(ls.stage.getRoot(), GuideGroup.class));
		tap(181, 315);
		GameScreen gs = (GameScreen) game.getScreen();
		run(3);
		// Each guided action advances guide_step by one, from 1 up to 7.
		assertEquals(1, gs.guide_step);
		tap(437, 27);
		assertEquals(2, gs.guide_step);
		tap(587, 35);
		assertEquals(3, gs.guide_step);
		BeefActor beef = first(gs.foodGroup, BeefActor.class);
		until(() -> beef.isCooked, 9);
		drag(beef, 492, 112);
		assertEquals(4, gs.guide_step);
		Customer first = wanting(gs, "hamburgBottom,beef,hamburgTop,", 15);
		serve(gs.burgerGroups[0], first);
		assertEquals(5, gs.guide_step);
		until(() -> gs.rewardGold[first.posIndex] != null, 1);
		tap(gs.rewardGold[first.posIndex]);
		assertEquals(6, gs.guide_step);
		MaterialsActor cola = gs.drinkMachine.get(0);
		serve(cola, wanting(gs, "coke", 15));
		assertEquals(7, gs.guide_step);
		tap(427, 240);
		assertNull(gs.guideGroup.getParent());
		assertFalse(Settings.isFirstLevel());
	}

	@Test
	public void newItemAndKitchenGuides() {
		start(seen("burger_current_level", 2));
		// Level index 2 opens with a guide in frontGroup and clears burger_first_7.
		GameScreen gs = play(2);
		assertSame(gs.frontGroup, gs.guideGroup.getParent());
		assertFalse(Settings.prefs.getBoolean("burger_first_7", true));
		Settings.prefs.putBoolean("guide_second_in", true);
		// With guide_second_in set, a LevelScreen built with true shows a guide and clears the
		// flag.
		game.setScreen(new LevelScreen(true));
		assertNotNull(first(stage().getRoot(), GuideGroup.class));
		assertFalse(Settings.prefs.getBoolean("guide_second_in", true));
	}

	/**
	 * Searches the whole group tree for a visible label with exactly this text.
	 */
	private static boolean shown(Group group, String text) {
		for (Actor a : group.getChildren())
			if (a instanceof Label && a.isVisible() && ((Label) a).getText().toString().equals(text)
					|| a instanceof Group && shown((Group) a, text)) return true;
		return false;
	}
}
