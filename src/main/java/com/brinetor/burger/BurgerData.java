/*
 * Loads upgrade items from data.txt into a list and a map keyed by id, and answers price, count,
 * time and lock-state queries for an id through UpgradeItem. It also turns demand strings into
 * actors. A comma list starting "1,2,3" becomes a stacked burger group, and any other non-empty
 * string becomes a single ingredient image, where each number is a 1-based index into regionName
 * and AllMat. Its comparators order parts by descending position in structure.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.utils.Constant;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BurgerData implements Constant{

    public static final int ID_BURGER_PLATE = 0;

    /**
     * Both collections hold the same UpgradeItem objects. An item with a repeated id replaces the
     * earlier one in the map, but both stay in the list.
     */
    ArrayList<UpgradeItem> itemsList = new ArrayList<UpgradeItem>();
    HashMap<Integer, UpgradeItem> itemsHashMap = new HashMap<Integer, UpgradeItem>();

    public BurgerData() {
        loadData();
    }

    /**
     * An unknown id makes the map return null, so this and the other id lookups throw
     * NullPointerException.
     */
    public int getPrice(int id) {
        return itemsHashMap.get(id).getCurrentPrice();
    }

    public int getNum(int id) {
        return itemsHashMap.get(id).getCurrentNum();
    }

    public int getTime(int id) {
        return itemsHashMap.get(id).getCurrentTime();
    }

    public boolean isUnlock(int id) {
        return !itemsHashMap.get(id).isLock();
    }

    public boolean isFirstUnlock(int id) {
        return itemsHashMap.get(id).isFirstUnlock();
    }

    public void unlock(int id) {
        itemsHashMap.get(id).unLock();
    }

    /**
     * A JSON error is logged and ends the loop early, keeping any items added before the bad one.
     */
    public void loadData() {
        try {
            JSONObject jsonObject = new JSONObject(Gdx.files.internal("data.txt").readString());
            JSONArray jsonArray = jsonObject.getJSONArray("items");

            for (int i = 0; i < jsonArray.length(); i++) {
                UpgradeItem upgradeItem = new UpgradeItem(jsonArray.getJSONObject(i));
                itemsList.add(upgradeItem);
                itemsHashMap.put(upgradeItem.id, upgradeItem);
            }

        } catch (JSONException e) {
            Gdx.app.log(getClass().getName(), e.getLocalizedMessage());
        }
    }

    public Actor getDemandActor(String string) {
        // An empty string means no demand. A string that is neither empty nor a "1,2,3" list must
        // be a single number, or getMatRegion throws NumberFormatException.
        if (string.equals("")) {
            return null;
        } else if (string.startsWith("1,2,3")) {
            return getBurger(string);
        } else {
            return new TImage(getMatRegion(string)).name(getMatNameByNum(string)).origon(Align.center).sizeScale(0.8f);
        }
    }

    public TextureRegion getMatRegion(String string) {
        // The numbers are 1-based, so "3" selects regionName[2].
        int i = Integer.parseInt(string) - 1;
        return PopWindows.getRegion(regionName[i]);
    }

    /**
     * Each part is scaled by 0.5, sorted, and bottom-centred at y = 4 + 3i, so the third part sits
     * at y 10. The group's width is taken from the plate, its height is the top of the last part,
     * and its name is each sorted part name followed by a comma.
     */
    public Group getBurger(String string) {
        String[] strings = string.split(",");

        Group burger = new Group();
        TImage plate = new TImage(PopWindows.getRegion("plate")).add(burger).origonCenter().sizeScale(0.5f);
        burger.setWidth(plate.getWidth());

        ArrayList<TImage> tImages = new ArrayList<TImage>();
        for (int i = 0; i < strings.length; i++) {
            tImages.add(new TImage(getMatRegion(strings[i])).name(getMatNameByNum(strings[i])).origonCenter().sizeScale(0.5f));
        }

        sortDes(tImages);

        String burgerName = "";
        for (int i = 0; i < tImages.size(); i++) {
            burger.addActor(tImages.get(i));
            burgerName += (tImages.get(i).getName()+",");
            tImages.get(i).pos(burger.getWidth() / 2, 4 + i * 3, Align.bottom);
        }

        burger.setHeight(tImages.get(tImages.size() - 1).getTop());
        burger.setName(burgerName);
        MyUtils.setCenterOrigin(burger);
        return burger;
    }

    public String getMatNameByNum(String string) {
        int i = Integer.parseInt(string) - 1;
        return AllMat[i];
    }

    /**
     * Joins names in the same form as getBurger's group name, each followed by a comma, as in
     * "a,b,"; an empty list gives "".
     */
    public static String getString(ArrayList<MaterialsActor> materialsActors) {
        String string = "";
        for (MaterialsActor materialsActor : materialsActors) {
            string += (materialsActor.getName() + ",");
        }
        return string;
    }

    static Comparator<TImage> comparator = new Comparator<TImage>() {
        public int compare(TImage image1, TImage image2) {
            int index1 = getBurgerMatIndex(image1.getName());
            int index2 = getBurgerMatIndex(image2.getName());
            // Never returns 0 and puts the higher structure index first; a name not found in
            // structure gets -1 and sorts after every known part.
            return index1 > index2 ? -1 : 1;
        }
    };

    static Comparator<MaterialsActor> comparator2 = new Comparator<MaterialsActor>() {
        public int compare(MaterialsActor actor1, MaterialsActor actor2) {
            int index1 = getBurgerMatIndex(actor1.getName());
            int index2 = getBurgerMatIndex(actor2.getName());
            return index1 > index2 ? -1 : 1;
        }
    };

    public static void sortDes(ArrayList<TImage> tImages){
        Collections.sort(tImages, comparator);
    }

    public static void sortDes2(ArrayList<MaterialsActor> materialsActors){
        Collections.sort(materialsActors, comparator2);
    }

    /**
     * Linear search that returns the first matching position, or -1 when the name is absent.
     */
    public static int getBurgerMatIndex(String name) {
        for (int i = 0; i < structure.length; i++) {
            if (name.equals(structure[i])) {
                return i;
            }
        }
        return -1;
    }

}
