/*
 * Builds the queue of customers for a round. addInfo fills the list with NpcInfo entries, each
 * with a numbered position, a wait value and one or two random demands. The number of entries
 * comes from the level table in Constant, or is 20 outside normal mode. getNpcInfo then hands the
 * entries out from the front. During the level-1 and level-3 guides, fixed wait values and
 * scripted first demands replace the random ones. The two guide flags are shared between addInfo
 * and getDemand, which clears each one after using it.
 */
package com.ralrofen.hanbao.manager;

import com.badlogic.gdx.math.MathUtils;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.DemandInfo;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.bean.NpcInfo;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;

import java.util.ArrayList;
import java.util.List;

public class NpcManager implements Constant {

    boolean firstNpc=false;
    boolean threeFirstNpc;

    ArrayList<NpcInfo> infos;
    MakeHanbao myGame;
    public NpcManager(){
        infos=new ArrayList<>();
        myGame=MakeHanbao.getInstance();
    }

    public void addInfo(){
        int currentLv= DataManager.getInstance().getCurrentLv();
        // While this flag is set, the first customer gets a wait value of 31. getDemand clears the
        // flag while building that customer's demands, so every later customer uses getWaitTime.
        if(currentLv==3 && !DataManager.getInstance().getHaveGuide(1)){
            threeFirstNpc=true;
        }
        int total=getNpcNum(currentLv);
        for(int i=0;i<total;i++){
            // On level 1 before guide 0, the flag is set at the second customer (i equals 1). That
            // customer gets the value 1000 and the scripted burger. The others also get 1000,
            // because getWaitTime returns 1000 in the same case.
            if(currentLv == 1 &&  ! DataManager.getInstance().getHaveGuide(0) && i==1){
                firstNpc=true;
            }

            if(firstNpc){
                infos.add(new NpcInfo(1000,i+1, getDemand()));
            }else{
                if(threeFirstNpc){
                    infos.add(new NpcInfo(31,i+1, getDemand()));
                }else{
                    infos.add(new NpcInfo(getWaitTime(currentLv),i+1, getDemand()));
                }
            }
        }

        for(NpcInfo npcInfo:infos){
            DeBug.Log(getClass(),"   需求个数："+npcInfo.getDemandInfos().size());
        }
    }

    public void clearNpcInfo(){
        infos.clear();
    }

    /**
     * Removing index 0 hands customers out in the order they were added. An empty list gives null.
     */
    public NpcInfo getNpcInfo(){
        if(getNpcInfoNum()>0){
            return infos.remove(0);
        }

        return null;
    }

    public int getNpcInfoNum(){
        return infos.size();
    }

    /**
     * Only unlocked categories enter the pool. Each pick removes its category, so a customer's
     * demands differ while untried categories remain. Once the pool is empty it is replaced by
     * hadType, the list of categories already used, so repeats happen only after every unlocked
     * category has been picked once.
     */
    private  ArrayList<DemandInfo> getDemand(){
        ArrayList<DemandInfo> demandArrayList = new ArrayList<>();
        List<Integer> hadType = new ArrayList<>();
        List<Integer> type=new ArrayList<>();
        MakeHanbao myGame=MakeHanbao.getInstance();
        if(myGame.hamburgerUnLock>0){
            type.add(0);
        }
        if(myGame.DrinksUnLock>0)type.add(1);
        if(myGame.DessertUnLock>0)type.add(2);
        if(myGame.SnackUnLock>0)type.add(3);

        for(int i=0;i<getDemandNum();i++){
            if(type.size()<=0)type=hadType;
            if(type.size()>0){
                int demandType=type.remove(MathUtils.random(type.size()-1));

                if(!hadType.contains(demandType))hadType.add(demandType);

                demandArrayList.add(new DemandInfo(demandType, getDemandName(demandType)));
            }
        }

        // Replaces the first random demand with a fixed one, so exactly one scripted demand leads
        // the list and any second demand stays random.
        if(firstNpc){
            firstNpc=false;
            demandArrayList.remove(0);
            demandArrayList.add(0,new DemandInfo(0,"hamburgTop,hamburgBottom,beef"));
        }

        if(threeFirstNpc){
            threeFirstNpc=false;
            demandArrayList.remove(0);
            demandArrayList.add(0,new DemandInfo(1,"coke"));
        }

        return demandArrayList;
    }

