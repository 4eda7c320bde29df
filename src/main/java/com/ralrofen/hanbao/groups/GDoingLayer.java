/*
 * Assembles a burger in the inner group Doinggroup, optionally on a plate. putInTray adds up to
 * six ingredients, sorts and stacks them, and names the group after its contents. beginDo attaches
 * a plate and a drag listener that lets plate and stack be dropped on the trash can or an NPC, or
 * slides them back. delete moves the stack to a target and then delete1 empties the group, removes
 * the plate and clears both flags.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;

public class GDoingLayer extends Group implements Constant {

    /**
     * Plate position at beginDo; a drop that hits no target slides back here.
     */
    float STARTX;
    float STARTY;
    MaterialsActor top;
    MaterialsActor bottom;
    ArrayList<MaterialsActor> doingHamburgList = new ArrayList<>();
    float spacingX;
    float spacingY;
    GameGroup gameGroup;
    Actor panziActor;
    Group Doinggroup;
    public boolean isDoing;
    public boolean hasBurgerBottom;

    public GDoingLayer(GameGroup gameGroup) {
        this.gameGroup = gameGroup;
        Doinggroup = new Group();
        isDoing = false;
        hasBurgerBottom = false;
    }

    public void beginDo(Actor disc) {
        isDoing = true;
        panziActor = disc;

        // The plate loses its own listeners; Doinggroup's listener moves plate and stack together.
        panziActor.clearListeners();
        addActor(panziActor);

        STARTX = panziActor.getX();
        STARTY = panziActor.getY();
        Doinggroup.setPosition(panziActor.getX(), panziActor.getY());
        DeBug.Log(getClass(),"-----------添加盘子-0122222222222222222------------");
        Doinggroup.remove();
        addActor(Doinggroup);
        // The listener is added on each beginDo because delete1 calls Doinggroup.clear(), which
        // drops every listener.
        Doinggroup.addListener(new ClickListener() {
            float startX, startY;
            float SPEED = 1000f;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startX = x;
                startY = y;
                MyUtils.getString(doingHamburgList);

                choose();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // x and y are local to Doinggroup, which moves with the finger, so moving by the
                // offset from the touch-down point keeps that point under the finger.
                Doinggroup.moveBy(x - startX, y - startY);
                panziActor.moveBy(x - startX, y - startY);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                boolean isDelete = gameGroup.trashCanGroup.enter(Doinggroup);
                boolean ispass = gameGroup.npcLayer.enter(Doinggroup);
                if (!ispass && !isDelete) {
                    // Duration is distance / 1000 s, e.g. 500 units take 0.5 s, measured from
                    // where the tray was dropped.
                    float distance = MyUtils.getDistance(Doinggroup.getX(), Doinggroup.getY(), STARTX, STARTY);
                    // Both moves use the same start point and time, so plate and stack arrive
                    // together.
                    Doinggroup.addAction(Actions.moveTo(STARTX, STARTY, distance / SPEED));
                    panziActor.addAction(Actions.moveTo(STARTX, STARTY, distance / SPEED));
                }

            }
        });
    }

    /**
     * Moves the stack for 0.1 s and resets when the move ends: with click and the trash can's
     * delete flag set it goes to (109, 32); ids 0 to 2 pick one of three spots at y 311; other ids
     * reset at once with id 1000.
     */
    public void delete(final int id) {
        Action action = Actions.run(new Runnable() {
            public void run() {
                delete1(id);
            }
        });
            if (MakeHanbao.getInstance().click && gameGroup.trashCanGroup.delete) {
                Doinggroup.addAction(Actions.sequence(Actions.moveTo(100 + 9, 7 + 25, 0.1f), action));
            } else {
                int[][] xy = new int[][]{{10, 311}, {230, 311}, {500, 311}};
                if(id<xy.length){
                    LogHelper.log(getClass(),"------------------------------------------------------------------->"+xy[id][0]+" "+xy[id][1]);
                    Doinggroup.addAction(Actions.sequence(Actions.moveTo(xy[id][0], xy[id][1], 0.1f), action));
                }else{
                    delete1(1000);
                }
            }
    }

    private void delete1(int id) {
        isDoing = false;
        hasBurgerBottom = false;
        // Only id -1 passes the group to the trash can before it is emptied.
        if (id == -1) {
            gameGroup.trashCanGroup.delete(Doinggroup);
        }

        for (Actor actor : Doinggroup.getChildren()) {
            actor.remove();
        }
        Doinggroup.setWidth(0);
        Doinggroup.setHeight(0);
        Doinggroup.setName("");
        // clear() also drops actions and listeners; size and name are zeroed so the next stack
        // starts empty.
        Doinggroup.clear();
        doingHamburgList.clear();
        if (panziActor != null) {
            panziActor.remove();
        }
        top = null;
        bottom = null;
    }

    public void choose() {
        groupActions();
        gameGroup.putInFinger(Doinggroup);
    }

    public void clearChoose() {
        gameGroup.inFingerActor = null;
    }

    private void groupActions() {
    }

    public void putInTray(MaterialsActor materialsActor,Actor tray) {
        DeBug.Log(getClass(),"在放入托盘之前看看现在里面有几个物品----------: "+doingHamburgList.size());
        // The ingredient's own listeners are removed so it moves only with the stack; clearChoose
        // then choose puts Doinggroup in the finger slot.
        materialsActor.clearListeners();
        clearChoose();
        choose();

        // At most six items fit; a call beyond that changes only the finger selection made above.
        if (doingHamburgList.size() < 6) {
            SoundManager.playSound(3);

            doingHamburgList.add(materialsActor);
            if (!isDoing) {
                // Without a plate the stack is built on the tray.
                Doinggroup.setPosition(Position.HamburgPosition[0], Position.HamburgPosition[1]);
                addActor(Doinggroup);
            }
            Doinggroup.addActor(materialsActor);
            stretch();
            chuli();

        }
    }

    /**
     * True only when the actor's name is listed in mTheOnlyPart and an item of that name is
     * already on the tray.
     */
    public boolean isHaveThePart(MaterialsActor mActor) {
        boolean result = false;
        for (String onlyPart : mTheOnlyPart) {
            if (mActor.getName().equals(onlyPart)) {
                for (MaterialsActor trayItem : doingHamburgList) {
                    if (trayItem.getName().equals(mActor.getName())) {
                        DeBug.Log(getClass(),"存在相同唯一物品。。。。");
                        return true;
                    }
                }
            }
        }
        return result;
    }

    private void stretch() {
        // Squashes the height to 90% in 0.1 s and back in 0.2 s; chuli sets the origin to bottom
        // centre, so the base stays put.
        Doinggroup.addAction(Actions.sequence(Actions.scaleTo(1, 0.9f, 0.1f), Actions.scaleTo(1, 1, 0.2f, Interpolation.circleOut)));
    }

    /**
     * Returns the first tray item with that name, or null.
     */
    public MaterialsActor findMaterialsActor(String name) {
        MaterialsActor result = null;
        for (MaterialsActor trayItem:doingHamburgList) {
            if(trayItem.getName().equals(name)){
                return trayItem;
            }
        }
        return result;
    }


    private void chuli() {
        // After sorting, items are brought to front in list order, so each later one draws above
        // and sits 8 units higher, e.g. y 0, 8, 16 for three.
        MyUtils.sortDes(doingHamburgList);
        for (int i = 0; i < doingHamburgList.size(); i++) {
            MaterialsActor materialsActor = doingHamburgList.get(i);
            materialsActor.toFront();
            materialsActor.setPosition(0, i * 8);
        }


        if (doingHamburgList.size() > 0) {
            MaterialsActor firstActor = doingHamburgList.get(0);
            MaterialsActor lastActor = doingHamburgList.get(doingHamburgList.size() - 1);
            // Height spans the first item to the top of the last, e.g. last at y 16 with height 40
            // gives 56; width comes from the first item.
            Doinggroup.setHeight(lastActor.getY() + lastActor.getHeight() - firstActor.getY());
            Doinggroup.setWidth(firstActor.getWidth());
            Doinggroup.setOrigin(Doinggroup.getWidth()/2,0);
            // The name is built from the sorted list, so it reflects the stack's contents.
            Doinggroup.setName(MyUtils.getString(doingHamburgList));
        }
    }

}
