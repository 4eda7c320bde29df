/*
 * Runs one level of the burger game on a scene2d stage: it builds the kitchen from saved item
 * data, reacts to taps on the bread and beef areas, pays out customer coins, runs the countdown
 * and decides the end of the level. show builds the layers and effects, and startGame (called
 * later) starts customers, drink charging and the guides. Money moves in two steps: addRewardGold
 * credits realExpense/realFee as soon as a coin appears, and the coin's flight to the gold bar
 * credits expense/fee through updateGoldLabel. dumpGarbage takes money back from both pairs.
 * gameFinished collects any leftover coins and then opens the finish window once.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.BezierMoveAction;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.T;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.ParticleActor;

import java.util.ArrayList;

/**
 * The unqualified tables structure, dessert and drinks used in initWorktop come from the Constant
 * interface, since the class has no superclass and no static imports.
 */
public class GameScreen implements Screen, Constant {
	MyStage stage;
	CustomerManager customerManager;
	Label goldLabel;
	Label leftCustomer;

	public TrashCan trashCan;
	/**
	 * expense and fee grow only when a coin's flight ends in updateGoldLabel. Their sum is what
	 * goldLabel shows and what fills the progress bar.
	 */
	int expense;// 支出的钱
	int fee;// 收到的小费
	/**
	 * realExpense and realFee are credited as soon as addRewardGold creates a coin, so they
	 * already count coins not yet collected. showFinishDialog judges success on their sum.
	 */
	int realExpense;// 实际收入的钱，去掉垃圾的钱
	int realFee;// 实际收到的小费

	/**
	 * One coke effect per vending-machine slot, indexed like Position.CokeStartPosition.
	 */
	public MParticleEffect cokeEffect[] = new MParticleEffect[3];
	public MParticleEffect coffeeEffect;
	public MParticleEffect iceEffect;
	public MParticleEffect fryEffect;
	/**
	 * Indexed [pan][stage]: each of the four pans has three effects, loaded from cook1.p to
	 * cook3.p in show.
	 */
	public MParticleEffect cookEffect[][] = new MParticleEffect[4][3];
	public MParticleEffect goldEffect[] = new MParticleEffect[4];
	public MParticleEffect orangeEffect;
	/**
	 * Row j is the x,y offset from the pan position for cookEffect[i][j]; stages two and three
	 * share the same offset.
	 */
	public final int cookEffectPos[][] = {{14, 15}, {12, 18}, {12, 18}};

	/**
	 * Only the first chips_num entries are filled, and only when chips_unlock is set.
	 */
	public MaterialsActor chips[] = new MaterialsActor[3];// 薯条

	/** 未解锁的物品 **/
	boolean lettuce_unlock;
	boolean tomato_unlock;
	boolean cheese_unlock;
	boolean pie_unlock;
	boolean cake_unlock;
	boolean cream_unlock;
	boolean juice_unlock;
	boolean coffee_unlock;

	boolean chips_unlock;

	/** 已解锁的物品 **/
	int cokeNum;// 售货机数量
	int unlock_plate;
	int unlock_pan;

	/** 事物的时间--升级后改变 **/
	int coke_time;
	int beef_time;
	int juice_time;
	int coffee_time;
	int cream_time;
	int fry_time;

	/** 事物的价格--升级后改变 **/
	int coke_price;
	int beef_price;
	int lettuce_price;
	int tomato_price;
	int cheese_price;
	int pie_price;
	int cake_price;
	int cream_price;
	int juice_price;
	int coffee_price;
	/** 薯条数量 **/
	int chips_price;
	int chips_num;

	BurgerGroup[] burgerGroups = new BurgerGroup[4];
	TImage[] rewardGold = new TImage[4];// 金钱图标，点击后消失加入进度条

	/**
	 * One flag per pan. getBeefEmptyPlace returns the first unlocked pan whose flag is still 0.
	 */
	int beef_empty_place[] = {0, 0, 0, 0};;// 0代表空,1代表占位
	int npc_place[] = {0, 0, 0, 0};;// 0代表空,1代表占位

