/*
 * Draggable food item on the game screen: a burger part, a drink, chips, or a cake or pie,
 * classified once from its name against the Constant name tables. Drinks and chips get a touch
 * listener. While they are dragged, onDrag highlights a burger that can take the part, checks the
 * customer match and opens the trash can. On release, onTouchUp either stacks the part on a burger
 * or serves a customer, then throws the item away or flies it back to its start position. Drinks
 * refill through charging and reset, and actions freeze while the game screen is paused.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.TImage;

public class MaterialsActor extends TImage implements Cloneable, Constant{

    /** 索引 */
    int index;

    /** 是否为制品 */
    private boolean isEndProduct;

    /** 价格 */
    int price;

    /** 时间 */
    int time;

    /** 是否装满 饮料使用*/
    public boolean isFulled = false;

    /** 用于恢复旧层级*/
    int zindex = 0;

    /* 饮料 */
    public boolean isDrinks = false;

    /* 薯条 */
    boolean isChip = false;

    /* 蛋糕or派 */
    boolean isCakeOrPie = false;

    /**
     * Null when built with the two-argument constructor; act then never pauses, and the drag and
     * touch-up handlers read it.
     */
    GameScreen gameScreen;

    /**
     * Reused by every getBounds call, so a returned rectangle changes on the next call.
     */
    Rectangle rectangle = new Rectangle();
    /**
     * When true, draw outlines the getBounds area in red.
     */
    boolean debug = false;

    /**
     * index selects the per-slot start position that coke and chips use, so it must lie within
     * those position tables.
     */
    public MaterialsActor(String name, int index, TextureRegion textureRegion, GameScreen gameScreen){
        isEndProduct = true;
        this.index = index;
        setGameScreen(gameScreen);
        init(name, textureRegion);
    }

    public MaterialsActor(String name, TextureRegion textureRegion){
        isEndProduct = true;
        init(name, textureRegion);
    }

    public MaterialsActor(String name, TextureRegion textureRegion, GameScreen gameScreen){
        isEndProduct = true;
        setGameScreen(gameScreen);
        init(name, textureRegion);
    }

    /**
     * Each constructor sets isEndProduct to true before calling this, so only a name found in
     * structure turns it into a burger part.
     */
    private void init(final String name, TextureRegion textureRegion){
        setName(name);
        setDrawable(new TextureRegionDrawable(textureRegion));
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
        MyUtils.setCenterOrigin(this);

        for(int i = 0; i < structure.length; i++){
            if(structure[i].equals(name)){
                isEndProduct = false;
                break;
            }
        }

        // Drink, chip and cake-or-pie flags are set only for end products, so a burger part never
        // gets the drag listener added below.
        if(isEndProduct){
            for(int i = 0; i < Constant.drinks.length; i++){
                if(Constant.drinks[i].equals(name)){
                    isDrinks = true;
                    break;
                }
            }

            if(name.equals(dessert[0])){
                isChip = true;
            }else if(name.equals(dessert[1]) || name.equals(dessert[2])){
                isCakeOrPie = true;
            }

            if(isDrinks || isChip){
                addListener(new InputListener(){
                    // Grab offset inside the actor: the bottom centre, which touchDown places
                    // under the finger.
                    float startX,  startY;
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        // Drinks can be picked up only when full; chips can always be picked up.
                        // The current z-index is saved so it can be restored later.
                        if(isFulled || isChip){
                            clearActions();
                            MyUtils.playSound("pick_product");
                            zindex = getZIndex();
                            toFront();
                            // Shifts the actor so its bottom-centre point sits under the touch
                            // point.
                            moveBy(x - getWidth() / 2, y);
                            startX = getWidth() / 2;
                            startY = 0;
                        }
                        // Returning false means this listener gets no drag or touch-up for the
                        // touch, so an unfilled drink stays where it is.
                        return isFulled || isChip;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        onTouchUp();
                    }

                    @Override
                    public void touchDragged(InputEvent event, float x, float y, int pointer) {
                        // Moves by the pointer's offset from the grab point, keeping the bottom
                        // centre under the finger.
                        moveBy(x - startX, y - startY);
                        onDrag();
                    }
                });
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (debug) {
            // The batch must be ended before ShapeRenderer begins and restarted afterwards; the
            // shared projection matrix keeps the outline aligned with the sprite.
            batch.end();
            //画矩形边框显示碰撞范围
            MyGame.shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
            MyGame.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            MyGame.shapeRenderer.setColor(Color.RED);
            Rectangle rectangle = getBounds();
            MyGame.shapeRenderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
            MyGame.shapeRenderer.end();
            batch.begin();
        }
    }

    public Rectangle getBounds(){
        // Adds the parent's position to this actor's local position, so the bounds are correct
        // only when the parent's own parent sits at the origin.
        return rectangle.set(getParent().getX() + getX(), getParent().getY() + getY(), getWidth(), getHeight());
    }

    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public MaterialsActor setPrice(int price) {
        this.price = price;
        return this;
    }

    public MaterialsActor setTime(int time) {
        this.time = time;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    @Override
    public void act(float delta) {

        // While the game screen is paused, actions such as refill delays and fly-back moves stop
        // advancing.
        if(gameScreen != null){
            if(!gameScreen.isPause)
                super.act(delta);
        }else{
            super.act(delta);
        }
    }

    public void onDrag(){
        if(!isEndProduct){

            boolean isActive = false;
            // Only the first burger that overlaps this part and lacks it is highlighted; every
            // other active burger is switched off, even one that also overlaps.
            for(int i = 0; i < gameScreen.burgerGroups.length; i++){

                BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
                if(burgerGroup != null){
                    if(!isActive && burgerGroup.isInBurger(this) && !burgerGroup.isHaveThePart(this)){
                        isActive = true;
                        if(!burgerGroup.isActive)
                            burgerGroup.active();
                    }else if(burgerGroup.isActive){
                        burgerGroup.inActive();
                    }
                }
            }
        }

        if(isDrinks || isChip || isCakeOrPie){
            // Its return value is ignored here; the same check on release decides whether the food
            // is served.
            gameScreen.customerManager.check(getBounds(), getName());
        }

        // The can opens while the item overlaps it and closes otherwise; onTouchUp reads that open
        // state to decide whether the item is thrown away.
        if(gameScreen.trashCan.isInTrashcan(this)){
            gameScreen.trashCan.openTrashcan();
        }else{
            gameScreen.trashCan.closeTrashcan();
        }
    }

    public void onTouchUp(){
        if(!isEndProduct){
            for(int i = 0; i < gameScreen.burgerGroups.length; i++) {
                BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
                // A part dropped on a burger that lacks it joins that burger, and the early return
                // skips serving, trash and the fly-back.
                if (burgerGroup != null && burgerGroup.isInBurger(this) && !burgerGroup.isHaveThePart(this)) {
                    burgerGroup.addMat(this);
                    return;
                }
            }
        }

        // 回收顾客食品
        if((isDrinks || isChip || isCakeOrPie) && gameScreen.customerManager.check(getBounds(), getName())){

            // After a serve, a drink returns to its slot and refills, chips are hidden, and a cake
            // or pie is removed.
            gameScreen.customerManager.receiveFood();
            reset();
            if(gameScreen.isFirstLevel){
                gameScreen.guide(7,0);
            }
        }


        // 进入垃圾桶: 饮料和薯条复位, 其他移除
        if (gameScreen.trashCan.isOpen) {
            // The price of each discarded item is passed to dumpGarbage.
            MyUtils.playSound("rubbish");
            if(isDrinks || isChip){
                reset();
            }else{
                remove();
            }
            gameScreen.trashCan.closeTrashcan();

            gameScreen.dumpGarbage(price);

        } else {
             // Names not listed below keep (0, 0) as their target.
             float startx = 0;
            float  starty = 0;

            String name = getName();
            if(name.equals(structure[7])){

                startx = Constant.Position.CheeseStartPosition[0];
                starty = Constant.Position.CheeseStartPosition[1];

            }else if(name.equals(structure[6])){

                startx = Constant.Position.LettuceStartPosition[0];
                starty = Constant.Position.LettuceStartPosition[1];

            }else if(name.equals(structure[1])){

                startx = Constant.Position.TomatoStartPosition[0];
                starty = Constant.Position.TomatoStartPosition[1];

            }else if(name.equals(dessert[1])){

                startx = Constant.Position.PieStartPosition[0];
                starty = Constant.Position.PieStartPosition[1];

            }else if(name.equals(dessert[2])){

                startx = Constant.Position.CakeStartPosition[0];
                starty = Constant.Position.CakeStartPosition[1];

            }else if(name.equals(drinks[0])){

                // Coke and chips have one start position per slot, selected by index; the other
                // items share a single position.
                startx = Constant.Position.CokeStartPosition[index][0];
                starty = Constant.Position.CokeStartPosition[index][1];

            }else if(name.equals(drinks[1])){

                startx = Constant.Position.JuiceStartPosition[0];
                starty = Constant.Position.JuiceStartPosition[1];

            }else if(name.equals(drinks[2])){

                startx = Constant.Position.CoffeeStartPosition[0];
                starty = Constant.Position.CoffeeStartPosition[1];

            }else if(name.equals(drinks[3])){

                startx = Constant.Position.IceStartPosition[0];
                starty = Constant.Position.IceStartPosition[1];

            }else if(name.equals(dessert[0])){

                startx = Constant.Position.ChipsStartPosition[index][0];
                starty = Constant.Position.ChipsStartPosition[index][1];

            }

            if(isDrinks || isChip){

                // The duration is distance divided by MoveSpeed, so items return at a constant
                // speed and a trip twice as far takes twice as long.
                addAction(Actions.sequence(Actions.moveBy(startx - getX(), starty - getY(), MyUtils.getDistance(startx, starty, getX(), getY()) / Constant.Position.MoveSpeed), new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Restores the layer saved at touchDown once the item is back in its slot.
                        setZIndex(zindex);

                        return true;
                    }
                }));
            }else{
                // Burger parts, pies and cakes are removed once they reach their start point.
                addAction(Actions.sequence(Actions.moveBy(startx - getX(), starty - getY(), MyUtils.getDistance(startx, starty, getX(), getY()) / Constant.Position.MoveSpeed), Actions.removeActor()));
            }
        }
    }

    /**
     * Starts the matching effect and sound. After time seconds, the drink becomes full, shows its
     * full image and stops its effect. Coke uses the effect for its own slot; the other drinks
     * share one effect each.
     */
    public void charging(){

        if(getName().equals(drinks[0])){
            gameScreen.startEffect(gameScreen.cokeEffect[index]);
            MyUtils.playSound("coke");
            // The fill delay is the time set through setTime.
            addAction(Actions.delay(time, new Action() {
                @Override
                public boolean act(float delta) {
                    MyUtils.playSound("product_finish");
                    isFulled = true;
                    setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cola")));
                    gameScreen.stopEffect(gameScreen.cokeEffect[index]);
                    return true;
                }
            }));
        }else if(getName().equals(drinks[1])){
            MyUtils.playSound("juice");
            gameScreen.startEffect(gameScreen.orangeEffect);
            addAction(Actions.delay(time, new Action() {
                @Override
                public boolean act(float delta) {
                    MyUtils.playSound("product_finish");
                    isFulled = true;
                    setDrawable(new TextureRegionDrawable(PopWindows.getRegion("juice")));
                    gameScreen.stopEffect(gameScreen.orangeEffect);
                    return true;
                }
            }));
        }else if (getName().equals(drinks[2])){
            MyUtils.playSound("juice");
            gameScreen.startEffect(gameScreen.coffeeEffect);
            addAction(Actions.delay(time, new Action() {
                @Override
                public boolean act(float delta) {
                    MyUtils.playSound("product_finish");
                    isFulled = true;
                    setDrawable(new TextureRegionDrawable(PopWindows.getRegion("coffee")));
                    gameScreen.stopEffect(gameScreen.coffeeEffect);
                    return true;
                }
            }));
        }else if(getName().equals(drinks[3])){
            MyUtils.playSound("icecream");
            gameScreen.startEffect(gameScreen.iceEffect);
            addAction(Actions.delay(time, new Action() {
                @Override
                public boolean act(float delta) {
                    MyUtils.playSound("product_finish");
                    isFulled = true;
                    setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cream")));
                    gameScreen.stopEffect(gameScreen.iceEffect);
                    return true;
                }
            }));
        }
    }

    /**
     * Empty drinks go back to their slot and start refilling straight away.
     */
    public void reset(){
        if(getName().equals(drinks[0])) {
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cola_empty")));
            setPosition(Constant.Position.CokeStartPosition[index][0], Constant.Position.CokeStartPosition[index][1]);
            charging();
        }else if(getName().equals(drinks[1])){
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("juice_empty")));
            setPosition(Constant.Position.JuiceStartPosition[0], Constant.Position.JuiceStartPosition[1]);
            charging();
        }else if(getName().equals(drinks[2])){
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("coffee_empty")));
            setPosition(Constant.Position.CoffeeStartPosition[0], Constant.Position.CoffeeStartPosition[1]);
            charging();
        }else if(getName().equals(drinks[3])){
            isFulled = false;
            setDrawable(new TextureRegionDrawable(PopWindows.getRegion("cream_empty")));
            setPosition(Constant.Position.IceStartPosition[0], Constant.Position.IceStartPosition[1]);
            charging();
        }else if(isChip){
            setPosition(Constant.Position.ChipsStartPosition[index][0], Constant.Position.ChipsStartPosition[index][1]);
            // Chips return to their slot but stay hidden until something shows them again.
            setVisible(false);
        }else if(isCakeOrPie){
            // A cake or pie is removed instead, and the return skips the z-index restore.
            remove();
            return;
        }
        setZIndex(zindex);
    }

    @Override
    public MaterialsActor clone() {
        // Cast back to this class so callers get a MaterialsActor.
        return (MaterialsActor) super.clone();
    }
}
