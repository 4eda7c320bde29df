/*
 * Runs the customer counter for a round: it spawns up to three customers into fixed counter
 * positions, checks food against their demands, pays them out and sends them away. readyGame loads
 * level data and the customer quota, and startGame then begins spawning. Each arrival schedules
 * the next spawn, and each departure frees its slot and spawns again. npcActorArray holds
 * customers by position index, and npcActorList holds them in arrival order. Both are read by
 * pass, by the mood ticker in act and by the round-end check in sellCompleted. Served food is
 * credited in pass, settlement runs in npcJS and addMoney, and leave ends the visit.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.NoteF;
import com.ralrofen.hanbao.bean.NpcInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.NpcManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.NpcActor;
import com.ralrofen.hanbao.view.SpineWidget;

import java.util.ArrayList;
import java.util.Iterator;

public class LNpcLayer extends Group implements Constant {

	/**
	 * Three slots indexed by counter position; a null entry means that position is free for
	 * getNpcPosition.
	 */
	public NpcActor[] npcActorArray;
	/**
	 * Floating "+ $" labels still animating, kept so clearGame can remove them early.
	 */
	ArrayList<Group> addGoldList = new ArrayList<Group>();
	ArrayList<NpcActor> npcActorList = new ArrayList<NpcActor>();
	GameGroup gameGroup;
	NpcManager npcManager;
	int currentLv;

	public int npcNum;

	public LNpcLayer(GameGroup gameGroup) {
		this.gameGroup = gameGroup;
		npcManager = new NpcManager();
		npcActorArray = new NpcActor[3];
		// The layer is shifted by the shared vertical offset, so customer y values are relative to
		// it.
		setY(GameGroup.offestY);
	}

	public void readyGame() {
		DataManager.getInstance().init();
		currentLv = DataManager.getInstance().getCurrentLv();
		npcManager.addInfo();
		// Quota of customers for this level; sellCompleted ends the round once
		// DataManager.customer reaches it.
		npcNum = npcManager.getNpcNum(currentLv);
		LogHelper.log(getClass(),"npcNum : " + npcNum);
	}

	public void startGame() {
		// Every slot is emptied before the first spawn, so getNpcPosition sees all three positions
		// as free.
		for (int i = 0; i < npcActorArray.length; i++) {
			if (npcActorArray[i] != null)
				npcActorArray[i].remove();
			npcActorArray[i] = null;
		}
		npcActorList.clear();
		addNpc();
	}

	public void clearGame() {
		gameGroup.transitionLayer.reset();
		gameGroup.doingLayer.delete(1000);
		gameGroup.tray.setScale(0);
		gameGroup.btray = false;
		for (Group goldGroup : addGoldList) {
			goldGroup.remove();
		}
		addGoldList.clear();
		for (NpcActor mNpcActor : npcActorArray) {
			if (mNpcActor != null)
				mNpcActor.remove();
		}
		npcActorList.clear();
		npcManager.clearNpcInfo();
	}

	@Override
	public void act(float delta) {
		// Customers only animate, and their patience only ticks, while the game is running and no
		// time-out is shown.
		if (!gameGroup.gameScreen.getPause()&&!gameGroup.uiLayer.showTimeOut) {
			super.act(delta);
			changeMood();
		}
	}

	/**
	 * Called when dragged food overlaps customers; returns true if any overlapped, standing,
	 * visible customer accepted it.
	 */
	public boolean enter(Actor food) {

		boolean isPass = false;

		for (NpcActor npcActor : npcActorList) {

			if (MyUtils.isIntersection(food, npcActor)
					&& !npcActor.getIsMove() && MakeHanbao.getInstance().click && npcActor.getShow()) {
				// The flag marks this customer as the target, because pass only looks at flagged
				// customers; it is cleared again afterwards.
				npcActor.setFlag(true);
				boolean pass = pass(gameGroup.inFingerActor);
				if (pass){
					isPass = true;
				}
				if (pass&&gameGroup.inFingerActor instanceof Group){
					gameGroup.lvOne2Two(19);
					gameGroup.doingLayer.delete(npcActor.getID());
				}
				gameGroup.lvOne2Two(16);
				npcActor.setFlag(false);
			}
		}
		return isPass;
	}

	/**
	 * For the first flagged customer it finds, marks the first unmet demand whose name equals the
	 * actor's name as met, then returns true. It returns false if that customer has no such demand
	 * or no customer is flagged.
	 */
	public boolean pass(final Actor actor) {
		boolean matched;
		for (final NpcActor mNpcActor : npcActorList) {

			if (mNpcActor.getFlag()) {
				matched = false;

				int price = 0;

				// A built burger is a Group whose MaterialsActor children are summed. For example,
				// children priced 2, 3 and 2 give a price of 7.
				if (actor instanceof Group) {
					for (Actor child : ((Group) actor).getChildren()) {
						if (child instanceof MaterialsActor) {
							price += ((MaterialsActor) child).getPrice();
							DeBug.Log(getClass(),"匹配- - -111 --  -name="+ child.getName()+" price="+((MaterialsActor) child).getPrice());
						}
					}
				} else if (actor instanceof MaterialsActor) {
					price = ((MaterialsActor) actor).getPrice();
					DeBug.Log(getClass(),"匹配- -2222 - --  -name="+ actor.getName()+" price="+((MaterialsActor) actor).getPrice());
				}

				DeBug.Log(getClass(),"匹配完成"+actor.getName());

				final ArrayList<DemandInfo> demandInfos = mNpcActor.getDemand();

				for (Iterator<DemandInfo> it = demandInfos.iterator(); it
						.hasNext();) {
					DemandInfo demandInfo = it.next();
					if (!demandInfo.getFlag()) {
						if (actor.getName().equals(demandInfo.getName())) {
							// In endless mode the bonus time equals the number of comma-separated
							// parts in the name, so "a,b,c" adds 3.
							String parts[] = actor.getName().split(",");
							if (MakeHanbao.getInstance().getGameModel()==EndlessMode){
								LogHelper.log("gameGroup.uiLayer.addTime((long) string.length) :" + parts.length );
								gameGroup.uiLayer.addTime(parts.length);
							}
							demandInfo.setFlag(true);
							DataManager.getInstance().d_sales++;
							matched = true;
							gameGroup.lvOne2Two(23);
							mNpcActor.addMoney(price);
							mNpcActor.addTime(3);
							break;
						}
					}
				}

				for (Iterator<DemandInfo> it = demandInfos.iterator(); it
						.hasNext();) {
					DemandInfo demandInfo = it.next();
					DeBug.Log(getClass(),"名字：" + demandInfo.getName() + "类型："
							+ demandInfo.getType() + " 标记："
							+ demandInfo.getFlag());

				}

				// Once check() reports the order complete, settlement waits 0.5 seconds and counts
				// the customer and a combo step.
				if (mNpcActor.check()) {
					addAction(Actions.delay(0.5f, Actions.run(new Runnable() {

						@Override
						public void run() {
							DataManager.getInstance().d_customer++;
							DataManager.getInstance().combo++;
							npcJS(mNpcActor);
						}
					})));
				}
				if (matched) {
					DeBug.Log(getClass(),"结算返回   true");
					return true;
				}
			}

		}
		DeBug.Log(getClass(),"结算返回   false");
		return false;
	}

	/**
	 * True while any counter position is occupied.
	 */
	public boolean getHaveNpc() {
		for (NpcActor npcActor : npcActorArray) {
			if (npcActor != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Spawning runs after getDelayAction's delay, and getNpcPosition may return no slot. In that
	 * case nothing spawns until the next call.
	 */
	private void addNpc() {

		addAction(Actions.sequence(getDelayAction(),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						NoteF noteF = getNpcPosition();
						if (noteF != null) {
							LogHelper.log(noteF.toString());
							addNpc(npcManager.getNpcInfo(), noteF);
						} else {
							DeBug.Log(getClass(),"没有NPC的位置");
						}
					}
				})));
	}

	private void leave(final NpcActor npcActor) {
		// The exit point is x 1154 at the customer's current height.
		final NoteF noteF = new NoteF(npcActor.getID(), 1154,
				npcActor.getY());
		// Sent to the back so departing customers draw behind those still waiting.
		npcActor.setZIndex(0);
		npcActor.removeDemand();
		npcActor.addAction(Actions.sequence(
				Actions.moveTo(noteF.x, noteF.y, 0.5f),
				Actions.run(new Runnable() {

					@Override
					public void run() {

						npcActor.remove();
						// The slot is freed only after the walk-out ends, so a new customer cannot
						// take the position mid-exit.
						npcActorArray[npcActor.getID()] = null;
						npcActorList.remove(npcActor);

						if (!gameGroup.uiLayer.showTimeOut) {
							addNpc();
							// Outside level mode the customer info queue is refilled whenever it
							// holds fewer than three entries.
							if (MakeHanbao.getInstance().getGameModel()!=NormalMode){
								if (npcManager.getNpcInfoNum()<3) {//时间模式补充customerList
									npcManager.addInfo();
								}
							}
						}
					}
				})));
	}

	/**
	 * The round is over only when no position is occupied and the arrival count has reached the
	 * quota.
	 */
	private boolean sellCompleted() {

		for (int i = 0; i < npcActorArray.length; i++) {
			if (npcActorArray[i] != null) {
				DeBug.Log(getClass(),"在屏幕上这个NPC不是空的：：" + npcActorArray[i].getID());
				return false;
			}
		}
		return DataManager.getInstance().customer >= npcNum;
	}

	private void addNpc(final NpcInfo npcInfo, final NoteF noteF) {
		// A null info, for example when NpcManager has no more customers queued, spawns nothing.
		if (npcInfo == null) {
			DeBug.Log(getClass(),"添加NPC时候的信息是空的 ------");
			return;
		}

		int nameIndex = MathUtils.random(0, peopleName.length - 1);

		DeBug.Log(getClass(),"人物名字ID："+nameIndex);
		String name = peopleName[nameIndex];
		DeBug.Log(getClass(),"人物名字："+name);

		npcActorArray[noteF.index] = new NpcActor(gameGroup.gameScreen,
				findNpc(name), 0.9f, npcInfo.getWaitTime());
		final NpcActor npcActor = npcActorArray[noteF.index];
		// Starts just off the left edge at the slot's height.
		npcActor.setPosition(-npcActor.getWidth(),
				noteF.y);
		npcActor.setID(noteF.index);
		npcActor.setNum(npcInfo.getNum());
		npcActor.setName(name);
		LogHelper.log("WaitTime = " + npcInfo.getWaitTime());

		for (DemandInfo demandInfo : npcInfo.getDemandInfos()) {
			// Type 0 demands are put at the head of the list, ahead of all other types.
			if (demandInfo.getType() == 0) {
				npcActor.demandInfosList.add(0, demandInfo);// 加到第一个位置
			} else {
				npcActor.demandInfosList.add(demandInfo);
			}
		}

		npcActor.play(1, true);
		addActor(npcActor);
		npcActor.setZIndex(0);
		DeBug.Log(getClass(),"设置深度：" + npcActor.getZIndex());

		// Runs on arrival at the slot. It counts the arrival, snaps to the exact position and
		// plays animation 0. After that it shows the demands, switches to the looping animation 5
		// and queues the next spawn.
		final Action endAction =
				Actions.run(new Runnable() {
					@Override
					public void run() {
						npcActor.setMove(false);

						DataManager.getInstance().customer++;
						npcActor.setPosition(noteF.x, noteF.y);
						npcActor.play(0, false,
								new AnimationState.AnimationStateAdapter() {

									@Override
									public void complete(AnimationState.TrackEntry entry) {
										npcActor.showDemand();
										npcActor.play(5, true);
										gameGroup.lvOne2Two(21);
										gameGroup.lvOne2Two(26);
									}
								});
						addNpc();
					}
				});

		// Animation 6 plays before the walk-in starts. The customer is marked moving until it
		// arrives, so clicks and drops are ignored during the walk.
		npcActor.addAction(Actions.run(new Runnable() {

			@Override
			public void run() {
				npcActor.play(6, false,
						new AnimationState.AnimationStateAdapter() {

							@Override
							public void complete(AnimationState.TrackEntry entry) {
								npcActor.setMove(true);
								npcActor.addAction(Actions.sequence(
										Actions.moveTo(noteF.x, noteF.y, 0.5f),
										endAction));
							}
						});
			}
		}));

		// Tapping a customer serves whatever is in hand, on the same path as enter. Unlike enter,
		// it also shows a warning for pass or fail.
		npcActor.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (npcActor.getIsMove()) {
					return;
				}

				npcActor.getDemand();
				// A tap with nothing in hand serves nothing.
				if (MakeHanbao.getInstance().click&&npcActor.getShow()&&gameGroup.inFingerActor!=null) {
					npcActor.setFlag(true);
					boolean pass = pass(gameGroup.inFingerActor);
					if (pass&&gameGroup.inFingerActor instanceof Group) {
						gameGroup.lvOne2Two(19);
						gameGroup.doingLayer.delete(npcActor.getID());
					}
					DeBug.Log(getClass(),"警告错误------------------333333333333");
					gameGroup.addWarning(pass);
					gameGroup.lvOne2Two(16);
					npcActor.setFlag(false);
				}

			}

		});
		npcActorList.add(npcActor);
	}

	/**
	 * Returns the spine widget with the given name, or null if none matches.
	 */
	public SpineWidget findNpc(String name){
		for(SpineWidget actor : gameGroup.gameScreen.getSpineWidgets()){
			if (actor.getName().equals(name)){
				return actor;
			}
		}
		return null;
	}

	/**
	 * Settles a customer and then pays out via addMoney. Mood 3 loses 10% and mood 4 loses 50%;
	 * for money 200 that is -20 or -100, and the same amount is added to d_loseMoney. Mood 5 adds
	 * 20% and plays animation 2. Mood 2 and other values pay the full amount.
	 */
	private void npcJS(NpcActor mNpcActor) {
		int moodState = mNpcActor.getMoodState();
		int money = mNpcActor.getMoney();
		// Marks the customer settled so changeMood stops re-evaluating it.
		mNpcActor.setJS(true);
		DeBug.Log(getClass(),"表情状态：" + mood[moodState]);
		DataManager instance = DataManager.getInstance();
		switch (moodState) {
		case 2:
			break;
		case 3:
			int money3 = (int)(-money*0.10f);
			instance.d_loseMoney -= money3;
			mNpcActor.addMoney(money3);
			break;
		case 4:
			int money4 = (int)(-money*0.50f);
			instance.d_loseMoney -= money4;
			mNpcActor.addMoney(money4);
			break;
		case 5:
			mNpcActor.play(2, false);
			int money5 = (int)(money*0.20f);
			instance.d_loseMoney -= money5;
			mNpcActor.addMoney(money5);
			npcJS(mNpcActor);
			return;
		}
		addMoney(mNpcActor);
	}

	private void addMoney(final NpcActor mNpcActor) {
		SoundManager.playSound(5);
		int money = mNpcActor.getMoney();
		DeBug.Log(getClass(),"这个NPC应该掏：" + money + " 钱");
		DataManager.getInstance().d_total += money;
		final Group group = new Group();
        Label mLabel = new Label("+ $" + money, new Label.LabelStyle(
				gameGroup.gameScreen.getBitmapFont("uiText"), new Color(1, 1,
				1, 1)));
		mLabel.setAlignment(Align.left);
		mLabel.setSize(mLabel.getPrefWidth(), mLabel.getPrefHeight());
		MyUtils.setOriginCenter(mLabel);
		group.addActor(mLabel);
		group.setSize(mLabel.getWidth(), mLabel.getHeight());
		// The label is placed relative to the customer's x, offset by half its own width.
		float x = mNpcActor.getX() + group.getWidth() / 2;
		float y = mNpcActor.getY();
		group.setPosition(x, y);
		addActor(group);

		addGoldList.add(group);
		// After 0.5 seconds the label rises 150 units and fades out over 1 second. leave is
		// started at the start of that rise because run actions finish at once inside the
		// parallel.
		group.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
						Actions.moveTo(x, y + 150, 1f),
						Actions.alpha(0f, 1f),
						Actions.run(new Runnable() {

							@Override
							public void run() {

								int combo = DataManager.getInstance().combo;
								if (combo == 3){
								}else if (combo == 5){
									// The combo counter wraps back to 0 once it reaches 5.
									DataManager.getInstance().combo = 0;
								}

								leave(mNpcActor);
							}
						})),Actions.run(new Runnable() {

					@Override
					public void run() {
						addGoldList.remove(group);
						group.remove();
						group.clear();

						// The round-end check runs after the label animation ends, so the finish
						// dialog never appears over a floating payout.
						if (sellCompleted()) {
							DeBug.Log(getClass(),"nnnnnnnnnnnnnnnnnnnnnnn");
							showDialog();
							if (DataManager.getInstance().getCurrentLv() == 1) {
								if (!DataManager.getInstance().getHaveGuide(0)) {
									gameGroup.lvOne2Two(20);
								}
							}
						}
					}
				})));
	}

	public void showDialog(){
			gameGroup.doingLayer.delete(1000);
			gameGroup.transitionLayer.reset();
			gameGroup.removeTray();
			gameGroup.uiLayer.showFinishDialog();
			LogHelper.log(getClass(), "gameGroup.uiLayer.showAdClosingTimeDialog()");
	}


	/**
	 * Maps patience progress to a looping face animation, e.g. 60 plays animation 1 and 20 plays
	 * animation 4. Values between 0 and 8.5 keep the current face. At 0 or below the customer is
	 * counted as lost, the combo resets and it is settled.
	 */
	private void changeMood() {
		for (NpcActor npcActor : npcActorList) {
			if (npcActor.getShow() && !npcActor.getJS()) {

				int progress = npcActor.getProgress();

				if (progress > 82.5f) {
					npcActor.play(5, true);
				} else if (progress > 56.5f && progress < 82.5f) {
					npcActor.play(1, true);
				} else if (progress > 31.5f && progress < 56.5f) {
					npcActor.play(3, true);
				} else if (progress > 8.5f && progress < 31.5f) {
					npcActor.play(4, true);
				} else if (progress <= 0.0f) {
					DataManager.getInstance().d_lostCustomer++;
					DataManager.getInstance().combo = 0 ;
					npcJS(npcActor);
				}
			}
		}
	}

	/**
	 * Builds candidate slots from the empty positions only, using the fixed NpcPosition
	 * coordinates.
	 */
	private NoteF getNpcPosition() {
		NoteF slot = null;
		int noteIndex = 1;
		ArrayList<NoteF> noteFs = new ArrayList<NoteF>();
		for (int i = 0; i < npcActorArray.length; i++) {
			if (npcActorArray[i] == null) {
				NoteF noteF = new NoteF();
				noteF.setXY(Constant.Position.NpcPosition[i][0], Constant.Position.NpcPosition[i][1]);
				noteF.setIndex(i);
				noteFs.add(noteF);
			}
		}

		if (MakeHanbao.getInstance().getGameModel()==NormalMode) {
			// In level mode a customer is placed only while fewer than the level's visible count
			// are present. With a visible count of 1, the second free entry is used, which is
			// position 1 when all three are free.
			int showNpcNum = getShowNpcNum(currentLv);
			if (noteFs.size() > 0 && npcActorList.size() < showNpcNum) {
				if (showNpcNum != 1){
					noteIndex = MathUtils.random(noteFs.size() - 1);
				}
				slot = noteFs.get(noteIndex);
			}
		}else {
			if (noteFs.size() > 0) {
				slot = noteFs.get(MathUtils.random(noteFs.size() - 1));
			}
		}
		return slot;
	}

	/**
	 * Each row of showNpcNum is {minLevel, maxLevel, count}. A level outside every row yields 0,
	 * so level mode then places no customers.
	 */
	private int getShowNpcNum(int lv) {
		int[][] ranges = showNpcNum;
		for (int i = 0; i < ranges.length; i++) {
			if (lv >= ranges[i][0] && lv <= ranges[i][1]){
				return ranges[i][2];
			}
		}
		return 0;
	}

	/**
	 * Returns a random 0 to 1.5 second delay, so customers arrive staggered once the counter is
	 * occupied.
	 */
	private Action getDelayAction() {
		float min = 0f;
		float max = 1.5f;
		boolean counterEmpty = true;
		for (NpcActor npcActor : npcActorArray) {
			if (npcActor != null) {
				counterEmpty = false;
				break;
			}
		}

		// no delay when the counter is empty or outside level mode
		if (counterEmpty || MakeHanbao.getInstance().getGameModel()!=NormalMode) {
			min = 0;
			max = 0;
		}

		return Actions.delay(MathUtils.random(min, max));
	}

}
