/*
 * Models a beef patty in one pan slot: it cooks over time, may burn, and once cooked can be
 * dragged onto a burger or into the trash. act advances the patty only while inPan. After time
 * seconds it switches to the cooked image and effect, and after burn_time further seconds it
 * burns, except on the first level. The touch listener accepts a drag only once the patty is
 * cooked. On release the patty joins a burger, goes into the trash, or slides back to its slot.
 * gameScreen.beef_empty_place[index] is 1 while the slot holds this patty and 0 once it leaves.
 */
package com.brinetor.burger;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;

public class BeefActor extends MaterialsActor implements Constant {

    public boolean isCooked = false, isBurn = false;

    /**
     * Seconds counted toward cooking; the count is reset to 0 at cook time and then reused toward
     * burning.
     */
    float deltaTime = 0;

    /**
     * Stays false until putInPan is called or a slide back finishes. While it is false, act skips
     * all timing, so a held patty neither cooks nor burns and its timer pauses.
     */
    boolean inPan = false;

    /**
     * Seconds a cooked patty can stay in the pan before it burns; set to 7 in the constructor.
     */
    int burn_time;

    /**
     * Claims slot index and takes that slot's scale and position, then starts the slot's first
     * cook effect. Cooking does not start until putInPan is called, and the cook duration comes
     * from setTime.
     */
    public BeefActor(final int index, final GameScreen gameScreen) {
        super(structure[structure.length - 2], PopWindows.getRegion("rawbeef"));
        MyUtils.setCenterOrigin(this);
        setGameScreen(gameScreen);
        gameScreen.beef_empty_place[index] = 1;
        setScale(Constant.Position.BeefScale[index]);
        setIndex(index);
        setPosition(Constant.Position.BeefPanPosition[index][0], Constant.Position.BeefPanPosition[index][1]);
        gameScreen.startEffect(gameScreen.cookEffect[index][0]);
        MyUtils.playSound("beef_cook");
        burn_time = 7;

        addListener(new InputListener() {

            float startX, startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false for a raw patty refuses the touch, so touchDragged and touchUp
                // never run while the patty is uncooked.
                if (isCooked) {
                    // A patty caught while it slides back stops sliding and stays off the pan.
                    clearActions();
                    MyUtils.playSound("pick_product");
                    // Moves the actor so its horizontal centre and bottom edge sit under the touch
                    // point. With width 100 and a touch at local (80, 30), it moves by (30, 30),
                    // which puts the finger at local (50, 0). startX and startY keep that offset
                    // during drags.
                    moveBy(x - getWidth() / 2, y);
                    startX = getWidth() / 2;
                    startY = 0;
                    // The saved draw order is restored when the patty slides back into its pan.
                    zindex = getZIndex();
                    toFront();
                    inPan = false;
                    // Stops whichever effect matches the patty's current state; the slide back
                    // restarts the matching one.
                    if (isBurn)
                        gameScreen.stopEffect(gameScreen.cookEffect[index][2]);
                    else
                        gameScreen.stopEffect(gameScreen.cookEffect[index][1]);
                    return true;
                } else
                    return false;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                moveBy(x - startX, y - startY);

                if (isCooked) {

                    if (!isBurn) {

                        // Only the first group that qualifies is activated; every later group,
                        // including other groups that qualify, is deactivated.
                        boolean isActive = false;

                        for (int i = 0; i < gameScreen.burgerGroups.length; i++) {

                            BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
                            if (burgerGroup == null)
                                continue;

                            if (!isActive && burgerGroup.isInBurger(BeefActor.this) && !burgerGroup.isHaveThePart(BeefActor.this)) {
                                isActive = true;
                                if (!burgerGroup.isActive)
                                    burgerGroup.active();
                            } else {
                                if (burgerGroup.isActive)
                                    burgerGroup.inActive();
                            }

                        }

                    }

                    // The trash is also checked for burnt patties, since the trash is their only
                    // way off the pan.
                    if (gameScreen.trashCan.isInTrashcan(BeefActor.this))
                        gameScreen.trashCan.openTrashcan();
                    else
                        gameScreen.trashCan.closeTrashcan();
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (isCooked) {

                    // A burnt patty can never be added to a burger, only dropped in the trash or
                    // sent back to the pan.
                    if (!isBurn) {
                        for (int i = 0; i < gameScreen.burgerGroups.length; i++) {

                            final BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
                            if (burgerGroup == null)
                                continue;

                            // The first qualifying group in array order takes the patty, and the
                            // return skips both the trash and the slide back.
                            if (burgerGroup.isInBurger(BeefActor.this)
                                    && !burgerGroup.isHaveThePart(BeefActor.this)) {
                                burgerGroup.addMat(BeefActor.this);
                                gameScreen.beef_empty_place[index] = 0;
                                if (gameScreen.isFirstLevel)
                                    gameScreen.guide(4, 0);
                                return;
                            }

                        }
                    }

                    // isOpen reflects the last drag position, because touchDragged opens or closes
                    // the trash on every move.
                    if (gameScreen.trashCan.isOpen) {
                        MyUtils.playSound("rubbish");
                        remove();
                        gameScreen.beef_empty_place[index] = 0;
                        gameScreen.trashCan.closeTrashcan();
                        gameScreen.dumpGarbage(price);

                        // Dropping any patty in the trash dismisses the burn guide and stores
                        // guide_first_burn as false, so act no longer shows that guide.
                        if (gameScreen.isBurnGuide) {
                            gameScreen.guideGroup.remove();
                            gameScreen.isBurnGuide = false;
                            // 标记焦了，不在提示
                            Settings.prefs.putBoolean("guide_first_burn", false).flush();
                        }
                    } else {
                        // Slides back at constant speed, with duration equal to distance divided
                        // by MoveSpeed: 300 units at a speed of 600 take 0.5 s. The trailing
                        // action then restarts the effect, restores the z order and resumes
                        // timing. A new touch clears this sequence.
                        addAction(Actions.sequence(Actions.moveBy(Constant.Position.BeefPanPosition[index][0] - getX(), Constant.Position.BeefPanPosition[index][1] - getY(),
                                MyUtils.getDistance(Constant.Position.BeefPanPosition[index][0], Constant.Position.BeefPanPosition[index][1], getX(), getY()) / Constant.Position.MoveSpeed), new Action() {
                            @Override
                            public boolean act(float delta) {
                                gameScreen.startEffect(gameScreen.cookEffect[index][isBurn ? 2 : 1]);
                                setZIndex(zindex);
                                inPan = true;
                                return true;
                            }
                        }));
                    }

                }
            }
        });

    }