    /**
     * Picks uniformly among the first N entries of the matching list, where N is that category's
     * unlock count. For example, DrinksUnLock 3 picks an index from 0 to 2.
     */
    private String getDemandName(int type) {
        String name;
        switch (type){
            case 0:
                name=makeAHum();
                break;
            case 1:
                DeBug.Log(getClass(),"已解锁饮料个数:  "+ myGame.DrinksUnLock);
                name= myGame.drinksInfos.get(MathUtils.random( myGame.DrinksUnLock-1)).getName();
                break;
            case 2:
                name= myGame.dessertInfos.get(MathUtils.random( myGame.DessertUnLock-1)).getName();
                break;
            default:
                name= myGame.snacksInfos.get(MathUtils.random( myGame.SnackUnLock-1)).getName();
                break;
        }

        return name;
    }

    /**
     * The pool holds the first hamburgerUnLock hamburger materials. Bottom and top are always
     * written first and removed from the pool, so fillings never repeat them. Fillings are drawn
     * without repeats, and every name gets a trailing comma, as in
     * "hamburgBottom,hamburgTop,beef,".
     */
    private String makeAHum(){
        MaterialsInfo materialsInfo;
        List<MaterialsInfo> hadMaterialsInfos=new ArrayList<MaterialsInfo>();
        List<MaterialsInfo> materialsInfos=new ArrayList<MaterialsInfo>();
        for(int i=0;i<myGame.hamburgInfos.size();i++){
            if(i<myGame.hamburgerUnLock){
                materialsInfos.add(myGame.hamburgInfos.get(i));
            }
        }

        String info="";
        String[] TD={"hamburgBottom","hamburgTop"};
        for(String td:TD){
            materialsInfo=findHamburgMaterialsInfo(myGame,td);
            info+=materialsInfo.getName()+",";
            materialsInfos.remove(materialsInfo);

            hadMaterialsInfos.add(materialsInfo);
        }


        for(int i=0, n=getHamburgMaterialNum();i<n;i++){
            if(materialsInfos.size()>0){
                materialsInfo=materialsInfos.remove( MathUtils.random(materialsInfos.size()-1));

                if(!hadMaterialsInfos.contains(materialsInfo)){
                    hadMaterialsInfos.add(materialsInfo);
                }
                info+=materialsInfo.getName()+",";
            }
        }





        return info;
    }

    private MaterialsInfo findHamburgMaterialsInfo(MakeHanbao myGame, String name) {
        for(MaterialsInfo info:myGame.hamburgInfos){
            if(info.getName().equals(name)){
                return   info;
            }
        }

        return  null;
    }



    /**
     * Takes the unlocked count minus the two buns, caps it at 4, then draws from 1 up to that
     * number inclusive. For example, 5 unlocked gives 1 to 3 fillings, and 8 unlocked is capped to
     * give 1 to 4.
     */
    private int getHamburgMaterialNum(){
        int num= myGame.hamburgerUnLock-2;
        if(num>4)num=4;

        num= MathUtils.random(1,num);

        return num;
    }

    /**
     * Each row in Constant.npcNum reads as first level, last level, count, and the first row that
     * matches wins. A level with no matching row gives 0. Any mode other than NormalMode overrides
     * the result to 20.
     */
    public  int getNpcNum(int currentLv) {
        int num = 0;
        int[][] rows = Constant.npcNum;
        for(int i=0;i<rows.length;i++){
            if(currentLv >= rows[i][0] &&  currentLv <= rows[i][1]){
                num = rows[i][2];
                break;
            }
        }


        if(myGame.getGameModel()!=NormalMode)num=20;
        DeBug.Log(getClass(),"npc本关NPC人数是"+ num);

        return num;
    }

    /**
     * Each row in NpcWaitTime reads as first level, last level, min, max. With no matching row the
     * range is 25 to 45. Both ends are inclusive.
     */
    private int getWaitTime(int currentLv){
        int min=25;int max=45;
        int[][] rows = Constant.NpcWaitTime;
        for(int i=0;i<rows.length;i++){
            if(currentLv >= rows[i][0] &&  currentLv <= rows[i][1]){
                min = rows[i][2];
                max = rows[i][3];
                break;
            }
        }

        int num= MathUtils.random(min, max);

        if(!DataManager.getInstance().getHaveGuide(0) && DataManager.getInstance().getCurrentLv()==1){
            num=1000;
        }

        return num;
    }

    public int getDemandNum(){
        int needAll=1;
        if(myGame.getGameModel()==NormalMode){
            if(DataManager.getInstance().getCurrentLv()==1 ||  DataManager.getInstance().getCurrentLv()==2  ){
                needAll=1;
            }else if(DataManager.getInstance().getCurrentLv()>=8){
                needAll=2;
            }else if(DataManager.getInstance().getCurrentLv()>18){
                needAll=2;
            }
        }

        // The returned demand count is 1 or 2 at random, inclusive at both ends.
        return  MathUtils.random(1, 2);
    }

}
