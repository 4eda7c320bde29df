/*
 * Builds the burger-shop play area and routes every touch in it. The constructor creates the
 * layers and the loose ingredient actors (plate, bun pair, patty, cheese, cola) inside
 * matreialGroup. Each ingredient's own listener drags it and, on release, either hands it to
 * doingLayer's tray, offers it to npcLayer (the cola), or glides it back to its start. The plate,
 * buns and cheese are replaced by a fresh copy once placed, and a new patty appears when the raw
 * one goes onto the pan. A group-level listener handles taps on container and drink items, drags
 * of a chosen item through transitionLayer to npcLayer, and the warning flash on refusal. isGame,
 * set by startGame and cleared by clearGame, gates that drag handling, and ready() prepares a
 * round and in one tutorial case calls startGame itself.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.brinetor.burger.MParticleEffect;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.ParticleActor;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;
import com.ralrofen.hanbao.view.WarningKuang;

/**
 * Main play area. Children draw in the order they are added: background, NPCs, counter image,
 * work station, tray, doing layer, transition layer, ingredients and light, then particles, UI
 * and the warning on top.
 */
public class GameGroup extends Group implements Constant {
    public static int offestY = 65;
    /**
     * Stage coordinates of the last press on this group, written by the group listener's touchDown
     * and read by its clicked to test whether the press began inside drinksGroup; the ingredient
     * listeners keep their own startX and startY and never touch these.
     */
    float startX = 0, startY = 0;
    /**
     * addBurger and addCheese reassign these fields to a new actor after each placement, so they
     * name the copy waiting at the start position; cokeActor is created once and reused.
     */
    public MaterialsActor burgerBottomActor, burgerTopActor, cheeseActor, cokeActor;
    /**
     * The plate currently waiting at its start; addDisc replaces it once the previous plate has
     * reached the drop spot.
     */
    TImage disc;
    /**
     * Hand pointer made by addGuide; clearGame removes it whenever an intro flag is still set, so
     * it must exist whenever either flag is true at that point.
     */
    public TImage handImage;
    TextureRegion handRegion;
    /**
     * True from the moment addTray runs until removeTray's shrink animation has finished, so it
     * still reads true while the tray is shrinking.
     */
    public boolean btray = false;
    /**
     * Holds all loose ingredient actors; it is added after transitionLayer, so ingredients draw
     * above dragged copies and below particles and UI.
     */
    Group matreialGroup = new Group();

    /**
     * Last item picked up, set by putInFinger from the cola's touchDown and, when myGame.click is
     * true, from clickSomeOne.
     */
    public Actor inFingerActor;
    /**
     * Only startGame sets this and only clearGame clears it; while false, the group listener skips
     * its drag and release handling.
     */
    boolean isGame;
    /**
     * Lets one patty cook at a time: cleared when a raw patty is dropped on the pan, set again
     * when a cooked patty goes onto the tray. It is shared by every patty instance addBeef
     * creates.
     */
    boolean panEmpty = true;
    public Actor rubishcActor = new Actor();
    public GameScreen gameScreen;
    MakeHanbao myGame;
    TImage backgroundImage;
    LWorkStationLayer workStation;
    public LNpcLayer npcLayer;
    public GDoingLayer doingLayer;
    public LUILayer uiLayer;
    /**
     * Draws the particle effects that startEffect adds; it is added after matreialGroup so effects
     * appear over the ingredients.
     */
    ParticleActor particleActor;
    public Image tray;    //托盘
    public LTransitionLayer transitionLayer;
    /**
     * These three are taken from workStation and are not added to this group directly.
     */
    public GContainerGroup containerLayer;
    public GTrashCanGroup trashCanGroup;
    GDrinksGroup drinksGroup;
    WarningKuang warning;
    public TImage lightImage;
    /**
     * Positioned once in the constructor; an effect only reaches the screen through startEffect,
     * and stopEffect takes it away again.
     */
    public MParticleEffect cokeEffect;
    public MParticleEffect fryEffect;
    public MParticleEffect fry2Effect;

    /**
     * Taken from MakeHanbao and may be null; ready and lvOne2Two check for that before using it.
     */
    public Guide guide;

