package com.ralrofen.hanbao.bean;

/**
 * One entry of config/config.json: a material's ID, name, category type and price.
 */
public class MaterialsInfo {
    private int ID;
    private String name;
    private int type;
    private int price;

    public MaterialsInfo(int ID, String name, int type, int price) {
        this.ID = ID;
        this.name = name;
        this.type = type;
        this.price = price;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getPrice() {
        return price;
    }
}
