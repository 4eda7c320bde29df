/*
 * Stacks ingredient pieces into a burger. doHamburg splits a comma-separated list of names and
 * makes one MaterialsActor per name from the image with that name, adding it both to this group
 * and to the tracking list. chuli then sorts that list, restacks every piece, and resizes and
 * renames the group to match the stack.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;

/**
 * This is :  group
 * 做汉堡的 那个大组 套着的
 */

public class GHamburgGroup extends Group implements Constant {

    GameScreen gameScreen = MakeHanbao.getInstance().gameScreen;
    // 这是正在构成汉堡的的集合
    ArrayList<MaterialsActor> isDoingHamburg = new ArrayList<>();

    /**
     * Repeated names each get their own piece, and a further call adds to the pieces already
     * present rather than replacing them.
     */
    public void doHamburg(String name) {
        String[] demandNames = name.split(",");

        for (String DemandName : demandNames) {
            TextureRegion texture = gameScreen.getRegion(DemandName + ".png");
            final MaterialsActor materialsActor = new MaterialsActor(texture);
            materialsActor.setName(DemandName);
            materialsActor.setType(0);
            addActor(materialsActor);
            isDoingHamburg.add(materialsActor);
        }
        chuli();
    }

    public MaterialsActor findMaterialsActor(String name) {
        for (MaterialsActor materialsActor : isDoingHamburg) {
            if (materialsActor.getName().equals(name)) {
                return materialsActor;
            }
        }
        return null;
    }


    /**
     * 将 集合中的 actor 排序 也就是 z 轴的 重叠顺序
     */
    private void chuli() {

        MyUtils.sortDes(isDoingHamburg);

        for (int i = 0; i < isDoingHamburg.size(); i++) {
            MaterialsActor piece = isDoingHamburg.get(i);
            // Bringing each piece to the front in sorted order makes later pieces draw over
            // earlier ones.
            piece.toFront();
            // Pieces rise 6 units apart; three pieces sit at y 0, 6 and 12.
            piece.setPosition(0, i * 6);
        }

        if (isDoingHamburg.size() > 0) {
            MaterialsActor first = isDoingHamburg.get(0);
            MaterialsActor last = isDoingHamburg.get(isDoingHamburg.size() - 1);
            // Height runs from the first piece's bottom to the last piece's top: three 20-high
            // pieces give 12 + 20 − 0 = 32. Width is taken from the first piece.
            setHeight((int) (last.getY() + last.getHeight() - first.getY()));
            setWidth(first.getWidth());
            MyUtils.setOriginCenter(this);
            setName(MyUtils.getString(isDoingHamburg));
        }
    }
}
