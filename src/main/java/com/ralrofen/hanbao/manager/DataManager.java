/*
 * Keeps the game's saved progress and settings, plus the counters for the current round, in one
 * shared instance that is created lazily. Saved values go through the SharePreferenceUtil taken
 * from MakeHanbao, under string keys such as "maxLv", "star" plus level, "time" plus level, "gold"
 * plus level and "guide" plus index. Best challenge and endless scores are also written to
 * Settings.prefs and submitted through MakeHanbao.handler. Level results are stored as records:
 * stars and gold are kept only when they rise, and clear time only when it falls. The music
 * setting also starts or pauses playback through SoundManager.
 */
package com.ralrofen.hanbao.manager;

import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.SharePreferenceUtil;

public class DataManager {

    /**
     * Maps challenge type 0, 1 and 2 to its preference key. The time array further down holds the
     * matching lengths, and any type outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    String[] challenge={"one","five","ten"};
    /**
     * The instance is created on the first call. Its constructor reads
     * MakeHanbao.getInstance().prefs, so that must be ready before this is first called.
     */
    public static DataManager getInstance() {
        if (manager == null) {
            manager = new DataManager();
        }
        return manager;
    }

    /**挑战模式类型*/
    int challengeType;
    /**挑战模式时长*/
    int challengeTime;

    boolean good;

    public int combo;
    public int customer;
    public int d_endlessaddtime;
    public int d_allP;
    public int d_sales;
    public int d_discarded;
    public int d_customer;
    public int d_loseMoney;
    public int d_lostCustomer;
    public int d_total;

    public boolean guide;

    public boolean introHand2=false;
    public boolean introHand1=false;

    private static DataManager manager = null;
    int maxLv = 1;
    /**当前关卡*/
    int currentLv;

    int[] time={1,5,10};

    int showClosingTime;

    SharePreferenceUtil shp;

    public DataManager(){
        shp= MakeHanbao.getInstance().prefs;
    }

    /**
     * Sets guide to true if guide 0 or guide 1 has not yet been seen. This method never sets it
     * back to false.
     */
    public boolean getGuide(){
        for(int i=0;i<2;i++){
            if(!DataManager.getInstance().getHaveGuide(i)){
                guide=true;
                break;
            }
        }
        return guide;
    }

    /**   挑战模式分数   1 5 10 模式   **/
    public void saveChallenge(int type,int score){
        // A score is saved only if it beats the stored best. For example, with 30 stored, a score
        // of 30 does nothing and 31 is stored and submitted. Type 0 goes to the 1-minute key, type
        // 1 to the 5-minute key, and type 2 to the 10-minute key.
        if(score>getChallenge(type)){
            shp.saveSharedPreferences(challenge[type], score);
            if(type==0){
                Settings.prefs.putInteger("score_1min", score).flush();
                MakeHanbao.handler.submitScore(score, "score_1min");
            }else if(type==1){
                Settings.prefs.putInteger("score_5min", score).flush();
                MakeHanbao.handler.submitScore(score, "score_5min");
            }else {
                Settings.prefs.putInteger("score_10min", score).flush();
                MakeHanbao.handler.submitScore(score, "score_10min");
            }
        }
    }
    /**保存临时分数**/
    public void saveTempChallenge(int type,int score){
        // Overwrites the stored value with no comparison, so a lower score can replace the best.
        shp.saveSharedPreferences(challenge[type], score);
    }

    public int getChallenge(int type){
        return shp.loadIntSharedPreference(challenge[type]);
    }
    /**无尽模式****/
    public void saveEndless(int score){
        // Uses the same rule as saveChallenge: the score is saved and submitted only when it is
        // strictly higher than the stored endless score.
        if(score>getEndless()){
            shp.saveSharedPreferences("endless", score);
            Settings.prefs.putInteger("score_endless", score).flush();
            MakeHanbao.handler.submitScore(score, "score_endless");
        }
    }

    /**保存临时无尽模式分数**/
    public void saveTempEndless(int score){
        shp.saveSharedPreferences("endless", score);
    }

    public int getEndless(){
        return shp.loadIntSharedPreference("endless");
    }

    /**
     * One type indexes both arrays. For example, type 2 gives challengeType 2 and challengeTime
     * 10.
     */
    public void setChallengeTime(int type){
        challengeType=type;
        challengeTime=time[type];
    }

    public int  getChallengeTime(){
        return challengeTime;
    }

    public int getChallengeType(){
        return challengeType;
    }


    /**
     * Gold, stars and time are each checked against their own stored best, so one call can improve
     * some of them and leave the others unchanged.
     */
    public void saveData(int lv,int starNum,int bestTime,int bestGold){
        setCurrentLvGold(lv,bestGold);
        setStar(lv,starNum);
        setTime(lv,bestTime);

    }

    /**
     * getMaxLv reloads the stored value first, so the comparison is against what is saved. A level
     * is stored only when it is higher than that value.
     */
    public void lvPlus(int lv){
        if(getMaxLv()<lv){
            maxLv=lv;
            LogHelper.log(getClass().getName()+" 存入最大关卡等级是："+maxLv);
            shp.saveSharedPreferences("maxLv", maxLv);
        }
    }

    public void currentLV(int lv){
        currentLv=lv;
    }

    public int getCurrentLv(){
        return currentLv;
    }

    /**
     * Reads the saved value into the maxLv field and raises anything of 1 or less to 1, so level 1
     * always counts as open.
     */
    public int getMaxLv(){
        maxLv= shp.loadIntSharedPreference("maxLv");
        if(maxLv<=1){
            maxLv=1;
        }

        return maxLv;
    }

