/*
 * Static helpers for UI and data: reading material records from an internal JSON file, building
 * and re-texting label groups, formatting seconds, small numeric routines, actor overlap and
 * distance tests, and ordering burger pieces. Burger ordering runs through structure from
 * Constant: getBurgerMateIndex gives a piece's position there, MyComparator ranks pieces by it,
 * and sortDes sorts a list with the one shared comparator. The two findLabelchangeText overloads
 * re-text groups shaped like those the two creatTextLable overloads build.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.view.MaterialsActor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MyUtils implements Constant {
    /**
     * Has no fields, so a single instance serves every sortDes call.
     */
    static MyComparator comparator = new MyComparator();

    public MyUtils() {
    }

    /**
     * 解析json数据，得到物品的信息
     */
    public static List<MaterialsInfo> Json(String pathName) {
        // Items parsed before a JSONException stay in the list, so a bad entry or missing key
        // gives a partial list and an unparsable array gives an empty one; the result is never
        // null.
        List<MaterialsInfo> nameList = new ArrayList<MaterialsInfo>();
        try {

            JSONArray jsonArray = new JSONArray(Gdx.files.internal(pathName).readString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                int ID = item.getInt("ID");
                int type = item.getInt("type");
                int price = item.getInt("price");
                String name = item.getString("name");
                nameList.add(new MaterialsInfo(ID, name, type, price));
                LogHelper.log("id:" + ID + "  name：" + name + "   type : " + type + "  price:\t" + price);
            }
        } catch (JSONException e) {
            LogHelper.log("错误------------------" + e.getLocalizedMessage());

        }
        return nameList;
    }

    /**
     * SimpleDateFormat keeps mutable state, so ThreadLocal gives each thread its own instance; the
     * pattern yields eight digits.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    };

    /**
     * 找到label改字体
     */
    public static void findLabelchangeText(Group group, String string, int anchor) {
        // Only direct children are examined, so labels nested deeper are left unchanged.
        for (Iterator<Actor> iterator = group.getChildren().iterator(); iterator.hasNext(); ) {
            Actor actor = iterator.next();
            if (actor instanceof Label) {
                ((Label) actor).setText(string);
                actor.setSize(((Label) actor).getPrefWidth(), ((Label) actor).getPrefHeight());
                float x = 0;
                float y = 0;
                // These anchor codes differ from those of creatTextLable: 0 places the label at
                // (0,0), 1 centres it on x = 0, 2 and 3 apply the fixed offsets (14,5) and (8,17),
                // and any other code falls back to (0,0).
                switch (anchor) {
                    case 0:
                        x = 0;
                        break;
                    case 1:
                        x = -((Label) actor).getPrefWidth() / 2;
                        y = 0;
                        break;
                    case 2:
                        x = 14;
                        y = 5;
                        break;
                    case 3:
                        x = 8;
                        y = 17;
                        break;
                }
                actor.setPosition(x, y);
            }

        }
    }

    public static Group creatTextLable(float x, float y, String text, float scale, int anchor, Label.LabelStyle labelStyle) {

        Label idLabel = new Label(text,
                labelStyle);

        Group group = new Group();
        group.addActor(idLabel);

        // Anchor 0 left-aligns, 1 centres and 2 right-aligns the label on the group origin; for a
        // preferred width of 80, anchor 1 gives x = -40 and anchor 2 gives x = -80. Any other code
        // keeps the label's default position.
        switch (anchor) {

            case 0:
                idLabel.setPosition(0, 0);
                break;
            case 1:
                idLabel.setPosition(-idLabel.getPrefWidth() * 0.5f, 0);
                break;
            case 2:
                idLabel.setPosition(-idLabel.getPrefWidth(), 0);
                break;
            default:
                break;
        }

        group.setScale(scale);
        group.setPosition(x, y);
        // The group is never sized, so its width and height stay 0 and centring the origin leaves
        // it at (0,0); the scale therefore pivots on the group's position.
        setOriginCenter(group);

        return group;
    }

    public static Group creatTextLable(TextureRegion textureRegion, float scaleX, float scaleY, float x, float y, String text, float tx, float ty, float textScale, int textAnchor, Label.LabelStyle labelStyle) {
        Group allgGroup = new Group();
        TImage bj = new TImage(textureRegion);
        bj.setScale(scaleX, scaleY);
        allgGroup.addActor(bj);
        allgGroup.setSize(bj.getWidth(), bj.getHeight());
        // The text group is added after the background, so it draws on top of it.
        allgGroup.addActor(MyUtils.creatTextLable(tx, ty, text, textScale, textAnchor, labelStyle));
        allgGroup.setPosition(x, y);//设置位置
        return allgGroup;
    }

    public static void findLabelchangeText(Group group, float scaleX, float scaleY, float x, float y, String string, float tx, float ty, int anchor) {
        for (Iterator<Actor> iterator = group.getChildren().iterator(); iterator.hasNext(); ) {
            Actor actor = iterator.next();
            // Expects the layout built by the background overload of creatTextLable: the nested
            // group holding the label is re-texted and moved to (tx, ty), and anchor follows the
            // codes of the single-group findLabelchangeText.
            if (actor instanceof Group) {
                MyUtils.findLabelchangeText((Group) actor, string, anchor);
                actor.setPosition(tx, ty);
            } else if (actor instanceof TImage) {
                actor.setScale(scaleX, scaleY);
            }
        }
        group.setPosition(x, y);
    }

    /**
     * 设置中心点
     */
    public static void setOriginCenter(Actor actor) {
        actor.setOrigin(Align.center);
    }

    /**
     * 缩放 显示
     */
    public static void scale(Actor actor, float sclae) {
        // Changes width and height rather than the scale properties, then recentres the origin on
        // the new size.
        actor.setSize(actor.getWidth() * sclae, actor.getHeight() * sclae);
        setOriginCenter(actor);
    }

    public static String getTimeFormat(int time) {
        // Converts seconds to mm:ss with each part padded to two digits: 125 gives 02:05, and 6000
        // gives 100:00 because minutes are not capped.
        String str = "";
        if (String.valueOf(time / 60).length() == 1) {
            str += "0" + time / 60;
        } else {
            str += time / 60;
        }
        str += ":";
        if (String.valueOf(time % 60).length() == 1) {
            str += "0" + time % 60;
        } else {
            str += time % 60;
        }
        return str;
    }

    /**
     * 排序算法——从大到小
     */
    public static int[] selectionSort(int[] a) {
        // Sorts in place, largest first, and returns the same array; {3, 1, 2} becomes {3, 2, 1}.
        for (int i = 0; i < a.length; i++) {
            for (int j = i + 1; j < a.length; j++) {
                if (a[i] < a[j]) {
                    int temp = a[i];
                    a[i] = a[j];
                    a[j] = temp;
                }
            }
        }
        return a;
    }

    /**
     * 排序算法——从大到小
     */
    public static int getMaxValue(int... a) {
        // Reorders the argument array in place before returning its first element, so an array
        // passed directly comes back sorted descending; a call with no arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < a.length; i++) {
            for (int j = i + 1; j < a.length; j++) {
                if (a[i] < a[j]) {
                    int temp = a[i];
                    a[i] = a[j];
                    a[j] = temp;
                }
            }
        }
        return a[0];
    }

    /**
     * 判断两个物体是否相交
     */
    public static boolean isIntersection(Actor actor, Actor actor1) {
        // Uses unscaled, unrotated bounds in each actor's parent coordinates; Rectangle.overlaps
        // uses strict comparisons, so actors that only touch at an edge do not count as
        // intersecting.
        Rectangle rectangle = new Rectangle(actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight());
        Rectangle rectangle1 = new Rectangle(actor1.getX(), actor1.getY(), actor1.getWidth(), actor1.getHeight());
        return rectangle.overlaps(rectangle1);
    }

    public static float getDistance(float x, float y, float x0, float y0) {
        // Euclidean distance, so (0,0) to (3,4) gives 5.
        return (float) Math.sqrt((x - x0) * (x - x0) + (y - y0) * (y - y0));
    }

    public static String getString(ArrayList<MaterialsActor> arrayList) {
        // Each name is followed by a comma: beef and cheese give beef,cheese, and an empty list
        // gives an empty string.
        String string = "";
        for (MaterialsActor materialsActor : arrayList) {
            string += materialsActor.getName() + ",";
        }
        return string;
    }

    //通过如道具找到汉堡的部分
    public static int getBurgerMateIndex(String name) {
        // Returns the index in structure, from 0 for the top bun to 9 for the bottom bun, or -1
        // for names not in it such as coke; a null name throws NullPointerException.
        for (int i = 0; i < structure.length; i++) {
            if (name.equals(structure[i])) {
                return i;
            }
        }
        return -1;
    }

    public static void sortDes(ArrayList<MaterialsActor> arrayList) {
        // Collections.sort is stable, so pieces with equal index, including every non-burger item,
        // keep their relative order.
        Collections.sort(arrayList, comparator);
    }

    public static class MyComparator implements Comparator<MaterialsActor> {

        /**
         * 这种排序是按汉堡，按这个堆叠由大到小
         */
        @Override
        public int compare(MaterialsActor o1, MaterialsActor o2) {
            // A higher structure index sorts first, giving bottom-up stacking: hamburgBottom (9)
            // before beef (8) before hamburgTop (0), with non-burger items (-1) last.
            int index1 = getBurgerMateIndex(o1.getName());
            int index2 = getBurgerMateIndex(o2.getName());
            if (index1 > index2) {// 索引值大的排在前面
                return -1;
            } else if (index1 == index2) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
