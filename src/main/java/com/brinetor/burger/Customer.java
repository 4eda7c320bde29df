/*
 * A customer who walks in, shows a bubble of demanded foods and waits on a patience timer. Arrival
 * calls demandDialog.show, and the end of that animation sets isReady; the timer and expression
 * updates in act run only after that. Dragged food is first marked isMatched by check and then
 * consumed by receiveFood, so check must succeed before receiveFood. Once every demand is
 * received, or the time runs out, jiesuan runs once. It reports the spending and tip to
 * gameScreen.addRewardGold and starts goOut, which clears this customer's entry in
 * customerManager.customers and, after the walk, its roles entry.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyUtils;
import com.game.theflash.T;
import com.game.theflash.TImage;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.Constant;

import java.util.ArrayList;

public class Customer extends Group implements Constant {
    /**
     * expense is the summed price of the received demands; fee is a tip chosen by time band.
     */
    int expense,fee;
    ArrayList<DemandInfo> demandInfos = new ArrayList<>();
    boolean fromLeft = true;
    final float MOVE_SPEED = 200f;
    final float upDownTime = 0.6f;
    final int upDownDistance = 15;//上下移动的距离

    boolean isHit = false;//是否满足需求
    /**
     * Gates the timer, check and settlement; jiesuan clears it, so settlement happens only once.
     */
    boolean isReady = false;// false表示不可用
    final float max_time = 45;

    float left_time = max_time;
    /**
     * Descending thresholds (34, 22, 11, 0): getTimePoint returns the first index whose value
     * left_time strictly exceeds. For example, 30 gives 1, and 0 or less gives -1.
     */
    final float[] time_point = {54 - 20, 54 - 32, 54 - 43, 0};     // [) 区间,
    int posIndex;
    GameScreen gameScreen;

    SpineActor spineActor;
    DemandDialog demandDialog;


    public Customer(int index, int role_index, String[] demand, GameScreen gameScreen) {
        posIndex = index;
        this.gameScreen = gameScreen;

        spineActor = new SpineActor(role_index);
        spineActor.setPosition(78, 20);
        addActor(spineActor);
        demandDialog = new DemandDialog(demand);
        T.at(demandDialog).pos(0, 35).origin(Align.center).scale(0).addTo(this);


        // Width spans from the dialog's left edge to the spine's right edge.
        setSize(spineActor.getRight() - demandDialog.getX(), spineActor.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (isReady) {
            // In the first level and during the burn guide the clock is frozen, but the expression
            // is still updated.
            if (!gameScreen.isFirstLevel && !gameScreen.isBurnGuide) {
                left_time -= delta;

                float progress = left_time / max_time;
                demandDialog.progressBar.setProgress(progress);
            }

            int point = getTimePoint();
            if (point != spineActor.getExpIndex()) {
                spineActor.changeExp(point);
            }
            // -1 means the time has run out, so the customer settles with whatever was received.
            if (point < 0) {
                jiesuan();
            }
        }
    }

    /**
     * 结算
     */
    public void jiesuan() {
        if (isReady) {
            isReady = false;
            goOut();
            expense = demandDialog.getTotalPrice();

            int index = getTimePoint();
            if (index == 0) {
                // MathUtils.random(int,int) is inclusive, so band 0 tips 5 to 7 and band 1 tips 2
                // to 3.
                fee = MathUtils.random(5, 7);
            } else if (index == 1) {
                fee = MathUtils.random(2, 3);
            } else {
                fee = 0;
            }
            gameScreen.addRewardGold(posIndex, expense, fee);
        }
    }

    /**
     * 根据left_time剩余时间，返回当前所在区间 []
     */
    public int getTimePoint() {

        for (int i = 0; i < time_point.length; i++) {
            if (left_time > time_point[i]) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 校验被扔到当前顾客是否匹配所需求
     */
    public boolean check(Rectangle foodRec, String name) {
        // A hit needs overlap with the body or the bubble, plus an unreceived demand with the same
        // name. The icon grows by 0.15 only on the first match, so repeated drag frames don't keep
        // enlarging it.
        if (isReady && (foodRec.overlaps(spineActor.getBounds()) || foodRec.overlaps(demandDialog.getBounds()))) {
            for (int i = 0; i < demandDialog.demandFoods.size(); i++) {
                DemandInfo info = demandDialog.demandFoods.get(i);
                if (info.isReceived || !name.equals(info.getFood().getName())) continue;
                if(!info.isMatched) info.getFood().scaleBy(0.15f);
                info.isMatched = true;
                isHit = true;
                break;
            }
        } else {
            // Leaving both areas clears any match and restores the icons.
            reset();
        }
        return isHit;
    }

    /**
     * 给顾客食物
     */
    public void receiveFood() {
        // Consumes every matched, unreceived demand. Unless the order is then complete, each one
        // adds 10 s, capped at 45, so 40 becomes 45. The icon then shrinks over 0.1 s before
        // settling.
        for (int i = 0; i < demandDialog.demandFoods.size(); i++) {
            DemandInfo info = demandDialog.demandFoods.get(i);
            if (info.isReceived || !info.isMatched ) continue;

            info.isReceived = true;
            MyUtils.playSound("receive");
            if (!demandDialog.isAllReceived()) {
                left_time += 10f;
                if (left_time > max_time) left_time = max_time;
            }
            info.getFood().addAction(Actions.sequence(Actions.scaleTo(0, 0, .1f), new Action() {
                @Override
                public boolean act(float delta) {
                    if (demandDialog.isAllReceived()) {
                        jiesuan();
                    }
                    return true;
                }
            }));
        }
    }

    public void reset() {
        for (int i = 0; i < demandDialog.demandFoods.size(); i++) {
            DemandInfo info = demandDialog.demandFoods.get(i);
            // Only highlighted icons that are still pending are shrunk back.
            if (info.isReceived || !info.isMatched) continue;
            info.getFood().setScale(1f);
            info.isMatched = false;
        }
        isHit = false;
    }

    /**
     * 顾客进入
     */
    public void comeIn() {
        //随机决定从左侧还是右侧进入

        fromLeft = MathUtils.randomBoolean();
        float targetX = Position.CustomerPosition[posIndex][0];
        float targetY = Position.CustomerPosition[posIndex][1];
        if (fromLeft) {
            // Starts just off the left edge or at the right edge, then walks horizontally to its
            // slot.
            setPosition(-getWidth(), targetY);
        } else {
            setPosition(Settings.WIDTH, targetY);
        }

        // At 200 units/s, 500 units takes 2.5 s; the bob repeats round(2.5/0.6) = 4 times, each
        // cycle 15 units down and back up.
        float moveTime = Math.abs(targetX - getX()) / (MOVE_SPEED);
        addAction(Actions.sequence(Actions.parallel(Actions.moveBy(targetX - getX(), 0, moveTime), Actions.repeat(MathUtils.round(moveTime / upDownTime), Actions.sequence(Actions.moveBy(0, -upDownDistance, upDownTime / 2), Actions.moveBy(0, upDownDistance, upDownTime / 2)))), new Action() {
            @Override
            public boolean act(float delta) {
                // If game time is already over on arrival, the customer settles at once instead of
                // showing demands.
                if (gameScreen.isTimeOut) {
                    isReady = true;
                    jiesuan();
                } else {
                    demandDialog.show();
                }

                return true;
            }
        }));
    }

    /**
     * 顾客离开
     */
    public void goOut() {
        // The customer slot is freed at once, but the role entry is freed only after the walk
        // ends.
        toBack();
        demandDialog.hide();
        gameScreen.customerManager.customers[posIndex] = null;
        float distance;
        if (fromLeft) {
            // The target x is absolute: moveBy(distance - getX()) reaches it from any starting x.
            distance = 954 - 50;
        } else {
            distance = -getWidth() - 50;
        }
        float moveTime = Math.abs(distance - getX()) / (MOVE_SPEED);
        addAction(Actions.sequence(Actions.parallel(Actions.moveBy(distance - getX(), 0, moveTime), Actions.repeat(MathUtils.round(moveTime / upDownTime), Actions.sequence(Actions.moveBy(0, -upDownDistance, upDownTime / 2), Actions.moveBy(0, upDownDistance, upDownTime / 2)))), new Action() {
            @Override
            public boolean act(float delta) {
                gameScreen.customerManager.roles[spineActor.role_index] = 0;
                remove();
                return true;
            }
        }));
    }

    public class DemandDialog extends Group {
        ArrayList<DemandInfo> demandFoods = new ArrayList<>();
        Rectangle bounds = new Rectangle();
        boolean isShow = false;
        ProgressBar progressBar;

        public DemandDialog(String[] demand) {
            TImage dialog = new TImage(PopWindows.getRegion("demond_bg"));
            addActor(dialog);
            T.at(this).size(dialog).origin(Align.center);
            progressBar = new ProgressBar();
            T.at(progressBar).pos(60, 9).addTo(this);

            for (int i = 0; i < demand.length; i++) {
                Actor demandActor = MyGame.burgerData.getDemandActor(demand[i]);
                // Names with no actor are skipped, so there can be fewer icons than demand
                // strings.
                if (demandActor == null) continue;

                DemandInfo demandFood = new DemandInfo(demandActor);
                demandFood.getFood().setScale(0);
                demandFoods.add(demandFood);
                addActor(demandFood.getFood());
            }
            // Icons are spaced evenly in height and shifted 10 left; counts above 3 keep their
            // default position.
            switch (demandFoods.size()) {
                case 1:
                    demandFoods.get(0).getFood().setPosition(getWidth() / 2 - 10, getHeight() / 2, Align.center);
                    break;
                case 2:
                    demandFoods.get(0).getFood().setPosition(getWidth() / 2 - 10, getHeight() * 2 / 3, Align.center);
                    demandFoods.get(1).getFood().setPosition(getWidth() / 2 - 10, getHeight() / 3, Align.center);
                    break;
                case 3:
                    demandFoods.get(0).getFood().setPosition(getWidth() / 2 - 10, 5 * getHeight() / 6, Align.center);
                    demandFoods.get(1).getFood().setPosition(getWidth() / 2 - 10, getHeight() / 2, Align.center);
                    demandFoods.get(2).getFood().setPosition(getWidth() / 2 - 10, getHeight() / 6, Align.center);
                    break;
            }
        }

        public int getTotalPrice() {
            int price = 0;
            for (int i = 0; i < demandFoods.size(); i++) {
                if (demandFoods.get(i).isReceived) price += demandFoods.get(i).getPrice();
            }
            return price;
        }

        /**
         * Returns true for an empty list.
         */
        public boolean isAllReceived() {
            for (int i = 0; i < demandFoods.size(); i++) {
                if (!demandFoods.get(i).isReceived) return false;
            }
            return true;
        }

        public Rectangle getBounds() {
            return bounds.set(getParent().getX() + getX(), getParent().getY() + getY(), getWidth(), getHeight());
        }

        public void show() {
            isShow = true;
            // Grows from the scale of 0 set at construction to 1; hide reverses this by 1, and
            // isShow stops a second shrink.
            addAction(Actions.scaleBy(1, 1, .3f, Interpolation.bounceOut));
            for (int i = 0; i < demandFoods.size(); i++) {
                final int index = i;
                demandFoods.get(i).getFood().addAction(Actions.sequence(Actions.delay(.3f), Actions.scaleBy(1, 1, .1f), new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Only the last icon's finishing step marks the customer ready.
                        if (index == demandFoods.size() - 1) {
                            isReady = true;
                            if (gameScreen.isTimeOut) {
                                jiesuan();
                            }
                        }
                        return true;
                    }
                }));
            }
        }

        public void hide() {
            if (isShow) {
                isShow = false;
                addAction(Actions.scaleBy(-1, -1, .1f));
            }
        }
    }

    public class DemandInfo {
        boolean isMatched = false, isReceived = false;
        Actor food;
        int price;

        public DemandInfo(Actor actor) {
            this.food = actor;
            String name = actor.getName();
            // Comma-separated names sum every part except the last, so "a,b,c" costs a+b.
            if (name.contains(",")) {
                String[] strs = name.split(",");
                for (int i = 0; i < strs.length - 1; i++) {
                    price += getMatPrice(strs[i]);
                }
            } else {
                price += getMatPrice(name);
            }
        }

        public Actor getFood() {
            return food;
        }

        public int getPrice() {
            return price;
        }

        public int getMatId(String name) {
            // AllMat and IDs are parallel arrays; -1 is returned when no name matches.
            for (int i = 0; i < AllMat.length; i++) {
                if (name.equals(AllMat[i])) {
                    return IDs[i];
                }
            }
            return -1;
        }

        public int getMatPrice(String name) {
            int id = getMatId(name);
            return MyGame.burgerData.getPrice(id);
        }
    }

    public class ProgressBar extends Actor {
        float progress = 1;
        TextureRegion progressBg = new TextureRegion(Assets.patient[0]), progressBar = new TextureRegion(Assets.patient[1]);


        public ProgressBar() {

            setSize(progressBg.getRegionWidth(), progressBg.getRegionHeight());
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            batch.draw(progressBg, getX(), getY());
            // Drawn rotated 90° at x+9, so the region's width runs vertically.
            batch.draw(progressBar, getX() + 9, getY(), 0, 0, progressBar.getRegionWidth(), progressBar.getRegionHeight(), 1, 1, 90);
        }

        public void setProgress(float value) {
            progress = value;
            // The width is the bar height times progress, truncated; a height of 60 at 0.5 gives
            // 30.
            progressBar.setRegionWidth((int) (getHeight() * progress));

        }

        public float getProgress() {
            return progress;
        }
    }
}
