/*
 * A plate that holds a stack of ingredient actors, which the player can drag onto customers or
 * into the trash can. It starts with a bottom and a top bun, and addMat adds more ingredients.
 * After each change, chuli re-sorts the stack, lays it out and sets the group's name, which is the
 * key customers match against. During a drag, the touch listener keeps calling
 * customerManager.check and the trash can. On release the burger is either delivered, discarded
 * for its price, or slid back to its start position. In the first two cases its slot in
 * gameScreen.burgerGroups is cleared.
 */
package com.brinetor.burger;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class BurgerGroup extends Group implements Constant {
    /**
     * Never empty, because both buns are added in the constructor; chuli relies on this when it
     * reads the last element.
     */
    ArrayList<MaterialsActor> MatList = new ArrayList<>();
    boolean isActive = false;
    /**
     * getBounds hands out this same instance every time, so a caller must use the result before
     * calling getBounds again.
     */
    Rectangle rectangle = new Rectangle();
    GameScreen gameScreen;
    int burger_index;
    /**
     * Home position, captured after the plate is centred on its disc; touchUp slides the burger
     * back here.
     */
    float start_x, start_y;
    MaterialsActor burgerBottom, burgerTop;
    /**
     * Starts from the price of id 2 and grows by each added ingredient's price; dumpGarbage is
     * charged this amount when the burger is binned.
     */
    int price;

    public BurgerGroup(final GameScreen gameScreen, int index) {
        this.gameScreen = gameScreen;
        burger_index = index;

        TImage panzi = new TImage(PopWindows.getRegion("plate"));

        addActor(panzi);
        setSize(panzi.getWidth(), panzi.getHeight());
        // Centres the plate on its disc, for example a centre x of 200 with width 90 gives x =
        // 155.
        setPosition(Position.DiscEndPositionCenter[burger_index][0] - getWidth() / 2, Position.DiscEndPositionCenter[burger_index][1] - getHeight() / 2);

        start_x = getX();
        start_y = getY();


        burgerBottom = new MaterialsActor(structure[structure.length - 1], PopWindows.getRegion("burger_bottom"));
        burgerTop = new MaterialsActor(structure[0], PopWindows.getRegion("burger_top"));

        addActor(burgerBottom);
        addActor(burgerTop);
        MatList.add(burgerBottom);
        MatList.add(burgerTop);


        // Laying out the buns sets the group's height and name before the origin is centred and
        // the per-slot scale is applied.
        chuli();
        MyUtils.setCenterOrigin(this);
        setScale(Position.BurgerScale[burger_index]);

        addListener(new ClickListener() {
            // startX/startY are the local point kept under the finger; zIndex is the draw order to
            // restore after the slide home.
            float startX, startY;
            int zIndex;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stops a slide home that is still running so it doesn't fight the new drag.
                clearActions();
                MyUtils.playSound("pick_product");
                // Moves the group so that its bottom-centre lands at the touch point; with width
                // 90 and a touch at (60,10), it moves by (15,10).
                moveBy(x - getWidth() / 2, y);
                startX = getWidth() / 2;
                startY = 0;
                zIndex = getZIndex();
                // Draws the dragged burger above its siblings until it returns.
                setZIndex(100);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // x and y are local, so moving by the offset from the anchor keeps the anchor
                // under the pointer.
                moveBy(x - startX, y - startY);
                // Called every frame only so that customers highlight a matching demand; the
                // result is used on release.
                gameScreen.customerManager.check(getBounds(), getName());

                if (gameScreen.trashCan.isInTrashcan(BurgerGroup.this)) {
                    gameScreen.trashCan.openTrashcan();
                } else {
                    gameScreen.trashCan.closeTrashcan();
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // Checked again with the final bounds; on a match the burger leaves the screen and
                // its slot is freed.
                if (gameScreen.customerManager.check(getBounds(), getName())) {
                    int index = gameScreen.customerManager.receiveFood();
                    remove();
                    gameScreen.burgerGroups[burger_index] = null;
                    if (gameScreen.isFirstLevel) {
                        gameScreen.guide(5, index);
                    }
                }
                // The trash can's open state, set during the drag, decides whether to discard.
                if (gameScreen.trashCan.isOpen) {
                    MyUtils.playSound("rubbish");
                    remove();
                    gameScreen.burgerGroups[burger_index] = null;
                    gameScreen.trashCan.closeTrashcan();
                    gameScreen.dumpGarbage(price);
                } else {
                    // The duration scales with distance, so the speed stays constant; 300 units at
                    // a MoveSpeed of 600 takes 0.5 s.
                    float distance = MyUtils.getDistance(getX(), getY(), start_x, start_y);
                    addAction(Actions.sequence(Actions.moveTo(start_x, start_y, distance / Position.MoveSpeed), new Action() {
                        @Override
                        public boolean act(float delta) {
                            // The draw order is restored only after arrival, so the burger stays
                            // on top while moving.
                            setZIndex(zIndex);
                            return true;
                        }
                    }));
                }
            }
        });
        price = MyGame.burgerData.getPrice(2);
    }

    public Rectangle getBounds() {
        // Built in the parent's parent space from the unscaled width and height.
        return rectangle.set(getParent().getX() + getX(), getParent().getY() + getY(), getWidth(), getHeight());
    }

    public void addMat(MaterialsActor materialsActor) {
        // Removes the ingredient's own drag handling, then restacks and drops any active
        // highlight.
        materialsActor.clearListeners();
        price += materialsActor.price;
        MyUtils.playSound("put_on_sandwich");
        MatList.add(materialsActor);
        addActor(materialsActor);
        chuli();
        inActive();

    }

    public void active() {
        isActive = true;
        addAction(Actions.scaleBy(0.1f, 0.1f));
    }

    public void inActive() {
        isActive = false;
        // Sets the absolute slot scale instead of reversing active's 0.1 step.
        setScale(Position.BurgerScale[burger_index]);
    }

    /**
     * Matches by name, not identity, so any ingredient of the same kind counts.
     */
    public boolean isHaveThePart(MaterialsActor actor) {
        for (MaterialsActor materialsActor : MatList) {
            if (materialsActor.getName().equals(actor.getName())) {
                return true;
            }
        }
        return false;
    }

    public MaterialsActor findMaterialsActor(String name) {
        for (MaterialsActor actor : MatList) {
            if (actor.getName().equals(name)) {
                return actor;
            }
        }
        return null;
    }

    /**
     * 根据MatList原料列表，调整原料位置，重排高度，并设置名称
     */
    private void chuli() {
        // Each actor is brought to the front in sorted order, so later ones draw on top; entry i
        // sits at y = i*6+7, for example i=2 gives 19. The height then ends at the top of the last
        // actor.
        BurgerData.sortDes2(MatList);
        for (int i = 0; i < MatList.size(); i++) {
            MaterialsActor materialsActor = MatList.get(i);
            materialsActor.toFront();
            materialsActor.setPosition(getWidth() / 2 - materialsActor.getWidth() / 2, i * 6 + 7);
        }
        MaterialsActor materialsActor = MatList.get(MatList.size() - 1);

        setHeight(materialsActor.getY() + materialsActor.getHeight());

        setName(BurgerData.getString(MatList));
    }

    /**
     * 判断食材actor是否在汉堡内
     */
    public boolean isInBurger(MaterialsActor actor) {
        // Uses a fixed 90×46 box from the group's unscaled position in parent space; edges count
        // as inside.
        return getX() <= actor.getCenterPos().x && getX() + 90 >= actor.getCenterPos().x && getY() <= actor.getCenterPos().y && getY() + 46 >= actor.getCenterPos().y;

    }


}