    /**
     * Narrows the return type so setPrice, setTime and putInPan can be chained on a BeefActor.
     */
    @Override
    public BeefActor setPrice(int price) {
        super.setPrice(price);
        return this;
    }

    @Override
    public BeefActor setTime(int time) {
        super.setTime(time);
        return this;
    }

    public BeefActor putInPan() {
        this.inPan = true;
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (inPan) {
            if (!isCooked) {
                deltaTime += delta;
                // time is the duration passed to setTime.
                if (deltaTime >= time) {
                    deltaTime = 0;
                    isCooked = true;
                    setDrawable(new TextureRegionDrawable(PopWindows.getRegion("beef")));
                    gameScreen.stopEffect(gameScreen.cookEffect[index][0]);
                    gameScreen.startEffect(gameScreen.cookEffect[index][1]);
                    MyUtils.playSound("product_finish");
                }
            } else if (!isBurn && !gameScreen.isFirstLevel) {
                deltaTime += delta;
                if (deltaTime >= burn_time) {
                    MyUtils.playSound("beef_burn");
                    isBurn = true;
                    setDrawable(new TextureRegionDrawable(PopWindows.getRegion("burnbeef")));
                    gameScreen.stopEffect(gameScreen.cookEffect[index][1]);
                    gameScreen.startEffect(gameScreen.cookEffect[index][2]);

                    // The burn guide appears only while the stored flag is still true, time has
                    // not run out and customers remain to be served.
                    if (Settings.prefs.getBoolean("guide_first_burn", true)) {
                        if (!gameScreen.isTimeOut && gameScreen.customerManager.totalServedCustomer < gameScreen.customerManager.totalCustomer) {
                            gameScreen.guide(8, index);
                        }
                    }
                }
            }
        }
    }
}
