/*
 * Static helpers shared by the game's screens: daily login streak and reward timers kept in
 * Settings.prefs, rectangle and distance math, one-pixel colour textures for buttons and labels,
 * scene2d action presets, a drag-to-position debug listener, sound and music toggles gated by the
 * "sound_on" and "music_on" preferences, and level score and star calculations. The login, reward
 * and audio methods share state only through Settings.prefs, and every method that changes it
 * calls flush so the value is saved at once.
 */
package com.game.theflash;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.brinetor.burger.Assets;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class MyUtils implements Constant{
	static final int HIDE_TIME = - 1;

	public static boolean shouldUpdateLoginDays(){
		// Whole days since the stored time, by integer division; a missing key reads as 0, so a
		// first run always returns true.
		int days = (int)((System.currentTimeMillis()-Settings.prefs.getLong("last_login_time",0))/(1000*24*60*60));
		if(days>=1){
			return true;
		}
		return false;
	}
	//获得当前累计登录天数
	public static int getContinueLoginDays(){
		int loginDays=1;
		long oldtime=Settings.prefs.getLong("last_login_time",0);
		// Same day count as shouldUpdateLoginDays, so the two agree on the boundary.
		long days =  (System.currentTimeMillis()-oldtime) / (86400*1000L) ;
		// With stored streak 3: 1.5 days elapsed gives 4, 2.1 days gives 1, and under one day
		// leaves loginDays at 1, which is then saved.
		if (days>=2) {
			//断签，重置连续签到为1
			loginDays=1;
		}else if (days<2&&days>=1) {
			//更新连续签到一天
			int lastdays=Settings.prefs.getInteger("CONTINUE_LOGIN_DAYS", 0);//上次保存的连续登录天数
			if (lastdays    <0) {
				lastdays=0;
			}
			loginDays=lastdays+1;
		}
		// The streak runs 1..7, so day 8 wraps back to 1.
		if (loginDays>7) {
			//达到一周期
			loginDays=1;
		}
		// The time is rewritten on every call, so shouldUpdateLoginDays returns false again until
		// another full day passes; the reward counter is also reset to 0 here.
		Settings.prefs.putLong("last_login_time",System.currentTimeMillis());
		Settings.prefs.putInteger("CONTINUE_LOGIN_DAYS",loginDays);
		Settings.prefs.putInteger("LAST_REWARD_NUM",0);
		Settings.prefs.flush();
		return loginDays;
	}

	/**
	 * 获取下一次领取的所需剩余时间
	 */
	public static int getNeedSecond(long lastRewardtime,int rewardNum){
		// Reward counts above 3 reuse the last interval; a negative count would give an invalid
		// index.
		int index=rewardNum>3?3:rewardNum;
		int needTime=(int)((System.currentTimeMillis()-lastRewardtime)/1000);
		// piggyTime is in hours; with 2 hours and 1800 s elapsed the result is 7200 - 1800 = 5400
		// seconds.
		needTime=Settings.piggyTime[index]* 60 * 60-needTime;
		if (needTime<0) {
			needTime=0;
		}
		return needTime;
	}
    /**
     * Formats seconds as HH:MM:SS, e.g. 3725 gives "01:02:05"; hours are not wrapped, so 360000
     * gives "100:00:00".
     */
    public static String getTimeFormatHour(int time){
    	String timeStr = "";
    	if (time/60/60 < 10) {
    		timeStr += "0"+time/60/60+":";
		}else{
			timeStr +=time/60/60+":";
		}
    	if (time/60%60 < 10) {
    		timeStr += "0"+time/60%60+":";
		}else{
			timeStr +=time/60%60+":";
		}
    	if (time%60<10) {
    		timeStr+="0"+time%60;
		}else{
			timeStr+=""+time%60;
		}
    	return timeStr;
    }

	public static int getRewardGold(int days){
		int index;
		// Days past the table length use its last entry, e.g. length 7 and days 9 read index 6;
		// days of 0 or less give a negative index.
		index=days>Settings.RewardGolds.length? Settings.RewardGolds.length:days;
		return Settings.RewardGolds[index-1];
	}
	public static void MEM_LOG(){

    }
    /**把一行横排的图片序列按列数等宽分割**/
    public static TextureRegion[] getSplitTextureRegions(TextureAtlas.AtlasRegion src, int colom) {

        // Integer division drops leftover pixels at the right edge; [0] keeps the single row of
        // the grid.
        return src.split(src.getRegionWidth() / colom, src.getRegionHeight())[0];
    }

    /**交集**/
    public static Rectangle Intersect(Rectangle rec1, Rectangle rec2) {
        // Returns the overlap of the two rectangles, or null when no branch finds one; e.g.
        // (0,0,10,10) and (5,5,10,10) take the first branch and give (5,5,5,5).
        Rectangle rec = new Rectangle();
        /**左下顶点在rec1内
         **/
        if (rec2.x >= rec1.x &&
                rec2.x < (rec1.x + rec1.width)) {
            if (rec2.y >= rec1.y &&
                    rec2.y < (rec1.y + rec1.height)) {
                rec.x = rec2.x;
                rec.y = rec2.y;
                // Width is the smaller of what remains of rec1 to the right of rec2.x and rec2's
                // own width.
                rec.width = (rec1.x + rec1.width - rec2.x) < rec2.width ? (rec1.x + rec1.width - rec2.x) : rec2.width;
                rec.height = (rec1.y + rec1.height - rec2.y) < rec2.height ? (rec1.y + rec1.height - rec2.y) : rec2.height;
            }
            /**左上顶点在rec1内
             **/
            else if (rec1.y > rec2.y &&
                    rec1.y < (rec2.y + rec2.height)) {
                rec.x = rec2.x;
                rec.y = rec1.y;
                rec.width = (rec1.x + rec1.width - rec2.x) < rec2.width ? (rec1.x + rec1.width - rec2.x) : rec2.width;
                rec.height = (rec2.y + rec2.height - rec1.y) < rec1.height ? (rec2.y + rec2.height - rec1.y) : rec1.height;
            }
            else {
                rec = null;
            }
        }
        /**右下顶点在rec1内
         **/
        else if (rec1.x > rec2.x &&
                rec1.x < (rec2.x + rec2.width)) {
            if (rec2.y >= rec1.y &&
                    rec2.y < (rec1.y + rec1.height)) {
                rec.x = rec1.x;
                rec.y = rec2.y;
                rec.width = (rec2.x + rec2.width - rec1.x) < rec1.width ? (rec2.x + rec2.width - rec1.x) : rec1.width;
                rec.height = (rec1.y + rec1.height - rec2.y) < rec2.height ? (rec1.y + rec1.height - rec2.y) : rec2.height;
            }
            /**右上顶点在rec1内
             **/
            else if (rec1.y > rec2.y &&
                    rec1.y < (rec2.y + rec2.height)) {
                rec.x = rec1.x;
                rec.y = rec1.y;
                rec.width = (rec2.x + rec2.width - rec1.x) < rec1.width ? (rec2.x + rec2.width - rec1.x) : rec1.width;
                rec.height = (rec2.y + rec2.height - rec1.y) < rec1.height ? (rec2.y + rec2.height - rec1.y) : rec1.height;
            }
            else {
                rec = null;
            }

        } else if (rec1.contains(rec2)) {
            rec.x = rec2.x;
            rec.y = rec2.y;
            rec.width = rec2.width;
            rec.height = rec2.height;
        } else if (rec2.contains(rec1)) {
            rec.x = rec1.x;
            rec.y = rec1.y;
            rec.width = rec1.width;
            rec.height = rec1.height;
        } else {
            rec = null;
        }
        return rec;
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    public static void log(String str) {

    }

    public String getFormatScore(String text, int length) {
        // Left-pads with zeros to the given length: "123" with 5 gives "00123"; text already that
        // long or longer is returned unchanged.
        int len = length - text.length();
        while (--len >= 0) text = "0" + text;
        return text;
    }

    public static Texture getColorPointTexture(Color color) {
    	// RGB888 has no alpha channel, so the colour's alpha is not kept in the texture.
    	Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB888);
    	pixmap.drawPixel(0, 0, Color.rgba8888(color));
    	// Each call creates a new GPU texture that the caller must dispose.
    	Texture colorPoint = new Texture(pixmap);
    	pixmap.dispose();
    	colorPoint.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	return colorPoint;
    }

    public static TextureRegionDrawable getRectColorDrawable(float width,float height,Color color) {
    	TextureRegion tex = new TextureRegion(getColorPointTexture(color));
    	// The float overload takes texture coordinates; on a 1x1 texture that makes the region
    	// width by height pixels, all sampled from the one pixel.
    	tex.setRegion(0, 0, width, height);
    	return new TextureRegionDrawable(tex);
    }



    public static TextButton getRectColorTextButton(float width,float height,Color color,String text) {
    	TextureRegionDrawable up = getRectColorDrawable(width, height, color);
    	final TextButton button = new TextButton(text, new TextButton.TextButtonStyle(up, null, null, Assets.font));
    	button.addListener(new InputListener(){
    		@Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int but) {
            	button.setColor(Color.GRAY);
            	// Returning true claims the touch, which is what makes touchUp reach this listener
            	// and restore the white tint.
            	return true;
            }
    		@Override
    		public void touchUp(InputEvent event, float x, float y, int pointer,
    				int but) {
    			button.setColor(Color.WHITE);
    		}
    	});

    	return button;
    }
    public static Label getLabel(String text) {
        return new Label(text, new Label.LabelStyle(Assets.font, Color.WHITE));
    }
    public static Label getLabel(String text,Color color) {
    	Label label = getLabel(text);
        label.setColor(color);
        return label;
    }
    public static Action getBubbleShake() {

    	// The delay is chosen once, in the range 3 to 6 seconds, so every cycle of this action
    	// waits the same time.
    	float delay = MathUtils.random()*3+3;
    	// The five x deltas sum to 0 (-0.1+0.2-0.15+0.1-0.05), and so do the y deltas, so each
    	// wobble ends at the starting scale.
    	return  forever(
    			delay(delay,
    					sequence(
    							scaleBy(-0.1f, 0.1f, 0.2f,Interpolation.sine),
    							scaleBy(0.2f, -0.2f, 0.2f,Interpolation.sine),
    							scaleBy(-0.15f, 0.15f, 0.2f,Interpolation.sine),
    							scaleBy(0.1f, -0.1f, 0.1f,Interpolation.sine),
    							scaleBy(-0.05f, 0.05f, 0.1f,Interpolation.sine)
    							)
    					)
    			);
    }

    public static Action getJellyAction(){
    	// Squash and stretch over 0.35 s, ending at an absolute scale of 1.
    	return Actions.sequence(
    			scaleTo(1.3f,0.7f,0.1f),
    			scaleTo(0.8f,1.3f,0.1f),
    			scaleTo(1.1f,0.9f,0.1f),
    			scaleTo(1.0f,1.0f,0.05f)
    			);
    }

    public static Action getAnimalShake() {
    	// Delay in the range 3 to 13 seconds; as in getBubbleShake, the scale deltas cancel out
    	// over each cycle.
    	float delay = 10*MathUtils.random()+3;
    	float rate = 0.1f;
    	float time = 0.2f;
    	return  forever(
    			delay(delay,
    					sequence(
    							scaleBy(-rate, rate, time*2,Interpolation.sine),
    							scaleBy(rate*2, -rate*2, time*2,Interpolation.sine),
    							scaleBy(-rate, rate, time*2,Interpolation.sine),
    							scaleBy(rate, -rate, time,Interpolation.sine),
    							scaleBy(-rate, rate, time,Interpolation.sine)
    							)
    					)
    			);
    }

    public static Action getGoldCollected(float startX,float startY,float targetX,float targetY){
		// The start point is placed 250 units below startY, and the duration grows by 1 s per 600
		// units, e.g. 600 units gives 1.3 s.
		float time = MyUtils.getDistance(startX, startY-250, targetX, targetY)/600 + 0.3f;
		BezierMoveAction moveAction = new BezierMoveAction();
		ArrayList<Vector2> points = new ArrayList<Vector2>();
		points.add(new Vector2(startX, startY-250));
		points.add(new Vector2(targetX, targetY));
		moveAction.setBezierPoints(points);
		moveAction.setDuration(time);
    	return moveAction;
    }

    public static Action getBeatAction(){
    	float rate = 0.1f;
    	float time = 0.5f;
    	// Grows by 0.1 and shrinks back by 0.1, one beat per second.
    	return forever(
				sequence(
					scaleBy(rate, rate, time,Interpolation.sineIn),
					scaleBy(-rate, -rate, time,Interpolation.sineOut)
					)
				);
    }

    public static Action getShakeAction(){
    	int angle = 15;
    	float time = 0.2f;
    	// Rotations of +15, -30 and +15 degrees sum to 0 over 0.4 s.
    	return sequence(
				rotateBy(angle, time/2),
				rotateBy(-angle*2,time),
				rotateBy(angle, time/2)
				);
    }
    public static Action getBombShake(){
    	// The int overload returns whole numbers from 5 to 10 inclusive.
    	float dx=MathUtils.random(5,10);
    	float dy=MathUtils.random(5,10);
    	float time = 0.1f;
    	// Factors 1, -1.5, 0.7 and -0.2 sum to 0, so the actor returns to where it started.
    	return sequence(
				moveBy(dx, dy, time),
				moveBy(-dx*1.5f,-dy*1.5f,time),
				moveBy(dx*0.7f, dy*0.7f, time),
				moveBy(-dx*0.2f,-dy*0.2f,time)
				);
    }

    public static Action getScaleUpAction(){
    	// Assumes a starting scale of 1: drops to 0 at once, stays hidden for 0.3 s, overshoots to
    	// 1.1 and settles at 1.0.
    	return sequence(
    			visible(false),
    			scaleBy(-1, -1),
    			delay(0.3f,visible(true)),
    			scaleBy(1.1f, 1.1f, 0.2f,Interpolation.sine),
    			scaleBy(-0.1f, -0.1f, 0.1f,Interpolation.sine)
				);
    }

    public static void setTouchTrack(final Actor actor) {
    	setTouchTrack(actor,new Vector2(0,0));
    }

    public static void setTouchTrack(final Actor actor,final Vector2 v) {
    	// Every existing listener on the actor is removed, so any click handling it had stops
    	// working.
    	actor.clearListeners();
    	actor.addListener(new InputListener(){
    		float startx,starty;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Coordinates are actor-local, so the touch point stays fixed relative to the
				// actor as it moves.
				startx = x;
				starty = y;
    			// The logged position is offset by v, so it can be read relative to a chosen
    			// origin.
    			Gdx.app.log("Candy", "down:x=" + (actor.getX()- v.x)
    					+ "  y=" + (actor.getY()- v.y));
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Holding left Alt limits the drag to vertical moves, and left Control limits it
				// to horizontal ones.
				if (Gdx.input.isKeyPressed(Keys.ALT_LEFT)) {
					actor.moveBy(0, y-starty);
				}else if (Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
					actor.moveBy(x-startx, 0);
				}else
				actor.moveBy(x-startx, y-starty);
			}

			@Override
    		public void touchUp(InputEvent event, float x, float y, int pointer,
    				int button) {
    			Gdx.app.log("Candy", "up:x=" + (actor.getX()- v.x)
    					+ "  y=" + (actor.getY()- v.y));
    		}
    	});
    }

    public static void initSoundBtn(final CheckButton btn_sound) {
    	// The button starts in the saved state, which is on when the key is missing.
    	btn_sound.setCheck(Settings.prefs.getBoolean("sound_on", true));
    	btn_sound.setAction(new MyAction() {
			@Override
			public void doSomething() {
				btn_sound.setCheck(!btn_sound.isActivited);
				Settings.prefs.putBoolean("sound_on", btn_sound.isActivited);
				Settings.prefs.flush();
			}
		});
    }
    public static void initMusicBtn(final CheckButton btn_music,final Music music) {
    	btn_music.setCheck(Settings.prefs.getBoolean("music_on", true));
    	btn_music.setAction(new MyAction() {
			@Override
			public void doSomething() {
				btn_music.setCheck(!btn_music.isActivited);
		    	Settings.prefs.putBoolean("music_on", btn_music.isActivited);
				// The music toggle also writes "sound_on", so switching music off silences effects
				// played through playSound and loopSound as well.
				Settings.prefs.putBoolean("sound_on", btn_music.isActivited);
		    	if (btn_music.isActivited) {
		    		if (!music.isPlaying()) {
		    			music.setLooping(true);
			            music.play();
					}
				}else{
					if (music.isPlaying()) {
						music.pause();
						music.stop();
					}
				}
		    	Settings.prefs.flush();
			}
		});
    }
    public static void setCenterOrigin(Actor actor) {
    	actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);
    }
    public static void setScreenCenter(Actor actor){
    	actor.setPosition((Settings.WIDTH-actor.getWidth())/2, (Settings.HEIGHT-actor.getHeight())/2);
	}
    public static void setParentCenterX(Actor actor,float y){
    	actor.setPosition((actor.getParent().getWidth() -actor.getWidth())/2, y);
	}
    public static void setParentCenterY(Actor actor,float x){
    	actor.setPosition(x, (actor.getParent().getHeight()-actor.getHeight())/2);
	}
    public static void playSound(String soundName)
    {
        // A missing preference counts as on.
        if (Settings.prefs.getBoolean("sound_on", true))
            Assets.getSound(soundName).play();
    }
    public static void playSound(Sound sound)
    {
        if (Settings.prefs.getBoolean("sound_on", true))
            sound.play();
    }
    public static void loopSound(Sound sound)
    {
        if (Settings.prefs.getBoolean("sound_on", true))
            sound.loop();
    }
	public static void stopSound(Sound sound)
    {
        sound.stop();
    }
    public static void playBgMusic(Music music)
    {
        if (Settings.prefs.getBoolean("music_on", true))
        {
            if (music != null && !music.isPlaying())
            {
                music.setLooping(true);
                music.setVolume(0.5f);
                music.play();
            }
        }
    }
    public static void stopMusic(Music music){
    	if (music != null && music.isPlaying()) {
            // Only acts on music that is playing; null is ignored.
            music.pause();
            music.stop();
        }
    }
    public static void pauseMusic(Music music){
    	if (music != null && music.isPlaying()) {
            music.pause();
        }
    }
    public static Image getBgImage(String Path) {
    	return new Image(getBgTextureRegion(Path));
    }
    public static TextureRegion getBgTextureRegion(String Path) {
    	return new TextureRegion(getBgTexture(Path));
    }
    public static Texture getBgTexture(String Path) {
        return getTexture(Path);
    }
    public static Texture getTexture(String Path) {
        // Loads from the internal assets folder; each call makes a new texture that the caller
        // owns.
        Texture texture = new Texture(Gdx.files.internal(Path));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }
    public static String convertTime(int time){
        // Counts down from 900 s (15 minutes): time 125 leaves 775, shown as "12:55".
        int lefttime = 900-time;
        int left = lefttime/60;
        int right = lefttime%60;
        String leftString = left<10?("0"+left):(""+left);
        String rightString = right<10?("0"+right):(""+right);
    	return leftString+":"+rightString;
    }

    public static boolean isBossLevel(int level) {
    	return false;

    }

    public static boolean isClearTopLevel(int level) {

    	 return false;
    }

    public static int goodTips(int num) {
    	int linkPicNum = 1;
    	// Groups of two, capped at 6: 9 gives 3, 14 or more gives 6, and anything below 6 gives 1.
    	if (num>=4&&num<=5) {
			linkPicNum=1;
		}else if (num>=6&&num<=7) {
			linkPicNum=2;
		}else if (num>=8&&num<=9) {
			linkPicNum=3;
		}else if (num>=10&&num<=11) {
			linkPicNum=4;
		}else if (num>=12&&num<=13) {
			linkPicNum=5;
		}else if (num>=14) {
			linkPicNum=6;
		}
    	return linkPicNum;
    }

    /**
     * 计算分数对应星星数
     * @param success 关卡是否成功，失败为0星
     */
    public static int ScoreToStars(int total_ball,int level,int score,boolean success){
    	if (success) {
			// Checks the highest rate first, so the first threshold reached gives the largest star
			// count, i + 1.
			for (int i = Settings.starNumRate.length-1; i >= 0; i--) {
				if (score>=getLevelScore(total_ball,level)*Settings.starNumRate[i]) {
					return i+1;
				}
			}
		}
    	return 0;
    }
    public static int getLevelScore(int total_ball,int level){
    	int rate=0;
    	//前20关难度系数最低
    	if (level>=0&&level<20) {
    		// Level 10 gives rate 40; at level 19 the rate is 49, the same as level 20 in the next
    		// band.
    		rate=level+30;
		}else if (level>=20&&level<100) {
			//20-100:每20关增长2
			rate=level/20*2+47;
		}else {
			//100以上：每50关增长3
			rate=level/50*3+55;
		}
    	// Level 10 with 50 balls gives 50 * 40 * 2.8 = 5600; level 150 gives rate 3 * 3 + 55 = 64,
    	// and a negative level also falls into this last band.
    	return (int)(total_ball*rate*2.8f);
    }
    public static void signin(){

    }
    public static Color getColor(int r, int g, int b, int a) {
    	// Maps 0-255 channel values to the 0-1 floats that Color expects.
    	return new Color(r*1.0f/255f, g*1.0f/255f, b*1.0f/255f, a*1.0f/255f);
	}
    public static void showLeaderBoard() {



	}




    /**
	 * 选择排序成绩，将成绩从高至低排列
	 */
	public static int[] selectionSort(int[] array) {
		// Swaps whenever a later element is larger, so the array is sorted high to low in place
		// and the same array is returned.
		for (int i = 0; i< array.length; i++) {
			for (int j = i+1; j < array.length; j++) {
				if (array[i]<array[j]) {
					int temp = array[i];
					array[i] = array[j];
					array[j] = temp;
				}
			}
		}
		return array;
	}

	public static int getMaxValue(int... values) {
		// Sorts the argument array high to low in place, which changes an array the caller passed
		// in; an empty call throws on values[0].
		for (int i = 0; i< values.length; i++) {
			for (int j = i+1; j < values.length; j++) {
				if (values[i]<values[j]) {
					int temp = values[i];
					values[i] = values[j];
					values[j] = temp;
				}
			}
		}
		return values[0];
	}
	public static boolean isIntersection(Actor actor1,Actor actor2){
		// Uses position and size in parent coordinates only; scale and rotation are not taken into
		// account.
		Rectangle rectangle1 = new Rectangle(actor1.getX(), actor1.getY(), actor1.getWidth(), actor1.getHeight());
		Rectangle rectangle2 = new Rectangle(actor2.getX(), actor2.getY(), actor2.getWidth(), actor2.getHeight());
        return rectangle1.overlaps(rectangle2);
    }
}
