/*
 * Checks the game's rules without touch input. Each test calls BurgerPlay.start, which boots the
 * headless game on first use and replaces the saved preferences, then builds level data, items or
 * customers itself. Customers are seated by hand through seat, and run advances frames so that
 * their timers and payments happen.
 */
package com.brinetor.burger;

import static com.brinetor.burger.BurgerPlay.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Rectangle;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;

import org.json.JSONObject;
import org.junit.Test;

/** The rules the jobs rest on: the shipped data, what a customer takes and pays, upgrades, login days. */
public class BurgerRulesTest {

	@Test
	public void shippedLevelsAskOnlyForFoodUnlockedByThen() {
		// Start comes first so that MyGame.burgerData, read below for unlock levels, is set up.
		start(seen());
		LevelData data = new LevelData();
		assertEquals(80, data.levelList.size());
		// Levels are fetched by their 1-based number, walking levels 1 to 80.
		for (int lev = 1; lev <= 80; lev++) {
			LevelData.Level level = data.levelList.get(lev);
			assertTrue(level.time > 0 && level.target > 0 && level.lag > 0 && level.demandData.length > 0);
			for (String[] order : level.demandData)
				for (String demand : order)
					for (String part : demand.split(",")) {
						// Each part is a 1-based index into Constant.IDs: part 3 reads
						// Constant.IDs[2], and that id's item must unlock no later than this
						// level.
						int id = Constant.IDs[Integer.parseInt(part) - 1];
						assertTrue(lev + ": " + demand, MyGame.burgerData.itemsHashMap.get(id).unlock_level <= lev);
					}
		}
		assertEquals("1,2,3", data.levelList.get(1).demandData[0][0]);
	}

	@Test
	public void shippedItemsAreTheNineteenOfTheKitchenInOrder() {
		start(seen());
		BurgerData data = new BurgerData();
		assertEquals(19, data.itemsList.size());
		for (int i = 0; i < 19; i++) {
			UpgradeItem item = data.itemsList.get(i);
			assertEquals(i + 1, item.id);
			assertTrue(item.name.matches("[A-Za-z ]+"));
			assertTrue(item.getMaxStep() > 0);
		}
	}

	@Test
	public void customerTakesOnlyWhatItAskedAndPaysForWhatItGot() {
		start(seen());
		GameScreen gs = play(0);
		Customer c = seat(gs, 0, "1,2,3,4", "7");
		Rectangle at = new Rectangle(c.spineActor.getBounds());
		// The plain burger lacks a layer of the four-part order, so it is refused. A cola dropped
		// in a 10x10 box at the origin misses the customer and is refused too.
		assertFalse(c.check(at, "hamburgBottom,beef,hamburgTop,"));
		assertFalse(c.check(new Rectangle(0, 0, 10, 10), "coke"));
		assertTrue(c.check(at, "coke"));
		c.receiveFood();
		assertTrue(c.check(at, "hamburgBottom,beef,lettuce,hamburgTop,"));
		c.receiveFood();
		run(0.2f);
		BurgerData data = MyGame.burgerData;
		// Expense sums the prices of what was served, and the tip lands between 5 and 7.
		assertEquals(data.getPrice(2) + data.getPrice(4) + data.getPrice(7) + data.getPrice(6), gs.realExpense);
		assertTrue(gs.realFee >= 5 && gs.realFee <= 7);
		// Out of patience with half the order: only the cola is paid, and no tip.
		Customer late = seat(gs, 3, "7", "1,2,3");
		assertTrue(late.check(new Rectangle(late.spineActor.getBounds()), "coke"));
		late.receiveFood();
		// Half a second of patience runs out within the thirty frames of run(1), with the burger
		// still missing.
		late.left_time = 0.5f;
		run(1);
		assertEquals(data.getPrice(6), late.expense);
		assertEquals(0, late.fee);
	}

	/**
	 * Seats a customer by hand, both among customerManager's actors and in its customers array,
	 * which wanting scans. It is placed at the seat's position from Constant with its order shown,
	 * and half a second of frames lets it settle.
	 */
	private static Customer seat(GameScreen gs, int seat, String... demand) {
		Customer c = new Customer(seat, seat, demand, gs);
		gs.customerManager.addActor(c);
		gs.customerManager.customers[seat] = c;
		c.setPosition(Constant.Position.CustomerPosition[seat][0], Constant.Position.CustomerPosition[seat][1]);
		c.demandDialog.show();
		run(0.5f);
		return c;
	}

	@Test
	public void upgradeStepsCostTheNextStepAndStopAtTheLast() throws Exception {
		start(seen("burger_current_level", 3));
		// Saved level 3 is below unlock_level 5, so the item starts locked. Its first step has no
		// gold, so the cost asked is the next step's.
		UpgradeItem item = new UpgradeItem(new JSONObject("{id:99,unlock_level:5,name:'x',name_en:'Oven',"
				+ "upgrade:[{num:1,time:9},{gold:10,num:2,time:8},{gold:20,diamond:1,num:3,time:8}]}"));
		assertEquals("Oven", item.name);
		assertTrue(item.isLock());
		assertEquals(1, item.getCurrentNum());
		assertEquals(10, item.getUpgradeGold());
		item.upgrade();
		assertEquals(2, item.getCurrentNum());
		assertEquals(20, item.getUpgradeGold());
		assertEquals(1, item.getUpgradeDiamond());
		item.upgrade();
		assertEquals(item.getMaxStep(), item.getNextStep());
		// Saved level 4 unlocks the item, and isFirstUnlock holds until unLock is called.
		Settings.setCurrentLevel(4);
		assertFalse(item.isLock());
		assertTrue(item.isFirstUnlock());
		item.unLock();
		assertFalse(item.isFirstUnlock());
	}

	@Test
	public void loginDaysCountOnDayByDayAndStartAgainAfterAWeekOrAGap() {
		start(seen());
		long day = 86400000L, now = System.currentTimeMillis();
		// A login just over a day after the last one, with 3 days counted, raises the count to 4.
		// Asked again right after, no update is due.
		Settings.prefs.putLong("last_login_time", now - day - 1000).putInteger("CONTINUE_LOGIN_DAYS", 3);
		assertTrue(MyUtils.shouldUpdateLoginDays());
		assertEquals(4, MyUtils.getContinueLoginDays());
		assertFalse(MyUtils.shouldUpdateLoginDays());
		// From 7 days the count starts again at 1, and it does the same after a two-day gap.
		Settings.prefs.putLong("last_login_time", now - day - 1000).putInteger("CONTINUE_LOGIN_DAYS", 7);
		assertEquals(1, MyUtils.getContinueLoginDays());
		Settings.prefs.putLong("last_login_time", now - 2 * day - 1000).putInteger("CONTINUE_LOGIN_DAYS", 5);
		assertEquals(1, MyUtils.getContinueLoginDays());
	}
}