    /**
     * containerLayer, trashCanGroup and drinksGroup can only be read after workStation is built,
     * so LWorkStationLayer must be created before those assignments.
     */
    public GameGroup(final GameScreen gameScreen) {
        this.gameScreen = gameScreen;

        myGame = MakeHanbao.getInstance();

        // Start time for the setup duration logged at the end of the constructor.
        final long start = System.currentTimeMillis();

        this.gameScreen = gameScreen;
        backgroundImage = gameScreen.getRealImage("bg2.png").addTo(this).pos(0, 187);
        workStation = new LWorkStationLayer(this);
        npcLayer = new LNpcLayer(this);
        doingLayer = new GDoingLayer(this);
        uiLayer = new LUILayer(gameScreen);
        particleActor = new ParticleActor();
        tray = new Image(gameScreen.getTexture("tray.png"));
        tray.setPosition(Position.trayX, Position.trayY);
        // Scale 0 hides the tray until addTray grows it.
        tray.setScale(0);
        // Taps pass through the tray to the customers behind it.
        tray.setTouchable(Touchable.disabled);
        rubishcActor.setBounds(92, 22, 100, 57);

        // Centring the origin makes the scale animations in addTray and removeTray grow and shrink
        // from the tray's middle.
        MyUtils.setOriginCenter(tray);
        transitionLayer = new LTransitionLayer(gameScreen);
        containerLayer = workStation.containerLayer;
        trashCanGroup = workStation.trashCanLayer;
        drinksGroup = workStation.drinksGroup;
        warning = new WarningKuang();
        // The listener sits on the group itself, so it also receives touches that bubble up from
        // children such as the ingredient actors.
        addlistenOwn();
        //----------------------------放置底层----------------------------

        addActor(backgroundImage);
        addActor(npcLayer);
        // The counter image is added between npcLayer and workStation, so customers appear behind
        // the counter.
        gameScreen.getRealImage("background0.png").addTo(this);
        addActor(workStation);
        addActor(tray);
        addActor(doingLayer);
        addActor(transitionLayer);
        addActor(matreialGroup);
        lightImage = new TImage(gameScreen.getRegion("light_red.png"));
        lightImage.setPosition(166, 249);
        addActor(lightImage);
    //----------------------------放置底层----------------------------
        addDisc();
        addBurger();
        addBeef();
        addCheese();
        addCoke();

        // The three effects are created here but do not run yet: startGame starts the cola one,
        // and the patty listener starts and stops fry2Effect.
        cokeEffect = new MParticleEffect("coke.p");
        cokeEffect.setPosition(185, 238);

        fryEffect = new MParticleEffect("cook1.p");
        fryEffect.setPosition(741, 101);

        fry2Effect = new MParticleEffect("cook2.p");
        fry2Effect.setPosition(741, 108);


        //----------------------------放置上层----------------------------
        addActor(particleActor);
        addActor(uiLayer);
        addActor(warning);
        // Starts fully transparent. addWarning flashes it as a frame round the whole play area.
        warning.setColor(1, 1, 1, 0);
        warning.setRect(0, 0, Settings.WIDTH, Settings.HEIGHT);
    //----------------------------放置上层----------------------------

        guide = myGame.guide;
        DeBug.Log(getClass(), "游戏初始化时间：" + (System.currentTimeMillis() - start));
    }

