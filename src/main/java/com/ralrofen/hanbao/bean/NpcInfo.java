package com.ralrofen.hanbao.bean;

import java.util.ArrayList;

/**
 * A queued customer: how long it waits, its number in the round and what it asks for.
 */
public class NpcInfo {
    private int waitTime;
    private int num;
    private ArrayList<DemandInfo> demandInfos;

    public NpcInfo(int waitTime, int num, ArrayList<DemandInfo> demandInfos) {
        this.waitTime = waitTime;
        this.num = num;
        this.demandInfos = demandInfos;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getNum() {
        return num;
    }

    public ArrayList<DemandInfo> getDemandInfos() {
        return demandInfos;
    }
}