	/**
	 * The stacking order of these groups on the stage is set in show: customers, desk, food, UI,
	 * particles, then the popup layer on top.
	 */
	CanPauseGroup deskGroup = new CanPauseGroup(this);// 工作台，购买事物牛肉只能放置到这里
	CanPauseGroup foodGroup = new CanPauseGroup(this);// 暂停以后所有事物都应该停止
	CanPauseGroup particleGroup = new CanPauseGroup(this);// 粒子效果
	CanPauseGroup uIGroup = new CanPauseGroup(this);// 上方和购物区
	Group frontGroup = new Group();// 弹窗UI层
	ScoreProgressBar scoreProgressBar;
	boolean isPause = false;
	/**
	 * Set by startGame.
	 */
	boolean isStart = false;// 是否开始游戏
	boolean isFrying = false;
	int level;
	LevelData.Level levelData;
	/**
	 * Loaded in startGame. While true, the countdown is frozen, the pause button does nothing and
	 * taps advance the tutorial steps.
	 */
	boolean isFirstLevel;
	/**
	 * Set by guide step 8 and checked by the countdown action, which stops counting while it is
	 * true.
	 */
	boolean isBurnGuide;
	int targetScore;
	float maxScore;
	boolean isFinish = false;
	/**
	 * Set when the countdown reaches zero. From then on, addRewardGold also ends the level once
	 * every customer has left.
	 */
	boolean isTimeOut = false;
	ParticleActor particleActor;
	/**
	 * Filled in initWorktop with every drink and ice-cream actor, so that startGame can call
	 * charging on each one.
	 */
	ArrayList<MaterialsActor> drinkMachine = new ArrayList<>();// 可以充能的饮料
	GuideGroup guideGroup;
	int guide_step = 0;
	/**
	 * The level's data is read from entry level + 1. startGame uses the same + 1 when it compares
	 * unlock_level.
	 */
	public GameScreen(int level) {
		this.level = level;
		levelData = MyGame.levelData.levelList.get(level + 1);
		targetScore = levelData.target;
		// 最大分数，3星的分数
		maxScore = (Settings.ScoreRate[2] * targetScore);
	}
	/**
	 * Builds the whole screen in stacking order. Actors added earlier are drawn below later ones,
	 * so the background, the customers, the foreground image and the desk come before the food,
	 * UI, particle and popup layers.
	 */
	@Override
	public void show() {

		MyGame.mHandler.hideAds();
		MyGame.inGame = true;
		MyUtils.playBgMusic(Assets.music_bgmain);
		// The stage gets its own PolygonSpriteBatch, which dispose releases separately.
		stage = new MyStage(new PolygonSpriteBatch());
		// initData must run before initWorktop, because the unlock flags, counts, times and prices
		// it loads decide what initWorktop builds.
		initData();
		new TImage(PopWindows.getRegion("game_bg", 2)).add(stage).pos(0, Settings.HEIGHT, Align.topLeft);
		customerManager = new CustomerManager(this);
		stage.addActor(customerManager);
		new TImage(PopWindows.getRegion("game_bg", -1)).add(stage);
		stage.addActor(deskGroup);
		// An invisible 143x64 tap zone on the desk, with its left edge at x 371, where a tap
		// places a bun.
		Actor breakArea = new Actor();
		breakArea.setBounds(371, 0, 143, 64);
		deskGroup.addActor(breakArea);
		breakArea.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The bun goes to the first unlocked free plate. With unlock_plate 2 and plate 0
				// taken, index is 1; with both taken it is -1 and the tap does nothing.
				int index = getBreadEmptyPlace();
				if (index != -1) {
					if (isFirstLevel) {
						guide(2, 0);
					}
					MyUtils.playSound("pick_product");
					BurgerGroup burgerGroup = new BurgerGroup(GameScreen.this, index);
					burgerGroups[index] = burgerGroup;
					foodGroup.addActor(burgerGroup);
					// Buns on plates 2 and 3 are moved two steps lower in foodGroup's draw order,
					// or to the very back when they are already near the bottom, so that they draw
					// beneath the actors above them.
					if (index > 1) {
						if (burgerGroup.getZIndex() > 2) {
							burgerGroup.setZIndex(burgerGroup.getZIndex() - 2);
						} else {
							burgerGroup.toBack();
						}
					}
				}
			}
		});
		Actor beefArea = new Actor();
		beefArea.setBounds(527, 0, 131, 66);
		deskGroup.addActor(beefArea);
		beefArea.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Same scheme as the buns, but over unlocked pans using beef_empty_place. The beef
				// gets the current cooking time and price before putInPan.
				int index = getBeefEmptyPlace();
				if (index != -1) {
					if (isFirstLevel) {
						guide(3, 0);
					}
					BeefActor beef = new BeefActor(index, GameScreen.this).setTime(beef_time).setPrice(beef_price)
							.putInPan();
					foodGroup.addActor(beef);
				}
			}
		});

		// The rectangle passed to TrashCan spans x 105 to 196 from the bottom of the screen. The
		// can's own sprite is placed 35 units higher.
		trashCan = new TrashCan(this, new Rectangle(105, 0, 91, 79));
		trashCan.setPosition(105, 35);
		deskGroup.addActor(trashCan);

		stage.addActor(foodGroup);

		// One ParticleActor draws every effect started through startEffect, above the food and UI
		// layers.
		particleActor = new ParticleActor();
		particleGroup.addActor(particleActor);
		stage.addActor(uIGroup);
		stage.addActor(particleGroup);
		stage.addActor(frontGroup);

		orangeEffect = new MParticleEffect("orange.p");
		orangeEffect.setPosition(191, 160);
		coffeeEffect = new MParticleEffect("coffee.p");
		coffeeEffect.setPosition(278, 168);
		iceEffect = new MParticleEffect("icecream.p");
		iceEffect.setPosition(42, 55);
		fryEffect = new MParticleEffect("fry.p");
		fryEffect.setPosition(252, 35);
		for (int i = 0; i < 3; i++) {
			cokeEffect[i] = new MParticleEffect("coke.p");
			// Each coke effect sits 18 units right of and 52 units above its machine's start
			// position.
			cokeEffect[i].setPosition(Position.CokeStartPosition[i][0] + 18, Position.CokeStartPosition[i][1] + 52);
		}
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 3; j++) {
				cookEffect[i][j] = new MParticleEffect("cook" + (j + 1) + ".p");
				cookEffect[i][j].setPosition(Position.BeefPanPosition[i][0] + cookEffectPos[j][0],
						Position.BeefPanPosition[i][1] + cookEffectPos[j][1]);
			}
		}
		for (int i = 0; i < 4; i++) {
			goldEffect[i] = new MParticleEffect("gold.p");
		}
		// The stage takes input only after every desk listener is in place.
		Gdx.input.setInputProcessor(stage);

		// initTop reads customerManager's counts for the customer label, so it must run after
		// customerManager is created above.
		initWorktop();
		initTop();
	}
	/**
	 * Moves the tutorial hand, the focus box and the speech text to the given step. slot only
	 * matters for steps 5 and 8. Steps 2, 3 and 6 are triggered by the tap handlers in this class.
	 */
	public void guide(int step, int slot) {
		this.guide_step = step;
		switch (step) {
			case 1 :// 首先我来教你做一个汉堡 - 首个关卡
				guideGroup.setFlip(true);
				guideGroup.personPos(74, 6).handPos(467, -16).text(MyGame.mHandler.isChinese()
						? "首先我来教你做一个汉堡,先把面包胚放到桌面上."
						: "Now I will teach you to make a burger,put the buns on the plate at first.");
				guideGroup.guideActor.focusCenter(437, 27).focusSize(185, 95);
				break;
			case 2 :// 然后把肉饼放到煎锅上- 首个关卡
				guideGroup.personPos(195, 7).handPos(614, -28).text(MyGame.mHandler.isChinese()
						? "然后把肉饼放到煎锅上"
						: "then put the beef on the fry pan");
				guideGroup.guideActor.focusCenter(587, 35).focusSize(185, 95);
				break;
			case 3 :// 等待熟了之后,放到面包胚上 - 首个关卡
				guideGroup.personPos(120, -23).handPos(804, 33).text(MyGame.mHandler.isChinese()
						? "等待肉饼熟了之后,将肉饼放到面包胚上"
						: "put the beef on the buns when the beef has been cooked");
				guideGroup.guideActor.focusCenter(818, 98).focusSize(95, 77);
				break;
			case 4 :// 把汉堡递给顾客 - 首个关卡
				guideGroup.personPos(103, -15).handPos(491, 62)
						.text(MyGame.mHandler.isChinese() ? "把汉堡递给顾客" : "hand the burger to the customer");
				guideGroup.guideActor.focusCenter(488, 131).focusSize(95, 77);
				break;
			case 5 :// 记得把钱收了 - 首个关卡
				// For this step, slot is the customer slot whose coin the hand points at.
				guideGroup.personPos(112, -56)
						.handPos(30 + Position.RewardGoldPosition[slot][0], Position.RewardGoldPosition[slot][1] - 35)
						.text(MyGame.mHandler.isChinese() ? "记得把钱收了" : "take the money");
				guideGroup.guideActor
						.focusCenter(Position.RewardGoldPosition[slot][0] + 24, Position.RewardGoldPosition[slot][1] + 20)
						.focusSize(77, 59);

				break;
			case 6 :// 顾客想要可乐
				guideGroup.personPos(363, -8).handPos(63, 90)
						.text(MyGame.mHandler.isChinese() ? "顾客想要可乐" : "customer want cola");
				// From this step on the guide figure is no longer mirrored.
				guideGroup.setFlip(false);
				guideGroup.guideActor.focusCenter(59, 158).focusSize(65, 71);
				break;
			case 7 :// 时间就是金钱,尽快完成顾客的需求可以获得更多
					// 小费
				guideGroup.personPos(363, -8).handPos(63, 90).text(MyGame.mHandler.isChinese()
						? "时间就是金钱,尽快完成顾客的需求可以获得更多小费哦"
						: "time is money,complete customers' needs as soon as possible to get more tips");
				guideGroup.guideActor.focusCenter(429, 459).focusSize(95, 56);
				// Step 7 only points at the top bar: the hand is hidden and setShowOnce is used.
				guideGroup.hand.setVisible(false);
				guideGroup.setShowOnce(this);
				break;
			case 8 :
				// The burnt-beef guide adds itself to the popup layer and stops the clock through
				// isBurnGuide. Touches pass through it so the beef can still be dragged to the
				// trash. For this step, slot is the pan of the burnt beef.
				frontGroup.addActor(guideGroup);
				isBurnGuide = true;
				guideGroup.setFlip(true);
				guideGroup.guideActor.touchThrough = true;
				guideGroup.clearListeners();
				guideGroup.personPos(250, -23)
						.handPos(Position.BeefPanPosition[slot][0] + 14, Position.BeefPanPosition[slot][1] - 47)
						.text(MyGame.mHandler.isChinese()
						? "不小心煎糊了,把它扔到垃圾桶吧.扔掉食物将会损失金钱哦."
						: "the beef is fried,throw it to the trash.This will lost your coins.");
				guideGroup.guideActor
						.focusCenter(Position.BeefPanPosition[slot][0] + 28, Position.BeefPanPosition[slot][1] + 18)
						.focusSize(95, 77);
				break;
		}
	}
	/**
	 * Shows the "new item unlocked" hint for the level at which an item unlocks. The case values
	 * must match the items' unlock_level. A level not listed leaves the guide text unchanged but
	 * still calls setShowOnce.
	 */
	public void newItemGuide(int level) {
		switch (level) {
			case 3 : // 解锁生菜
				guideGroup.setFlip(true);
				guideGroup.personPos(76, -7).handPos(714, 38)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:生菜" : "Unlock new item:Lettuce")
						.drag();
				guideGroup.guideActor.focusCenter(710, 103).focusSize(110, 90).drag();
				break;
			case 8 : // 解锁番茄
				guideGroup.setFlip(true);
				guideGroup.personPos(76, -7).handPos(693, 106)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:番茄" : "Unlock new item:Tomato")
						.drag();
				guideGroup.guideActor.focusCenter(684, 163).focusSize(104, 84).drag();
				break;
			case 13 : // 解锁奶酪
				guideGroup.setFlip(true);
				guideGroup.personPos(76, -7).handPos(652, 164)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:奶酪" : "Unlock new item:Cheese")
						.drag();
				guideGroup.guideActor.focusCenter(650, 220).focusSize(110, 90).drag();
				break;
			case 20 : // 解锁橙汁机
				guideGroup.personPos(540, -11).handPos(185, 72)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:橙汁机" : "Unlock new item:Orange Juice Machine")
						.drag();
				guideGroup.guideActor.focusCenter(192, 171).focusSize(128, 216).drag();
				break;
			case 27 : // 解锁薯条机
				guideGroup.personPos(498, -15).handPos(276, -26)
						.text(MyGame.mHandler.isChinese()
								? "解锁了新物品:油炸锅,可以炸薯条了"
								: "Unlock new item:French fries machine")
						.drag();
				guideGroup.guideActor.focusCenter(278, 38).focusSize(161, 99).drag();
				break;
			case 36 : // 解锁蛋糕
				guideGroup.setFlip(true);
				guideGroup.personPos(-30, -12).handPos(549, 186)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:蛋糕" : "Unlock new item:Cake")
						.drag();
				guideGroup.guideActor.focusCenter(554, 250).focusSize(128, 93).drag();
				break;
			case 46 : // 解锁咖啡机
				guideGroup.personPos(584, -12).handPos(276, 90)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:咖啡机" : "Unlock new item:Coffee Machine")
						.drag();
				guideGroup.guideActor.focusCenter(278, 171).focusSize(128, 216).drag();
				break;
			case 56 : // 解锁苹果派
				guideGroup.setFlip(true);
				guideGroup.personPos(18, 116).handPos(478, 180)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:苹果派" : "Unlock new item:Apple pie")
						.drag();
				guideGroup.guideActor.focusCenter(473, 244).focusSize(110, 78).drag();
				break;
			case 66 : // 解锁冰淇淋机
				guideGroup.personPos(354, -45).handPos(49, -13)
						.text(MyGame.mHandler.isChinese() ? "解锁了新物品:冰淇机" : "Unlock new item:Ice cream machine")
						.drag();
				guideGroup.guideActor.focusCenter(50, 64).focusSize(116, 162).drag();
				break;
		}
		guideGroup.setShowOnce(this);
	}
	/**
	 * Loads the unlock flags, counts, cooking times and prices from the saved item data by item
	 * index. One item can supply several values: item 12 gives the chips flag and price, and item
	 * 13 gives the fryer time and chip count.
	 */
	private void initData() {
		lettuce_unlock = MyGame.burgerData.isUnlock(7);
		tomato_unlock = MyGame.burgerData.isUnlock(8);
		cheese_unlock = MyGame.burgerData.isUnlock(9);
		pie_unlock = MyGame.burgerData.isUnlock(17);
		cake_unlock = MyGame.burgerData.isUnlock(14);
		cream_unlock = MyGame.burgerData.isUnlock(18);
		juice_unlock = MyGame.burgerData.isUnlock(10);
		coffee_unlock = MyGame.burgerData.isUnlock(15);
		chips_unlock = MyGame.burgerData.isUnlock(12);
		unlock_plate = MyGame.burgerData.getNum(1);
		unlock_pan = MyGame.burgerData.getNum(3);
		cokeNum = MyGame.burgerData.getNum(5);
		chips_num = MyGame.burgerData.getNum(13);
		coke_time = MyGame.burgerData.getTime(5);
		beef_time = MyGame.burgerData.getTime(3);
		juice_time = MyGame.burgerData.getTime(11);
		coffee_time = MyGame.burgerData.getTime(16);
		cream_time = MyGame.burgerData.getTime(19);
		fry_time = MyGame.burgerData.getTime(13);
		coke_price = MyGame.burgerData.getPrice(6);
		beef_price = MyGame.burgerData.getPrice(4);
		lettuce_price = MyGame.burgerData.getPrice(7);
		tomato_price = MyGame.burgerData.getPrice(8);
		cheese_price = MyGame.burgerData.getPrice(9);
		pie_price = MyGame.burgerData.getPrice(17);
		cake_price = MyGame.burgerData.getPrice(14);
		cream_price = MyGame.burgerData.getPrice(18);
		juice_price = MyGame.burgerData.getPrice(10);
		coffee_price = MyGame.burgerData.getPrice(15);
		chips_price = MyGame.burgerData.getPrice(12);
	}

	/**
	 * Called when a customer leaves through slot index. Every call counts toward
	 * totalServedCustomer, but only a paying customer (expense > 0) counts as served and gets a
	 * coin. The coin image is variant 0 when a tip was paid and variant 1 otherwise.
	 */
	public void addRewardGold(int index, final int expense, final int fee) {
		customerManager.totalServedCustomer++;
		if (expense > 0) {
			MyUtils.playSound("client_pays");
			customerManager.servedCustomer++;
			TImage reward;
			if (fee > 0) {
				reward = new TImage(PopWindows.getRegion("reward", 0));
			} else {
				reward = new TImage(PopWindows.getRegion("reward", 1));
			}
			realExpense += expense;
			realFee += fee;
			final TImage rewardImage = reward;

			reward.pos(Position.RewardGoldPosition[index][0], Position.RewardGoldPosition[index][1]).add(uIGroup)
					.listener(new ClickListener() {
						@Override
						public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
							super.touchDown(event, x, y, pointer, button);
							return true;
						}
						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
							super.touchUp(event, x, y, pointer, button);
							MyUtils.playSound("get_coins");
							if (isFirstLevel) {
								guide(6, 0);
							}
							// The gold sparkle follows the coin actor along its flight.
							goldEffect[index].setFollowActor(event.getListenerActor());
							startEffect(goldEffect[index]);
							// The slot is cleared before the flight so that gameFinished will not
							// fire this coin a second time.
							rewardGold[index] = null;
							BezierMoveAction action = new BezierMoveAction();
							ArrayList<Vector2> points = new ArrayList<>();
							points.add(new Vector2(rewardImage.getX(), rewardImage.getY()));
							// A quadratic Bezier path: from the coin, through a point 100 units to
							// its right at height 363, ending at (25, 432) near the gold icon
							// drawn at (28, 434).
							points.add(new Vector2(rewardImage.getX() + 100, 363));
							points.add(new Vector2(25, 432));
							action.setBezierPoints(points);
							action.setDuration(2);
							event.getListenerActor().setVisible(false);
							event.getListenerActor().addAction(Actions.sequence(action, new Action() {
								@Override
								public boolean act(float delta) {
									// Only when the two-second flight ends are the coin and effect
									// removed and the amounts added to expense and fee.
									getActor().remove();
									stopEffect(goldEffect[index]);
									updateGoldLabel(expense, fee);
									return true;
								}
							}));
						};
					});
			// Keeping the coin here lets gameFinished fire it automatically.
			rewardGold[index] = reward;// 把这个酬金加入进去，以实现自动收钱
		}
		// The level ends when every customer has been handled, or after the timeout once all
		// customers have left.
		if (customerManager.totalServedCustomer >= customerManager.totalCustomer
				|| (isTimeOut && customerManager.isAllCustomerLeave())) {
			gameFinished();
		}
	}

	/**
	 * At 2, 2.1, 2.2 and 2.3 seconds, a synthetic touch-up is fired on each coin still waiting in
	 * its slot, which runs the same collection path as a tap. If any coin was waiting when this
	 * ran, the finish window is delayed from 2 to 4 seconds so those flights can play out.
	 */
	public void gameFinished() {
		float finishDelay = 2;
		boolean isNoGold = true;
		for (int i = 0; i < rewardGold.length; i++) {
			final int custom_index = i;
			if (rewardGold[custom_index] != null) {
				isNoGold = false;
			}
			foodGroup.addAction(Actions.delay(finishDelay + 0.1f * i, new Action() {
				public boolean act(float delta) {
					if (rewardGold[custom_index] != null)
						rewardGold[custom_index].fire(getInputEvent(rewardGold[custom_index]));
					return true;
				}
			}));
		}
		finishDelay = isNoGold ? finishDelay : finishDelay + 2;// 如果有酬金需要点击，则延长delay时间,等待帕酬金逻辑处理完成
		foodGroup.addAction(Actions.delay(finishDelay, new Action() {
			@Override
			public boolean act(float delta) {
				showFinishDialog();
				return true;
			}
		}));
	}

	/**
	 * isFinish makes this run only once, however many delayed calls arrive. The guide overlay is
	 * removed first so it cannot sit over the result window.
	 */
	public void showFinishDialog() {
		if (!isFinish) {
			if (guideGroup.getParent() != null) {
				guideGroup.remove();
			}
			isFinish = true;
			int totalRevenue = realExpense + realFee;// 总收入-支出的钱+收到的小费
			boolean isSuccess = true;
			if (totalRevenue < targetScore) {
				isSuccess = false;
			}
			boolean showComment = false;
			// From level 4 on, until the comment key is set, successful levels count down
			// left_count. Starting from 0, the first success shows the comment window and resets
			// the counter to 4. Four more successes bring it 4→3→2→1→0, and the fifth shows the
			// window again. Whenever the comment window is shown, the finish window is not.
			if (isSuccess && level >= 4) {
				if (!Settings.prefs.getBoolean(MyGame.mHandler.getCommentKey(), false)) {
					if (Settings.prefs.getInteger("left_count", 0) == 0) {
						PopWindows.showCommentWindow(frontGroup, this);
						showComment = true;
						Settings.prefs.putInteger("left_count", 4).flush();
					} else {
						int count = Settings.prefs.getInteger("left_count", 4);
						if (count > 0) {
							count--;
						} else {
							count = 0;
						}
						Settings.prefs.putInteger("left_count", count).flush();

					}
				}
			}
			if (!showComment) {
				PopWindows.showFinishWindow(frontGroup, this);
			}
		}
	}

	/**
	 * Returns a bare touchUp event. When it is fired on a coin, scene2d fills in the target and
	 * the listener actor, which the coin's touchUp handler relies on.
	 */
	public InputEvent getInputEvent(Actor listenerActor) {
		InputEvent event = new InputEvent();
		event.setType(InputEvent.Type.touchUp);
		return event;
	}

	/**
	 * Charges for a thrown-away item: 1 if the price is under 4, 3 if it is under 8, otherwise
	 * half the price rounded down (price 10 costs 5). The charge comes out of collected expense
	 * first, then fee, and is never taken below zero. The real totals are reduced by the same
	 * amounts.
	 */
	public void dumpGarbage(int price) {
		int value = 0;
		if (price < 4) {
			value = 1;
		} else if (price < 8) {
			value = 3;
		} else {
			value = price / 2;
		}
		if (expense >= value) {
			expense -= value;
			realExpense -= value;
		} else if ((expense + fee) >= value) {
			fee -= (value - expense);
			realExpense -= expense;
			realFee -= (value - expense);
			expense = 0;
		} else {
			realExpense -= expense;
			realFee -= fee;
			expense = 0;
			fee = 0;
		}
		// Passing zeros just refreshes the label and progress bar from the reduced totals.
		updateGoldLabel(0, 0);
		// A short "-value" label rises 30 units to the left of the trash can, then removes itself.
		Label numLabel = new Label("-" + value, Assets.fz24Style);
		numLabel.setPosition((trashCan.getX() - numLabel.getPrefWidth() - 5), trashCan.getY() + 10);
		uIGroup.addActor(numLabel);
		numLabel.addAction(Actions.sequence(Actions.moveBy(0, 30, 0.3f), Actions.removeActor()));

	}

	/**
	 * Adds the collected amounts and redraws. Progress is the collected total over maxScore, so it
	 * can pass 1; ScoreProgressBar clamps it.
	 */
	public void updateGoldLabel(int addedExpense, int addedFee) {
		expense += addedExpense;
		fee += addedFee;
		goldLabel.setText(expense + fee + "");
		scoreProgressBar.setProgress((expense + fee) / maxScore);
	}

	/**
	 * Builds the top bar, the countdown, the gold and customer labels, then opens the target
	 * window over everything.
	 */
	private void initTop() {
		new TImage(PopWindows.getRegion("money_bar")).pos(39, 434).add(uIGroup);
		scoreProgressBar = new ScoreProgressBar(PopWindows.getRegion("gold_progress"));
		scoreProgressBar.setPosition(59, 441);
		uIGroup.addActor(scoreProgressBar);
		new TImage(PopWindows.getRegion("gold_icon")).pos(28, 434).add(uIGroup);
		new TImage(PopWindows.getRegion("custom_bar")).pos(548, 434).add(uIGroup);
		new TImage(PopWindows.getRegion("time_bar")).pos(349, 429).add(uIGroup);
		new TImage(PopWindows.getRegion("btn_pause")).pos(792, 428).add(uIGroup)
				.isButton(new TImage.TClickListener() {
					@Override
					public void onClicked(TImage image) {
						// Pausing is disabled during the first-level tutorial.
						if (!isFirstLevel)
							PopWindows.showPauseWindow(frontGroup, GameScreen.this);
					}
				}, 1);

		final Label leftTimeLabel = new Label(levelData.time + "", Assets.fz24Style);
		leftTimeLabel.setAlignment(Align.center);
		leftTimeLabel.setPosition(415, 443);

		// The countdown runs as an action on its own label. Returning false keeps it running; it
		// finishes once time is up or the level is finished.
		leftTimeLabel.addAction(new Action() {
			float left_time = levelData.time;
			boolean isRed = false;
			@Override
			public boolean act(float delta) {
				// The clock is frozen during the first-level tutorial and while the burnt-beef
				// guide is shown.
				if (!isFirstLevel && !isBurnGuide) {
					left_time -= delta;
				}
				if (left_time < 0) {
					left_time = 0;
				}
				leftTimeLabel.setText((int) left_time + "");
				// The label turns red once, when 10 seconds or fewer remain.
				if (!isRed && left_time <= 10) {
					isRed = true;
					leftTimeLabel.setColor(Color.RED);
				}
				if (left_time <= 0) {
					// At zero, isTimeOut is set and all customers are sent away; ending the level
					// is then left to addRewardGold.
					isTimeOut = true;
					customerManager.allOut();
				} else if (!isFinish) {
					return false;
				}
				return true;
			}
		});
		goldLabel = new Label("0", Assets.fz24Style);
		goldLabel.setPosition(70, 443);

		leftCustomer = new Label(customerManager.servedCustomer + "/" + customerManager.totalCustomer,
				Assets.fz24Style);
		leftCustomer.setAlignment(Align.center);
		leftCustomer.setPosition(606, 441);

		uIGroup.addActor(leftTimeLabel);
		uIGroup.addActor(goldLabel);
		uIGroup.addActor(leftCustomer);
		PopWindows.showTargetWindow(frontGroup, this);
	}
	/**
	 * Lays out the kitchen from the loaded data: lock icons on plates and pans past the unlocked
	 * counts, dishes for unlocked toppings and desserts, drink machines, and the fryer with its
	 * chips.
	 */
	private void initWorktop() {
		for (int i = 0; i < 4; i++) {
			// With unlock_plate 2, plates 2 and 3 show a lock scaled like that plate's burger.
			if (i >= unlock_plate) {
				// 未解锁面包胚的位置
				new TImage(PopWindows.getRegion("lock")).origonCenter().scale(Position.BurgerScale[i])
						.pos(Position.DiscEndPositionCenter[i][0] - 27, Position.DiscEndPositionCenter[i][1] - 24)
						.add(foodGroup);
			}
		}
		// All four pans are always drawn; only pans at index unlock_pan and above get a lock.
		for (int i = 0; i < 4; i++) {
			new TImage(PopWindows.getRegion("pan")).origonCenter().scale(Position.BeefScale[i])
					.pos(Position.BeefPanPosition[i][0] - 11, Position.BeefPanPosition[i][1] - 10).add(foodGroup);
			if (i >= unlock_pan) {// 未解锁锅的位置
				new TImage(PopWindows.getRegion("lock")).origonCenter().scale(Position.BeefScale[i])
						.pos(Position.BeefPanPosition[i][0] + 7, Position.BeefPanPosition[i][1] + 2).add(foodGroup);
			}
		}

		if (cheese_unlock) {
			Dish dish = new Dish(PopWindows.getRegion("cheese_dish"), new MaterialsActor(structure[7],
					PopWindows.getRegion("cheese"), this).setPrice(cheese_price));
			T.at(dish).pos(616, 193).addTo(foodGroup);
		}
		if (tomato_unlock) {
			Dish dish = new Dish(PopWindows.getRegion("tomato_dish"), new MaterialsActor(structure[1],
					PopWindows.getRegion("tomato"), this).setPrice(tomato_price));
			T.at(dish).pos(648, 135).addTo(foodGroup);
		}
		if (lettuce_unlock) {
			Dish dish = new Dish(PopWindows.getRegion("lettuce_dish"), new MaterialsActor(structure[6],
					PopWindows.getRegion("lettuce"), this).setPrice(lettuce_price));
			T.at(dish).pos(674, 73).addTo(foodGroup);
		}
		if (pie_unlock) {
			Dish dish = new Dish(PopWindows.getRegion("pie_tray"),
					new MaterialsActor(dessert[1], PopWindows.getRegion("pie"), this).setPrice(pie_price));
			T.at(dish).pos(438, 216).addTo(foodGroup);
		}
		if (cake_unlock) {
			Dish dish = new Dish(PopWindows.getRegion("cake_tray"),
					new MaterialsActor(dessert[2], PopWindows.getRegion("cake"), this).setPrice(cake_price));
			T.at(dish).pos(519, 215).addTo(foodGroup);
		}
		int i;
		// Each coke machine image is sent to the back of foodGroup. The coke actor receives its
		// slot i, which matches its position and its cokeEffect entry.
		for (i = 0; i < cokeNum; i++) {
			new TImage(PopWindows.getRegion("coke_machine")).add(foodGroup)
					.pos(Position.CokeStartPosition[i][0] - 45, Position.CokeStartPosition[i][1] - 17).disableTouch()
					.toBack();
			MaterialsActor cokeActor = new MaterialsActor(drinks[0], i, PopWindows.getRegion("cola_empty"), this)
					.setTime(coke_time).setPrice(coke_price);
			cokeActor.setPosition(Position.CokeStartPosition[i][0], Position.CokeStartPosition[i][1]);
			foodGroup.addActor(cokeActor);
			drinkMachine.add(cokeActor);
		}

		if (juice_unlock) {
			new TImage(PopWindows.getRegion("juice_machine")).add(foodGroup).pos(94, 99).disableTouch();
			MaterialsActor juiceActor = new MaterialsActor(drinks[1], PopWindows.getRegion("juice_empty"), this)
					.setTime(juice_time).setPrice(juice_price);
			juiceActor.setPosition(Position.JuiceStartPosition[0], Position.JuiceStartPosition[1]);
			foodGroup.addActor(juiceActor);
			drinkMachine.add(juiceActor);
		}
		if (coffee_unlock) {
			new TImage(PopWindows.getRegion("coffee_machine")).add(foodGroup).pos(232, 95).disableTouch();
			MaterialsActor coffeeActor = new MaterialsActor(drinks[2], PopWindows.getRegion("coffee_empty"), this)
					.setTime(coffee_time).setPrice(coffee_price);
			coffeeActor.setPosition(Position.CoffeeStartPosition[0], Position.CoffeeStartPosition[1]);
			foodGroup.addActor(coffeeActor);
			drinkMachine.add(coffeeActor);
		}
		if (cream_unlock) {
			new TImage(PopWindows.getRegion("ice_machine")).add(foodGroup).pos(-5, -1);
			MaterialsActor iceActor = new MaterialsActor(drinks[3], PopWindows.getRegion("cream_empty"), this)
					.setTime(cream_time).setPrice(cream_price);
			iceActor.setPosition(Position.IceStartPosition[0], Position.IceStartPosition[1]);
			foodGroup.addActor(iceActor);
			drinkMachine.add(iceActor);
		}
		// The fryer is one tappable image. A tap starts a cycle of fry_time seconds that swaps the
		// image to its frame 1, plays the fry effect, and at the end shows the chip portions that
		// were created hidden below.
		if (chips_unlock) {
			new TImage(PopWindows.getRegion("fry_bottom")).pos(316, 84).add(foodGroup);
			final TImage chipActor = new TImage(PopWindows.getRegion("fry_machine", 0)).pos(211, 0).add(foodGroup);
			chipActor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// isFrying blocks new taps until the current cycle ends.
					if (!isFrying) {
						startEffect(fryEffect);
						MyUtils.playSound("chips_frying");
						chipActor.setDrawable(new TextureRegionDrawable(PopWindows.getRegion("fry_machine", 1)));
						isFrying = true;
						chipActor.addAction(Actions.delay(fry_time, new Action() {
							@Override
							public boolean act(float delta) {
								stopEffect(fryEffect);
								MyUtils.playSound("product_finish");
								chipActor.setDrawable(new TextureRegionDrawable(PopWindows.getRegion("fry_machine", 0)));
								isFrying = false;
								// Makes visible the chips_num portions created below, all at once.
								for (int i = 0; i < chips_num; i++) {
									chips[i].setVisible(true);
								}
								return true;
							}
						}));
					}
				}
			});
			for (i = 0; i < chips_num; i++) {
				MaterialsActor chip = new MaterialsActor(dessert[0], i, PopWindows.getRegion("chips"), this)
						.setPrice(chips_price);
				T.at(chip).pos(Position.ChipsStartPosition[i][0], Position.ChipsStartPosition[i][1])
						.setVisiable(false).addTo(foodGroup);
				chips[i] = chip;
			}
		}
	}

	/**
	 * Returns the first unlocked plate with no BurgerGroup in burgerGroups, or -1 when
	 * unlock_plate is 0 or every unlocked plate is taken.
	 */
	public int getBreadEmptyPlace() {
		int index = -1;
		for (int i = 0; i < unlock_plate; i++) {
			if (burgerGroups[i] == null) {
				index = i;
				break;
			}
		}
		return index;
	}
	/**
	 * Same search over pans, using the beef_empty_place flags.
	 */
	public int getBeefEmptyPlace() {
		int index = -1;
		for (int i = 0; i < unlock_pan; i++) {
			if (beef_empty_place[i] == 0) {
				index = i;
				break;
			}
		}
		return index;
	}
	@Override
	public void render(float delta) {
		// The frame time is capped at 1/30 s, so after a long stall the countdown and other
		// actions advance at most that much per frame.
		stage.act(Math.min(delta, 1 / 30f));
		stage.draw();
	}
	/**
	 * guideGroup is created here, so guide, newItemGuide and showFinishDialog depend on this
	 * having run. Drink machines start charging as soon as the level starts.
	 */
	public void startGame() {
		isStart = true;
		customerManager.start();
		for (int i = 0; i < drinkMachine.size(); i++) {
			drinkMachine.get(i).charging();
		}
		guideGroup = new GuideGroup();
		isFirstLevel = Settings.isFirstLevel();
		if (isFirstLevel) {
			guide(1, 0);
			frontGroup.addActor(guideGroup);
		}
		// The new-item hint is shown only when the first item still flagged for a first unlock
		// unlocks at this level (level + 1). unLock is then called on that item.
		int index = getFirstUnlockIndex();
		if (index != -1) {
			if (MyGame.burgerData.itemsList.get(index).unlock_level == (level + 1)) {
				frontGroup.addActor(guideGroup);
				newItemGuide(MyGame.burgerData.itemsList.get(index).unlock_level);
				MyGame.burgerData.itemsList.get(index).unLock();
			}
		}
	}
	/**
	 * Returns the index of the first item whose isFirstUnlock is true, or -1 if there is none.
	 */
	private int getFirstUnlockIndex() {
		int unlockIndex = -1;
		for (int i = 0; i < MyGame.burgerData.itemsList.size(); i++) {
			if (MyGame.burgerData.itemsList.get(i).isFirstUnlock()) {
				unlockIndex = i;
				break;
			}
		}
		return unlockIndex;
	}
	@Override
	public void resize(int width, int height) {
	}
	@Override
	public void pause() {
	}
	@Override
	public void resume() {
	}
	@Override
	public void hide() {
		// Hiding the screen also disposes it, with its stage, batch and effects.
		dispose();
	}
	@Override
	public void dispose() {
		// The batch given to the stage in show is disposed right after the stage. Every
		// MParticleEffect created in show is disposed here.
		MyGame.inGame = false;
		MyUtils.stopMusic(Assets.music_bgmain);
		stage.dispose();
		stage.getBatch().dispose();
		orangeEffect.dispose();
		coffeeEffect.dispose();
		iceEffect.dispose();
		fryEffect.dispose();
		for (int i = 0; i < 4; i++) {
			goldEffect[i].dispose();
			for (MParticleEffect effect : cookEffect[i])
				effect.dispose();
		}
		for (MParticleEffect effect : cokeEffect)
			effect.dispose();
	}
	/**
	 * The very long duration keeps the effect playing until stopEffect removes it from
	 * particleActor.
	 */
	public void startEffect(MParticleEffect effect) {
		particleActor.addParticle(effect);
		effect.setDuration(100000);
	}
	public void stopEffect(ParticleEffect effect) {
		particleActor.removeEffect(effect);
	}
	
	
	/**
	 * 目标评分显示
	 *
	 */
	public class ScoreProgressBar extends Actor {
		/**
		 * Fraction of the bar to draw, held between 0 and 1 after setProgress.
		 */
		float progress;
		TextureRegion[] star = new TextureRegion[2];
		TextureRegion textureRegion;
		/**
		 * How many of the three stars are lit, from 0 to 3.
		 */
		int starNum = 0;
		/**
		 * x offsets of the three stars from the bar's left edge.
		 */
		final int[] starOffset = {101, 124, 158};
		/**
		 * Progress needed for each star, as fractions of maxScore: two thirds, four fifths and all
		 * of it.
		 */
		final float[] progressRate = {2f / 3, 4f / 5, 1f};

		public ScoreProgressBar(TextureRegion region) {
			// A new TextureRegion object is made, so narrowing its width in setProgress changes
			// only this bar's region.
			textureRegion = new TextureRegion(region);
			setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
			setProgress(0);
			star[0] = PopWindows.getRegion("gold_star", 0);
			star[1] = PopWindows.getRegion("gold_star", 1);
		}
		/**
		 * The star count is the index of the first threshold still above progress. For example,
		 * 0.7 is not below 2/3 but is below 4/5, so one star is lit; 1.2 passes all three, so
		 * three stars are lit and the bar is clamped to full.
		 */
		public void setProgress(float progress) {
			this.progress = progress;
			int num = -1;
			for (int i = 0; i < progressRate.length; i++) {
				if (this.progress < progressRate[i]) {
					num = i;
					break;
				}
			}
			if (num == -1) {
				num = 3;
			}
			if (starNum != num) {
				starNum = num;
			}
			if (this.progress > 1f) {
				this.progress = 1f;
			}
			// The region is cut to the filled share of the bar's width, so only that part of the
			// texture is drawn.
			textureRegion.setRegionWidth((int) (getWidth() * this.progress));
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			batch.draw(textureRegion, getX(), getY());
			for (int i = 0; i < 3; i++) {
				// Stars whose index is below starNum use frame 0, the rest use frame 1.
				batch.draw(star[starNum > i ? 0 : 1], getX() + starOffset[i], getY());
			}
		}
	}
}
