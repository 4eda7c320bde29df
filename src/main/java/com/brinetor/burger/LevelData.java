/*
 * Loads every level definition from the internal file levels.txt, a JSON object whose levels array
 * holds one object per level, into a map keyed by its lev number.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class LevelData {
	HashMap<Integer, Level> levelList;

	public LevelData() {
		levelList = new HashMap<Integer, Level>();
		loadData();
	};
	
	public void loadData(){
		try {
			JSONObject object = new JSONObject(Gdx.files.internal("levels.txt")
					.readString());
			JSONArray levelsArray = object.getJSONArray("levels");
			for (int i = 0; i < levelsArray.length(); i++) {
				Level level = new Level(levelsArray.getJSONObject(i));
				// A repeated lev number replaces the earlier level.
				levelList.put(level.lev, level);
			}

		} catch (JSONException e) {
			// A parse error ends the loop, keeping the levels read so far.
			Gdx.app.log(getClass().getName(), e.getLocalizedMessage());
		}
	}
	public static class Level{
		int lev;
		int time;
		int lag;
		int target;
		String[][] demandData;
		
		public Level(JSONObject object){
			try {
				lev = object.getInt("lev");
				time = object.getInt("time");
				target = object.getInt("target");
				lag = object.getInt("lag");
				JSONArray dataArray = object.getJSONArray("data");
				demandData = new String[dataArray.length()][];
				for (int i = 0; i < dataArray.length(); i++) {
					JSONArray array= dataArray.getJSONArray(i);
					demandData[i] = new String[array.length()];
					for (int j = 0; j < array.length(); j++) {
						demandData[i][j] = (String) array.get(j);
						// For example the entry a,4 becomes 1,2,3,4; every a in the string is
						// replaced.
						demandData[i][j] = demandData[i][j].replace("a", "1,2,3");  //全部需求现转化为 1,2,3
					}
				}
			} catch (JSONException e) {
				// On a JSON error the fields not yet read keep their defaults, so demandData can
				// stay null.
				Gdx.app.log(getClass().getName(), "Load Json Error!");
				e.printStackTrace();
			}
		}
		
	}
}