    /**
     * Writes the value directly, with no comparison and without updating the field. The next
     * getMaxLv call picks it up.
     */
    public void setMaxLv(int maxLv) {
        shp.saveSharedPreferences("maxLv", maxLv);
    }

    public boolean getHaveGuide(int num){
        return shp.loadBooleanSharedPreference("guide"+num, false);
    }

    public void setHaveGuide(int num){
        shp.saveSharedPreferences("guide"+num, true);
    }

    /**
     * 保存星星个数
     */
    private void setStar(int lv,int starNum){
        LogHelper.log(getClass().getName()+"当前星星个数："+starNum+"    最大星星个数："+getStarNum(lv));

        if(starNum>getStarNum(lv)){
            shp.saveSharedPreferences("star"+lv, starNum);
        }
    }

    /**
     * 读取星星个数
     */
    public int getStarNum(int lv){
        return shp.loadIntSharedPreference("star"+lv);
    }

    /**
     * 保存通关时间
     */
    private void setTime(int lv,long bestTime){


        // A stored time of 0 is treated as no record, so the first clear is always saved. After
        // that, only a faster time replaces it. For example, with 50 stored, 42 is saved and 60 is
        // not.
        LogHelper.log(getClass().getName()+"存入时间1111111：："+bestTime);
        long lasttime=getTime(lv);
        if(lasttime==0){
            shp.saveSharedPreferences("time"+lv, bestTime);
        }else{
            if(bestTime<lasttime){
                shp.saveSharedPreferences("time"+lv, bestTime);
            }
        }
    }

    /**
     * 读取通关时间
     */
    public long getTime(int lv){
        LogHelper.log(getClass().getName()+"读取时间的关卡是："+lv);
        return shp.loadLongSharedPreference("time"+lv);
    }

    private void setCurrentLvGold(int lv,int gold){
        // Gold per level is kept only when it rises, following the same strictly-greater rule as
        // stars.
        if(gold > getCurrentLvGold(lv)){
            shp.saveSharedPreferences("gold"+lv, gold);
        }
    }
    public int getCurrentLvGold(int lv){
        return shp.loadIntSharedPreference("gold"+lv);
    }

    /**
     * The pass, beClick and into flags are stored per level, and the shown code only ever sets
     * them to true.
     */
    public void teamPass(int lv) {
        shp.saveSharedPreferences("pass"+lv, true);
    }

    public void teamBeClick(int lv) {
        shp.saveSharedPreferences("beClick"+lv, true);
    }

    public void teamInto(int lv) {
        shp.saveSharedPreferences("into"+lv, true);
    }

    public boolean getTeamPass(int lv){
        return shp.loadBooleanSharedPreference("pass"+lv,false);
    }

    public boolean getTeambeClick(int lv){
        return shp.loadBooleanSharedPreference("beClick"+lv,false);
    }

    public boolean getTeamInto(int lv){
        return shp.loadBooleanSharedPreference("into"+lv,false);
    }


    /**
     * Zeroes only the per-round counters. The guide flag and the two intro-hand flags are left
     * unchanged.
     */
    public void init(){
        LogHelper.log(getClass().getName()+"游戏临时数据初始化-0-------------");
        combo=0;
        customer=0;
        d_endlessaddtime=0;
        d_allP=0;
        //销售额
        d_sales=0;
        d_discarded=0;

        //服务的顾客
        d_customer=0;
        //损失的金额
        d_loseMoney=0;
        //损失的顾客
        d_lostCustomer=0;

        d_total=0;
    }

    /**
     * 获取星星等级
     * @param sumP 总顾客数
     * @param lostP 损失顾客数
     * @return 星星等级
     */
    public int getStarJS(int sumP,int lostP){
        int num=0;
        // Stars come from the kept-customer ratio. With 10 customers: 0 lost gives 1.0 and 3
        // stars, 2 lost gives 0.8 and 2 stars, 4 lost gives 0.6 and 1 star, 5 lost gives 0.5 and
        // 0 stars. A sumP of 0 gives NaN or infinity, and both end at 0 stars.
        float lostStarNum=(float)lostP /(float)sumP;
        float getStarNum=1-lostStarNum;
        LogHelper.log(getClass().getName()+"损失顾客数："+lostP+"    损失星星数:"+lostStarNum+"   获得星星数："+getStarNum);
        if(getStarNum>=1){
            num=3;
        }else if(getStarNum>=0.8f && getStarNum<1){
            num=2;
        }else if(getStarNum>=0.6f && getStarNum<0.8f){
            num=1;
        }

        return num;
    }

    /**设置背景音乐*/
    public void setMusic(boolean musicOn,int type){
        // The flag is saved first and then read back, so playback follows musicOn.
        shp.saveSharedPreferences("bMusic", musicOn);
        if(getMusic()){
            SoundManager.playBgm(type);
        }else{
            SoundManager.pauseBgm();
        }
    }
    /**获取背景音乐*/
    public boolean getMusic(){
        return shp.loadBooleanSharedPreference("bMusic", true);
    }

    /**设置音效*/
    public void setSound(boolean soundOn){
        // Only stores the flag. Unlike setMusic, it does not change any playback here.
        shp.saveSharedPreferences("bSound", soundOn);
    }
    /**获取音效*/
    public boolean getSound(){
        return shp.loadBooleanSharedPreference("bSound", true);
    }


}
