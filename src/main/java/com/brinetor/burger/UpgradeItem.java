/*
 * Holds one kitchen item's data parsed from JSON: its id, unlock level, localized name and an
 * ordered list of steps with cost and stats. The current step lives in Settings.prefs under
 * "burger_"+id with a default of 0, so the getters read preferences and upgrade() writes them.
 * Step 0 is the starting state, and a step's gold and diamond are the cost of reaching it. The
 * highest step index is therefore the step count minus one.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.ralrofen.hanbao.Settings;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 厨房道具数据
 * 
 * */
public class UpgradeItem {
	/**
	 * 可用等级
	 * */
	int unlock_level;
	/**
	 * 名称
	 * */
	String name;
	/**
	 * 道具ID
	 * */
	int id;
	
	/**
	 * 升级数据
	 * */
	ArrayList<UpgradeStep> upgradeSteps=new ArrayList<UpgradeStep>();

	boolean debug=true;
	
	/**
	 * Missing step fields become 0 through getInt. A missing id, unlock_level, name or upgrade
	 * array ends parsing at that point and logs, keeping the fields already set.
	 */
	public UpgradeItem(JSONObject object) {
		try {
			id=object.getInt("id");
			unlock_level=object.getInt("unlock_level");
			name=object.getString("name");
			
			if(!MyGame.mHandler.isChinese()){
				name=object.getString("name_en");
				}
			JSONArray upgradeSteps=object.getJSONArray("upgrade");
			for (int i = 0; i < upgradeSteps.length(); i++) {
				JSONObject step=upgradeSteps.getJSONObject(i);
				addStep(new UpgradeStep(getInt(step,"gold"),getInt(step,"diamond"),getInt(step,"num")
						,getInt(step,"time"),getInt(step,"price"),getInt(step,"xp")));
			}
			
		} catch (JSONException e) {
			Gdx.app.log("UpgradeItem", "Load Json Error!");
			e.printStackTrace();
		}
	}
	
	private void log(String text){
		if(debug) Gdx.app.log(this.getClass().getName(), text);
	}
	
	public class UpgradeStep{
		/**
		 * 升级到此级需要消耗的金币
		 * */
		int gold;
		/**
		 * 升级到此级需要消耗的宝石
		 * */
		int diamond;
		/**
		 * 数量
		 * */
		int num;
		/**
		 * 时间
		 * */
		int time;
		/**
		 * 价格
		 * */
		int price;
		/**
		 * 经验值
		 *  
		 * */
		int xp;
		
		
		
		public UpgradeStep(int gold, int diamond, int num, int time, int price, int xp) {
			super();
			this.gold = gold;
			this.diamond = diamond;
			this.num = num;
			this.time = time;
			this.price = price;
			this.xp = xp;
		}

		public int[] getValue(){
			return new int[]{num,time,price};
		}
	}
	
	public int getUpgradeGold(){
		// Cost of the next step, which requires getStep() to be below getMaxStep().
		return upgradeSteps.get(getStep()+1).gold;
	}
	
	public int getUpgradeDiamond(){
		return upgradeSteps.get(getStep()+1).diamond;
	}
	
	public void addStep(UpgradeStep step){
		upgradeSteps.add(step);
	}
	
	/**
	 * Returns 0 when the key is absent or not an integer, because getInt then throws
	 * JSONException.
	 */
	public int getInt(JSONObject object,String key){
		int value=0;
		try {
			value=object.getInt(key);
		} catch (JSONException e) {
			// 缺少该字段时为0
		}
		return value;
	}
	
	public boolean isLock(){
		// Settings counts levels from 0, hence the +1; at current level 2, items with unlock_level
		// 4 or more are locked.
		return Settings.getCurrentLevel()+1<unlock_level;
	}
	
	public boolean isFirstUnlock(){
		// True only on the exact unlock level, and only until unLock() stores false for this id.
		return Settings.getCurrentLevel()+1==unlock_level&&Settings.prefs.getBoolean("burger_first_"+id, true);
	}
	
	public void unLock(){
		Settings.prefs.putBoolean("burger_first_"+id, false).flush();
	}
	
	public int getStep(){
		return Settings.prefs.getInteger("burger_"+id, 0);
	}
	
	public int getNextStep(){
		int current_step=getStep();
		// Clamped at the top; with 4 steps the highest index is 3, and step 3 returns 3.
		return (current_step+1>getMaxStep())?getMaxStep():current_step+1;
	}
	
	public int getMaxStep(){
		return upgradeSteps.size()-1;
	}
	
	public int[] getStepValue(int step){
		return upgradeSteps.get(step).getValue();
	}
	
	public int getCurrentNum(){
		return getStepValue(getStep())[0];
	}
	
	public int getCurrentTime(){
		return getStepValue(getStep())[1];
	}
	
	public int getCurrentPrice(){
		return getStepValue(getStep())[2];
	}
	
	/**
	 * Increments the stored step and flushes so it persists; callers check for room first, as the
	 * dialog does through canUpgrade.
	 */
	public void upgrade(){
		Settings.prefs.putInteger("burger_"+id, Settings.prefs.getInteger("burger_"+id, 0)+1).flush();
	}
}
