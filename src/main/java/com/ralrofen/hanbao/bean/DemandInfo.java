package com.ralrofen.hanbao.bean;

/**
 * One thing a customer asks for: its category type and name (a burger's name lists its parts),
 * and a flag set once it has been served.
 */
public class DemandInfo {
    private int type;
    private String name;
    private boolean flag;

    public DemandInfo(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