    /**
     * Makes the bun pair from hamburgInfos entries 0 (bottom) and 1 (top), both transparent at
     * their start positions. Only the top carries a listener, and it drags, places or returns both
     * buns together, so the pair always moves as one.
     */
    private void addBurger() {
        MaterialsInfo bottomInfo = myGame.hamburgInfos.get(0);
        burgerBottomActor = new MaterialsActor(gameScreen.getRegion("hamburgBottom.png"));
        burgerBottomActor.setName(bottomInfo.getName());
        burgerBottomActor.setType(bottomInfo.getType());
        burgerBottomActor.setPrice(bottomInfo.getPrice());
        burgerBottomActor.setPosition(Position.BurgerBottomStartPosition[0], Position.BurgerBottomStartPosition[1]);
        burgerBottomActor.setColor(1, 1, 1, 0);

        MaterialsInfo topInfo = myGame.hamburgInfos.get(1);
        burgerTopActor = new MaterialsActor(gameScreen.getRegion("hamburgTop.png"));
        burgerTopActor.setName(topInfo.getName());
        burgerTopActor.setType(topInfo.getType());
        burgerTopActor.setPrice(topInfo.getPrice());
        burgerTopActor.setColor(1, 1, 1, 0);
        burgerTopActor.setPosition(Position.BurgerTopStartPosition[0], Position.BurgerTopStartPosition[1]);
        burgerTopActor.addListener(new InputListener() {
            float startX;
            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are local to the top bun. Because each drag moves the bun by the
                // pointer's offset from this grab point, the grabbed spot stays under the finger:
                // grab at local (10,10), move the pointer 5 units right, local x reads 15 and the
                // buns shift by 5.
                this.startX = x;
                this.startY = y;
                // Both buns become visible on press; a pair that is sent back fades to alpha 0
                // again.
                burgerBottomActor.setColor(1, 1, 1, 1);
                burgerTopActor.setColor(1, 1, 1, 1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Placement needs three things: the bottom bun's centre within 40 units of the
                // plate spot, no top bun already in doingLayer, and a plate in progress
                // (doingLayer.isDoing).
                if (MyUtils.getDistance(Position.DiscEndPositionCenter[0][0], Position.DiscEndPositionCenter[0][1], burgerBottomActor.getCenterPos().x, burgerBottomActor.getCenterPos().y) < 40
                        && !doingLayer.isHaveThePart(burgerTopActor)
                        && doingLayer.isDoing) {

                    // The top is handed over before the bottom; hasBurgerBottom then allows cheese
                    // and patty to be placed, and addBurger makes a new transparent pair at the
                    // start.
                    doingLayer.putInTray(burgerTopActor, null);
                    doingLayer.putInTray(burgerBottomActor, null);
                    doingLayer.hasBurgerBottom = true;
                    addBurger();
                } else {
                    // Duration is distance over MoveSpeed, so the glide speed stays the same
                    // however far the bun was dragged; the fade to alpha 0 runs only after the
                    // move.
                    burgerTopActor.addAction(
                            Actions.sequence(
                                    Actions.moveBy(Position.BurgerTopStartPosition[0] - burgerTopActor.getX(),
                                            Position.BurgerTopStartPosition[1] - burgerTopActor.getY(),
                                            MyUtils.getDistance(Position.BurgerTopStartPosition[0],
                                                    Position.BurgerTopStartPosition[1], burgerTopActor.getX(), burgerTopActor.getY()) / Position.MoveSpeed), Actions.alpha(0)));//移动
                    burgerBottomActor.addAction(
                            Actions.sequence(
                                    Actions.moveBy(Position.BurgerBottomStartPosition[0] - burgerBottomActor.getX(),
                                            Position.BurgerBottomStartPosition[1] - burgerBottomActor.getY(),
                                            MyUtils.getDistance(Position.BurgerBottomStartPosition[0],
                                                    Position.BurgerBottomStartPosition[1], burgerBottomActor.getX(), burgerBottomActor.getY()) / Position.MoveSpeed), Actions.alpha(0)));
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The same offset is applied to both buns so the bottom keeps its place under the
                // top.
                burgerBottomActor.moveBy(x - startX, y - startY);
                burgerTopActor.moveBy(x - startX, y - startY);
            }
        });
        matreialGroup.addActor(burgerBottomActor);
        matreialGroup.addActor(burgerTopActor);

    }


    /**
     * Makes a transparent plate at DiscStartPosition. Releasing it with its centre within 40 units
     * of the plate spot while no plate is in progress snaps it there and starts a new order in
     * doingLayer; any other release glides it back and fades it out.
     */
    private void addDisc() {
        disc = new TImage(gameScreen.getRegion("disc.png"));
        disc.setColor(1, 1, 1, 0);
        disc.setPosition(Position.DiscStartPosition[0], Position.DiscStartPosition[1]);
        matreialGroup.addActor(disc);
        disc.addListener(new InputListener() {
            float startX;
            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                this.startX = x;
                this.startY = y;
                disc.setColor(1, 1, 1, 1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                float distance = MyUtils.getDistance(Position.DiscEndPositionCenter[0][0], Position.DiscEndPositionCenter[0][1], disc.getCenterPos().x, disc.getCenterPos().y);
                // The !isDoing test allows only one plate to be worked on at a time.
                if (distance < 40 && !doingLayer.isDoing) {
                    // The move is measured from the plate's centre, so the centre ends exactly on
                    // DiscEndPositionCenter.
                    disc.addAction(
                            Actions.sequence(
                                    Actions.moveBy(Position.DiscEndPositionCenter[0][0] - disc.getCenterPos().x,
                                            Position.DiscEndPositionCenter[0][1] - disc.getCenterPos().y, distance / Position.MoveSpeed),
                                    new Action() {
                                        @Override
                                        public boolean act(float delta) {

                                            // This one-shot action runs after the snap: beginDo
                                            // takes this plate, then addDisc puts a fresh one at
                                            // the start; returning true ends the action after a
                                            // single call.
                                            doingLayer.beginDo(disc);
                                            addDisc();
                                            return true;
                                        }
                                    }
                            )
                    );
                } else {
                    // The return trip moves the plate's lower-left corner back to
                    // DiscStartPosition, then fades it out.
                    disc.addAction(
                            Actions.sequence(
                                    Actions.moveBy(Position.DiscStartPosition[0] - disc.getX(), Position.DiscStartPosition[1] - disc.getY(),
                                            distance / Position.MoveSpeed), Actions.alpha(0))
                    );//移动
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                disc.moveBy(x - startX, y - startY);
            }
        });
    }


    /**
     * Makes a transparent patty from hamburgInfos entry 2 at the pan spot. A raw patty dropped on
     * an empty pan is snapped there and charging() is called on it, and a new raw patty is created
     * at once. Once isCooked is set, the patty can be dragged onto the tray if a bottom bun is
     * there; otherwise it returns to the pan and fry2Effect restarts.
     */
    private void addBeef() {
        final MaterialsInfo beefInfo = myGame.hamburgInfos.get(2);
        final MaterialsActor beefActor = new MaterialsActor(gameScreen.getRegion("beef0.png"));
        beefActor.setName(beefInfo.getName());
        beefActor.setType(beefInfo.getType());
        beefActor.setPrice(beefInfo.getPrice());
        beefActor.setColor(1, 1, 1, 0);
        // setGameGroup gives the patty a reference back to this group.
        beefActor.setGameGroup(this);
        beefActor.setPosition(Position.BeefPanPosition[0][0], Position.BeefPanPosition[0][1]);
        matreialGroup.addActor(beefActor);
        beefActor.addListener(new InputListener() {
            float startX;
            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                this.startX = x;
                this.startY = y;
                // Returning false while isCooking rejects the press, so that patty gets no drag or
                // release events until it is no longer cooking.
                if (!beefActor.isCooking) {
                    beefActor.setColor(1, 1, 1, 1);
                    if (beefActor.isCooked) {
                        // Lifting a cooked patty stops the fry2Effect sizzle; the effect restarts
                        // if the patty goes back to the pan.
                        stopEffect(fry2Effect);
                    }
                    return true;
                }

                return false;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                if (beefActor.isCooked) {
                    // A cooked patty goes onto the tray only with a bottom bun already there and
                    // no patty yet; panEmpty then frees the pan for the next raw patty.
                    if (MyUtils.getDistance(Position.DiscEndPositionCenter[0][0], Position.DiscEndPositionCenter[0][1],
                            beefActor.getCenterPos().x, beefActor.getCenterPos().y) < 40
                            && !doingLayer.isHaveThePart(beefActor)
                            && doingLayer.hasBurgerBottom) {
                        doingLayer.putInTray(beefActor, null);
                        panEmpty = true;
                    } else {
                        // Here BeefPanPosition is matched to the patty's centre, and the one-shot
                        // action restarts fry2Effect once the patty is back on the pan.
                        beefActor.addAction(
                                Actions.sequence(
                                        Actions.moveBy(Position.BeefPanPosition[0][0] - beefActor.getCenterPos().x,
                                                Position.BeefPanPosition[0][1] - beefActor.getCenterPos().y,
                                                MyUtils.getDistance(Position.BeefPanPosition[0][0], Position.BeefPanPosition[0][1],
                                                        beefActor.getCenterPos().x, beefActor.getCenterPos().y) / Position.MoveSpeed)
                                        , new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                startEffect(fry2Effect);
                                                return true;
                                            }
                                        })
                        );//移动
                    }
                } else {
                    // A raw patty counts as on the pan only within 20 units of the pan spot, a
                    // tighter snap than the 40 used for the tray, and only if no other patty is
                    // there.
                    if (MyUtils.getDistance(Position.BeefPanPosition[0][0], Position.BeefPanPosition[0][1],
                            beefActor.getCenterPos().x, beefActor.getCenterPos().y) < 20 && panEmpty) {
                        panEmpty = false;
                        beefActor.addAction(
                                Actions.sequence(
                                        Actions.moveBy(Position.BeefPanPosition[0][0] - beefActor.getCenterPos().x,
                                                Position.BeefPanPosition[0][1] - beefActor.getCenterPos().y,
                                                MyUtils.getDistance(Position.BeefPanPosition[0][0], Position.BeefPanPosition[0][1],
                                                        beefActor.getCenterPos().x, beefActor.getCenterPos().y) / Position.MoveSpeed)
                                        , new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                // charging() is called only after the snap has
                                                // finished.
                                                beefActor.charging();
                                                return true;
                                            }
                                        })
                        );//移动

                        // The new patty is created right away, not after the move, and is added to
                        // matreialGroup last, so it lies above the one now cooking.
                        addBeef();
                    } else {
                        // A raw patty dropped anywhere else returns to the pan spot by its
                        // lower-left corner and fades out.
                        beefActor.addAction(
                                Actions.sequence(
                                        Actions.moveBy(Position.BeefPanPosition[0][0] - beefActor.getX(),
                                                Position.BeefPanPosition[0][1] - beefActor.getY(),
                                                MyUtils.getDistance(Position.BeefPanPosition[0][0], Position.BeefPanPosition[0][1],
                                                        beefActor.getX(), beefActor.getY()) / Position.MoveSpeed), Actions.alpha(0))
                        );//移动
                    }
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                beefActor.moveBy(x - startX, y - startY);
            }
        });
    }

    /**
     * Makes a transparent cheese slice from hamburgInfos entry 3. It can be placed once per stack
     * and only after a bottom bun; a placed slice is replaced by a new one, and any other release
     * glides it back and fades it.
     */
    private void addCheese() {
        final MaterialsInfo cheeseInfo = myGame.hamburgInfos.get(3);
        cheeseActor = new MaterialsActor(gameScreen.getRegion("cheese.png"));
        cheeseActor.setName(cheeseInfo.getName());
        cheeseActor.setType(cheeseInfo.getType());
        cheeseActor.setPrice(cheeseInfo.getPrice());
        cheeseActor.setColor(1, 1, 1, 0);
        cheeseActor.setPosition(Position.CheeseStartPosition[0], Position.CheeseStartPosition[1]);
        matreialGroup.addActor(cheeseActor);
        cheeseActor.addListener(new InputListener() {
            float startX;
            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                this.startX = x;
                this.startY = y;
                cheeseActor.setColor(1, 1, 1, 1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Uses the same 40-unit test against the plate spot as the buns and the patty.
                if (MyUtils.getDistance(Position.DiscEndPositionCenter[0][0], Position.DiscEndPositionCenter[0][1],
                        cheeseActor.getCenterPos().x, cheeseActor.getCenterPos().y) < 40
                        && !doingLayer.isHaveThePart(cheeseActor)
                        && doingLayer.hasBurgerBottom) {
                    doingLayer.putInTray(cheeseActor, null);
                    addCheese();
                } else {
                    cheeseActor.addAction(
                            Actions.sequence(
                                    Actions.moveBy(Position.CheeseStartPosition[0] - cheeseActor.getX(), Position.CheeseStartPosition[1] - cheeseActor.getY(),
                                            MyUtils.getDistance(Position.CheeseStartPosition[0], Position.CheeseStartPosition[1], cheeseActor.getX(), cheeseActor.getY()) / Position.MoveSpeed), Actions.alpha(0))
                    );//移动
                }

            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                cheeseActor.moveBy(x - startX, y - startY);
            }
        });

    }

    /**
     * Makes the cola from drinksInfos entry 0; unlike the other ingredients it is visible from the
     * start and is never replaced.
     */
    private void addCoke() {
        final MaterialsInfo info = myGame.hamburgInfos.get(0);
        final MaterialsInfo cokeInfo = myGame.drinksInfos.get(0);
        cokeActor = new MaterialsActor(gameScreen.getRegion("coke0.png"));
        cokeActor.setName(cokeInfo.getName());
        cokeActor.setType(cokeInfo.getType());
        cokeActor.setPrice(cokeInfo.getPrice());
        cokeActor.setGameGroup(this);
        cokeActor.setPosition(Position.CokeStartPosition[0][0], Position.CokeStartPosition[0][1]);
        matreialGroup.addActor(cokeActor);
        cokeActor.addListener(new InputListener() {
            float startX;
            float startY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                this.startX = x;
                this.startY = y;
                // putInFinger runs on every press, but the return value accepts the press only
                // when the cup is full; an unfilled cup gets no drag or release events.
                putInFinger(cokeActor);
                return cokeActor.isFulled;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // npcLayer.enter reports whether the cup was taken where it was dropped.
                boolean ispass = npcLayer.enter(cokeActor);
                if (!ispass) {
                    float distance = MyUtils.getDistance(cokeActor.getX(), cokeActor.getY(), Position.CokeStartPosition[0][0], Position.CokeStartPosition[0][1]);
                    // A refused cup glides back by its lower-left corner at MoveSpeed and stays
                    // visible; a taken one is reset in place rather than replaced.
                    cokeActor.addAction(Actions.moveTo(Position.CokeStartPosition[0][0], Position.CokeStartPosition[0][1], distance / Position.MoveSpeed));
                } else {
                    cokeActor.reset();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                cokeActor.moveBy(x - startX, y - startY);
            }
        });
    }


    /**
     * Gives the effect a duration of 100000 before handing it to particleActor; stopEffect is the
     * matching removal.
     */
    public void startEffect(MParticleEffect effect) {
        effect.setDuration(100000);
        particleActor.addParticle(effect);
    }


    public void stopEffect(ParticleEffect effect) {
        particleActor.removeEffect(effect);
    }


    /**
     * Begins play: isGame enables the group's drag and release handling, customers start, intro
     * hands are added if their flags are set, and the cola effect starts alongside the cola's
     * charging().
     */
    public void startGame() {
        isGame = true;
        npcLayer.startGame();
        addGuide();
        startEffect(cokeEffect);
        cokeActor.charging();
    }

    /**
     * introHand1 places a still hand at (10,30). introHand2 places a bouncing hand at (450,80).
     */
    private void addGuide() {
        if (DataManager.getInstance().introHand1) {
            handRegion = gameScreen.getRegion("hand.png");
            handImage = new TImage(handRegion);
            addActor(handImage);
            handImage.setZIndex(uiLayer.getZIndex() - 1);
            handImage.setPosition(10, 30);
            handImage.setTouchable(Touchable.disabled);
        }
        if (DataManager.getInstance().introHand2) {
            handRegion = gameScreen.getRegion("hand.png");
            handImage = new TImage(handRegion);
            addActor(handImage);
            handImage.setZIndex(uiLayer.getZIndex() - 1);
            handImage.setPosition(450, 80);
            handImage.setTouchable(Touchable.disabled);
            handImage.addAction(Actions.repeat(-1, Actions.sequence(Actions.moveTo(450, 30, 0.5f), Actions.delay(0.2f), Actions.moveTo(450, 80))));
        }
    }

    /**
     * Prepares a round, then picks how it starts. Non-normal modes always show the readyGo
     * countdown, and so does normal mode without a guide. With a guide, an unfinished first
     * tutorial under 10 steps shows tutorial step 3 and tries step 4; exactly 10 steps skips the
     * countdown and starts play with the tray out; anything else uses the countdown.
     */
    public void ready() {
        // Tries tutorial step 3 first; lvOne2Two only acts if the guide is at step 2.
        lvOne2Two(3);
        workStation.startGame();
        npcLayer.readyGame();
        // The timer gets the customer count, the game mode and a time value: the stored challenge
        // time in ChallengeMode, otherwise 1.
        uiLayer.startTime(npcLayer.npcNum, MakeHanbao.getInstance().getGameModel(), myGame.getGameModel() == ChallengeMode ? DataManager.getInstance().getChallengeTime() : 1);
        if (myGame.getGameModel() != NormalMode) {
            uiLayer.readyGo.startGame();
        } else {
            if (guide == null) {
                uiLayer.readyGo.startGame();
            } else {
                if (!DataManager.getInstance().getHaveGuide(0) && guide.steps < 10) {
                    uiLayer.guide(3);
                    // lvOne2Two(4) only acts if the guide is at step 3 by now.
                    lvOne2Two(4);
                } else {
                    if (guide.steps == 10) {
                        // At step 10 the tray is shown and play starts at once, with no countdown.
                        addTray();
                        startGame();
                    } else {
                        uiLayer.readyGo.startGame();
                    }
                }
            }
        }
    }

    public void addTray() {
        // The tray grows in as removeTray shrinks it out; a stack built without a plate sits on it.
        btray = true;
        tray.addAction(Actions.scaleTo(1, 1, 0.3f, Interpolation.exp10Out));
    }

    /**
     * Shrinks the tray over 0.3 seconds; the final run step sets the scale to exactly 0 and clears
     * btray only once the shrink has ended.
     */
    public void removeTray() {
        tray.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.exp10Out), Actions.run(new Runnable() {
            @Override
            public void run() {
                tray.setScale(0);
                btray = false;
            }
        })));
    }

    /**
     * Installs the group listener for tap and drag play. A tap on a container or drink item goes
     * to clickSomeOne. A drag that starts on a chosen item creates a copy in transitionLayer,
     * keeps it centred under the finger and offers it to npcLayer. Releasing passes each copy to
     * npcLayer and flashes the warning if pass returns false.
     */
    private void addlistenOwn() {        //监听
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                DeBug.Log(getClass(), "XX:" + event.getStageX() + "  Y:" + event.getStageY());
                // Taps are ignored while either intro hand flag is set.
                if (!DataManager.getInstance().introHand2 && !DataManager.getInstance().introHand1) {
                    // hit takes group-local x and y and returns the deepest touchable actor there,
                    // or null.
                    Actor actor = hit(x, y, true);
                    if (actor == null) {
                        DeBug.Log(getClass(), "~~~~~~~~~~~~~`null");
                    } else {
                        DeBug.Log(getClass(), "   ~~~~~~~~~~~~~`        " + actor.getName());
                        // Only taps to the right of the container layer's left edge and below its
                        // top are treated as picks.
                        if (x > containerLayer.getX() && y < containerLayer.getTop()) {
                            clickSomeOne(actor);
                        }

                        // startX and startY hold the stage point saved in touchDown; a press that
                        // began outside the drinks box clears its highlight actions.
                        if (drinksGroup.touchInThis(startX, startY)) {
                            DeBug.Log(getClass(), "\u6441\u5728\u996e\u6599\u996e\u54c1\u6846\u5185----------------");
                        } else {
                            DeBug.Log(getClass(), "\u4e0d\u662f\u6441\u5728\u996e\u6599\u996e\u54c1\u6846\u5185----------------");
                            drinksGroup.clearChooseRectActions();
                        }
                    }
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stores the press point for clicked; returning the result of super keeps
                // ClickListener's press tracking, so clicked still fires.
                startX = event.getStageX();
                startY = event.getStageY();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                super.touchDragged(event, x, y, pointer);

                // Drag handling runs only when myGame.click is false and play has started.
                if (!myGame.click && isGame) {
                    DeBug.Log(getClass(), "------------------------------------->touchDragged<-------------------------------");
                    // A new copy is made only while no copy is being dragged, and only for an item
                    // already chosen by a tap (getBeChoose), looked up by name in drinksGroup
                    // first and then in containerLayer.
                    if (transitionLayer.getChildren().size <= 0) {
                        Actor actor = hit(x, y, true);
                        if (actor == null) {
                            return;
                        }
                        String name = actor.getName();
                        MaterialsActor materialsActor = drinksGroup.findMaterialsActor(name);
                        if (materialsActor == null) {
                            materialsActor = containerLayer.findMaterialsActor(name);
                        }
                        if (materialsActor == null) {
                            DeBug.Log(getClass(), "00000000000000");
                            return;
                        }
                        if (materialsActor.getBeChoose()) {
                            DeBug.Log(getClass(), "11111111111");
                            transitionLayer.add(actor.getName(), materialsActor.getType(),
                                    materialsActor.getPrice(),
                                    x,
                                    y);

                            drinksGroup.clearChooseRectActions();
                        }
                    }
                    // Each dragged copy is centred on the pointer, and cancel() is called on every
                    // drinks scroll pane as it moves.
                    for (Actor draggedActor : transitionLayer.getChildren()) {

                        for (ScrollPane mScrollPane : drinksGroup.mScrollPanes) {
                            mScrollPane.cancel();
                        }

                        draggedActor.setPosition(event.getStageX() - draggedActor.getWidth() * 0.5f,
                                event.getStageY() - draggedActor.getHeight() * 0.5f);
                        // Past x 854 the copy shrinks by 0.005 per unit: x 904 gives 0.75, x 954
                        // gives 0.5, and any result under 0.5 is held at 0.5.
                        if (myGame.scale) {
                            float shrinkStartX = 854;
                            if (draggedActor.getX() > shrinkStartX) {
                                DeBug.Log(getClass(), "pppp:::" + (draggedActor.getX() - shrinkStartX));
                                float scale = Math.abs(1 - 0.005f * (draggedActor.getX() - shrinkStartX));
                                if (scale < 0.5f) {
                                    scale = 0.5f;
                                }
                                draggedActor.setScale(scale);
                            }
                        }

                        // The copy is offered to npcLayer on every move; the result is not used
                        // here, because the outcome is decided on release.
                        npcLayer.enter(draggedActor);
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (!myGame.click && isGame) {
                    for (Actor actor : transitionLayer.getChildren()) {
                        DeBug.Log(getClass(), "警告错误------------------11111111111111-------------");
                        // Each copy's pass result goes to addWarning, which flashes only when it
                        // is false.
                        addWarning(npcLayer.pass(actor));
                    }

                    // The reset runs after every release; touchDragged makes a new copy only while
                    // transitionLayer has no children.
                    transitionLayer.reset();
                }
            }

        });
    }

    /**
     * Resolves a tapped actor by name to its source item in drinksGroup or containerLayer, then
     * builds a new MaterialsActor with the same name, type and price. Type 0 items are burger
     * parts put on the tray; every other type is only marked as chosen, so that a later drag can
     * pick it up.
     */
    private void clickSomeOne(Actor actor) {

        DeBug.Log(getClass(), " -----点击的Actor是-------::" + actor.getName());
        String name = actor.getName();

        // Actors with no name are ignored.
        if (name != null) {
            MaterialsActor sourceActor = drinksGroup.findMaterialsActor(name);
            if (sourceActor == null) {
                sourceActor = containerLayer.findMaterialsActor(name);
            }
            if (sourceActor == null) {
                DeBug.Log(getClass(), "没有查找到物品-------------");
            } else {
                int type = sourceActor.getType();
                int price = sourceActor.getPrice();
                DeBug.Log(getClass(), " -----点击的Actor-----type:--::" + type);
                DeBug.Log(getClass(), " -----点击的Actor-----price--::" + price);
                DeBug.Log(getClass(), " -----点击的Actor-----ID--::" + sourceActor.getIndex());

                TextureRegion texture;
                // Type 0 uses the plain "<name>.png" region; other types use "<name>_show.png".
                if (type == 0) {
                    texture = gameScreen.getRegion(name + ".png");
                } else {
                    texture = gameScreen.getRegion(name + "_show.png");
                }
                MaterialsActor materialsActor = new MaterialsActor(texture);
                materialsActor.setName(name);
                materialsActor.setType(type);
                materialsActor.setPrice(price);
                DeBug.Log(getClass(), "物品类型：" + materialsActor.getType() + "     物品名字：" + materialsActor.getName() + "   ");
                switch (type) {
                    case 0://普通汉堡成分
                        // A part goes on only if the tray lacks it and no plate is in progress;
                        // the source actor is passed along with the copy.
                        if (!doingLayer.isHaveThePart(materialsActor) && !doingLayer.isDoing) {
                            doingLayer.putInTray(materialsActor, sourceActor);
                        }

                        break;

                    default: //饮品和餐具等
                        // clearChoose runs before setChoose(true), so only the tapped item stays
                        // chosen.
                        drinksGroup.chooseRectImage(sourceActor.getName());
                        drinksGroup.clearChoose();
                        sourceActor.setChoose(true);
                        // When myGame.click is true the chosen item is also put in the finger.
                        if (myGame.click) {
                            putInFinger(sourceActor);
                        }
                        break;

                }


            }
        }
    }

    /**
     * Does nothing when pass is true. On failure it plays sound 10, clears both choice highlights
     * and flashes the full-screen frame twice; each flash fades in over 0.1 s, holds for 0.1 s and
     * fades out over 0.1 s, 0.6 s in all.
     */
    public void addWarning(boolean pass) {
        DeBug.Log(getClass(), "添加警告0000000000000                   " + pass);
        if (!pass) {
            SoundManager.playSound(10);
            DeBug.Log(getClass(), "添加警告111111111111");
            drinksGroup.clearChooseRectActions();
            doingLayer.clearChoose();

            warning.addAction(Actions.repeat(2, Actions.sequence(
                    Actions.alpha(1, 0.1f),
                    Actions.delay(0.1f),
                    Actions.alpha(0, 0.1f))));
        }
    }

    /**
     * Advances the tutorial guide and does nothing if guide is null or type has no case. Most
     * cases show step n only when the guide is at step n - 1: type 16 with steps 15 shows step 16,
     * while with steps 14 it shows nothing. Exceptions: 19 accepts step 27 or 28, 20 always shows,
     * 24 needs step 18, 21 depends on level and saved guide state, and 26 picks step 11 or 26.
     */
    public void lvOne2Two(int type) {
        LogHelper.log("lvOne2Two : " + type);
        if (guide != null) {
            switch (type) {
                case 3:
                    if (guide.steps == 2) {
                        // Cases 3 and 21 add the guide to this group beneath uiLayer; the other
                        // cases expect it to be attached already.
                        guide.setSize(Settings.WIDTH, Settings.HEIGHT);
                        addActor(guide);
                        guide.setZIndex(uiLayer.getZIndex() - 1);
                        guide.guide(3);
                    }

                    break;
                case 4:
                    if (guide.steps == 3) {
                        guide.guide(4);
                    }
                    break;
                case 15:
                    if (guide.steps == 14) {
                        guide.guide(15);
                    }
                    break;
                case 16:
                    if (guide.steps == 15) {
                        guide.guide(16);
                    }
                    break;

                case 18:
                    if (guide.steps == 17) {
                        guide.guide(18);
                    }
                    break;
                case 19:
                    if (guide.steps == 28 || guide.steps == 27) {
                        guide.guide(19);
                    }
                    break;
                case 20:
                    guide.guide(20);
                    break;
                case 21:
                    // Step 21 is offered only on level 3 and only while saved guide flag 1 is
                    // unset.
                    if (DataManager.getInstance().getCurrentLv() == 3) {
                        if (!DataManager.getInstance().getHaveGuide(1)) {
                            DeBug.Log(getClass(), "第21步引导");
                            addActor(guide);
                            guide.setZIndex(uiLayer.getZIndex() - 1);
                            guide.guide(21);
                        }
                    }
                    break;
                case 22:
                    if (guide.steps == 21) {
                        guide.guide(22);
                    }
                    break;
                case 23:
                    if (guide.steps == 22) {
                        guide.guide(23);
                    }
                    break;
                case 24:
                    if (guide.steps == 18) {
                        guide.guide(24);
                    }
                    break;
                case 26:
                    if (DataManager.getInstance().getCurrentLv() == 1 && !DataManager.getInstance().getHaveGuide(0)) {

                        // npcActorArray needs at least two entries; the second NPC's getNum picks
                        // step 11 for 2 and step 26 for 3, and any other value shows nothing.
                        if (npcLayer.npcActorArray[1].getNum() == 2) {
                            guide.guide(11);
                        } else {
                            if (npcLayer.npcActorArray[1].getNum() == 3) {
                                guide.guide(26);
                            }
                        }
                    }
                    break;

                case 28:
                    if (guide.steps == 27) {
                        guide.guide(28);
                    }
                    break;
            }
        }
    }

    public void putInFinger(Actor actor) {
        inFingerActor = actor;
    }

    /**
     * Ends a round and turns isGame off. If either intro flag is still set after DataManager.init,
     * handImage is removed, which relies on addGuide having created it when startGame ran with
     * that flag set.
     */
    public void clearGame() {
        DataManager.getInstance().init();
        if (DataManager.getInstance().introHand2 || DataManager.getInstance().introHand1) {
            handImage.remove();
            DataManager.getInstance().introHand2 = false;
            DataManager.getInstance().introHand1 = false;
        }
        DataManager.getInstance().introHand2 = false;
        DataManager.getInstance().introHand1 = false;

        workStation.clearGame();
        npcLayer.clearGame();
        uiLayer.clearGame();
        uiLayer.hiddenPauseBtn();
        isGame = false;
    }


}
