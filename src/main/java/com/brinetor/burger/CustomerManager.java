/*
 * Runs one level's customer flow: act() calls scheduleNpc, which queues at most one delayed
 * addCustumer at a time. That call seats a Customer built from the next demand row in a free seat
 * with an unused role. Served food goes through check and then receiveFood, which share the
 * matched flag and must run in that order. allOut cancels pending arrivals and settles anyone
 * still seated.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.ralrofen.hanbao.utils.Constant;

public class CustomerManager extends CanPauseGroup
implements Constant{

	int customerNum;	//所有出现过的顾客数量
	int servedCustomer;  //已服务过的顾客数量
	int totalServedCustomer;
	int lag = 3;   //出现顾客的时间间隔

	Rectangle bounds1 ,bounds2;
	
	/**
	 * Starts true, so nothing is scheduled until start() clears it after a 3 second delay.
	 */
	boolean lock = true;
	//每次出现 一个Customer后锁定
	Customer[] customers = new Customer[4]; //当有Customer存在的时候
	int[] customerGolds  = new int[4];
	/**
	 * One flag per role 0..5; addCustumer sets an entry to 1, and getRoleIndex only picks entries
	 * still 0.
	 */
	int[] roles = new int[6];

	boolean matched = false;
	boolean debug = false;
	String[][] demands ;
	int totalCustomer;
	public CustomerManager( GameScreen screen) {
		super(screen);
		demands = gameScreen.levelData.demandData;
		lag = gameScreen.levelData.lag;
		// Each demand row describes one customer, so the row count is the number of customers the
		// level sends.
		totalCustomer = demands.length;
	}
	
	/**
	 * 得到食物之后给顾客
	 * @param foodRec  传入的食物
	 * @param food  hamburger bread drink
	 * @return
	 */
	public boolean check(Rectangle foodRec ,String food){
		// Only the first seat, in index order, whose check accepts the food is matched. After
		// that, check is not called on later seats, and any seat left with isHit set is reset.
		matched = false;
		for (int i = 0; i < customers.length; i++) {
			if(customers[i]==null)continue;
			if(!matched&&customers[i].check(foodRec,food))
			{
				matched = true;
			}
			else if(customers[i].isHit)
			{
				customers[i].reset();
			}
		}
		return matched;
	}	
	//返回可用的 0.。5号人物 如果没有返回-1
	private int getRoleIndex(){
		Array<Integer>indexes = new Array<Integer>();
		for (int i = 0; i < roles.length; i++) {
			if(roles[i]==0)
			{
				indexes.add(i);
			}
		}
		// Picks uniformly among free roles, for example roles {1,0,1,0,0,1} gives candidates
		// [1,3,4] and MathUtils.random(0, 2) chooses one, both bounds inclusive.
		return indexes.size==0?-1:indexes.get(MathUtils.random(0, indexes.size-1));
	}
	
	public int receiveFood(){
		// Without a preceding successful check this returns -1. Otherwise the first seat flagged
		// isHit takes the food and its index is returned, and matched is cleared so the same match
		// is not delivered twice.
		if(matched){
			matched  = false;
			for (int i = 0; i < customers.length; i++) {
				if(customers[i]==null)continue;
				if(customers[i].isHit)
				{
					customers[i].receiveFood();
					return i;
				}
			}	
		}
		return -1;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if(debug)
		{
			// The batch must end before the shape renderer begins, and begin again afterwards so
			// the parent can keep drawing.
			batch.end();
			MyGame.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
			MyGame.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			MyGame.shapeRenderer.setColor(Color.RED);
			for (int i = 0; i < customers.length; i++) {
				if(customers[i]==null)continue;
				bounds1 = customers[i].demandDialog.getBounds();
				bounds2 = customers[i].spineActor.getBounds();
				MyGame.shapeRenderer.rect(bounds1.x,bounds1.y,bounds1.width,bounds1.height);
				MyGame.shapeRenderer.rect(bounds2.x,bounds2.y,bounds2.width,bounds2.height);
			}
			MyGame.shapeRenderer.end();
			batch.begin();
		}
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isActive()&&!gameScreen.isTimeOut)
		{
			scheduleNpc();
		}
	}
	public void start(){
		// The Action returns true on its first call, so it runs once and unlocks scheduling 3
		// seconds after start.
		addAction(Actions.delay(3,new Action() {
			@Override
			public boolean act(float delta) {
				lock =false;
				return true;
			}
		}));
	}
	/**
	 * set all customer leave
	 */
	public void allOut(){
		// Cancels any pending delayed arrival or unlock, so no new customer appears after this
		// point.
		clearActions();
		boolean hasCustomer = false;
		if(totalServedCustomer<totalCustomer)
		{
			for (int i = 0; i < customers.length; i++) {
				if(customers[i]==null)continue;
				hasCustomer = true;
				customers[i].jiesuan();
			}
			//没有客人？
			if(!hasCustomer){
				gameScreen.gameFinished();		
				//顾客全走光之后 结束游戏
			}
		}
	}
	
	public boolean isAllCustomerLeave(){
		for (int i = 0; i < customers.length; i++) {
			if(customers[i]!=null)
				return false;
		}
		return true;
	}
	public void scheduleNpc(){
		// lock is raised here and only dropped by the delayed action after the customer is added,
		// so arrivals come at least lag seconds apart.
		if(!lock && this.getNpcEmptyPlace()!=-1
				&&getRoleIndex()!=-1&&customerNum<totalCustomer)
		{
			lock = true;
			addAction(Actions.delay(lag,new Action() {
				@Override
				public boolean act(float delta) {
					addCustumer();
					lock =false;
					return true;
				}
			}));
		}
	}
	public void addCustumer(){
		int seatIndex = getNpcEmptyPlace();
		int roleIndex = getRoleIndex();
		// Seat and role are looked up when the delay expires, not when the arrival was scheduled.
		Customer customer = new Customer(seatIndex,roleIndex,demands[customerNum],gameScreen);

		this.addActor(customer);
		// The newcomer goes behind existing children, so it is drawn beneath earlier customers.
		customer.toBack();
		customer.comeIn();

		roles[roleIndex] = 1;   //1出现过
		customers[seatIndex] = customer;
		customerNum++;
		gameScreen.leftCustomer.setText(customerNum+"/"+totalCustomer);
	}
	public int getNpcEmptyPlace(){
		//座位的优先顺序
		int [] seat_order = new int[]{1,2,3,0};
		for (int i = 0; i < 4; i++) {
			// A seat is free only when it has no customer and its rewardGold slot is null, for
			// example with seats 1 and 2 taken the result is 3. Seat 0 is used only when 1 to 3
			// are all taken.
			if(customers[seat_order[i]]==null&&gameScreen.rewardGold[seat_order[i]]==null)
			{
				return seat_order[i];
			}		
		}
		return -1;
	}
}
