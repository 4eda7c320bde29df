/*
 * Builds the work-station strip of the game screen: a tiled tray background, a column of up and
 * down paging buttons on the left, and the container, drinks and trash-can groups beside it. The
 * paging buttons pass their clicks to the container group. startGame and clearGame pass the start
 * and reset of a round down to the child groups. The down button also ends the first hand-pointer
 * intro: it clears a shared DataManager flag and removes the hand image held by the game group.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.TButton;

/**
 * 工作台区域Layer
 */
public class LWorkStationLayer extends Group implements Constant {

    /**
     * 游戏Group
     */
    GameGroup gameGroup;
    /**
     * 条盘背景
     */
    TextureRegion bj;
    /**
     * 上翻按钮背景
     */
    TImage turnButtonBjImage;
    /**
     * 上翻按钮
     */
    TButton turnUpButton;
    /**
     * 下翻按钮
     */
    TButton turnDownButton;
    /**
     * 封套Group
     */
    GContainerGroup containerLayer;
    /**
     * 饮料Group
     */
    GDrinksGroup drinksGroup;
    /**
     * 回收站Group
     */
    GTrashCanGroup trashCanLayer;

    /**
     * Textures are read through gameGroup.gameScreen, so the game group's screen must already be
     * set when this layer is built.
     */
    public LWorkStationLayer(final GameGroup gameGroup) {
        GameScreen gameScreen = gameGroup.gameScreen;
        this.gameGroup = gameGroup;
        bj=gameScreen.getTexture("bj.png");
        turnButtonBjImage=new TImage(gameScreen.getTexture("groundbj.png"));
        turnUpButton=new TButton(gameScreen.getRegion("turnup.png"), gameScreen);
        turnDownButton=new TButton(gameScreen.getRegion("turndown.png"), gameScreen);

        // The button background and the container group share the base height gameGroup.offestY
        // plus 5, so their bottoms line up.
        turnButtonBjImage.setPosition(0, gameGroup.offestY+5);
        // The Align flags make each position refer to the button's top-centre or bottom-centre.
        // The up button sits 20 below the background's top and the down button 20 above its
        // bottom, both shifted 2 to the right of centre.
        turnUpButton.setPosition(turnButtonBjImage.centerX()+2, turnButtonBjImage.getTop()-20, Align.center | Align.top);
        turnDownButton.setPosition(turnButtonBjImage.centerX()+2, turnButtonBjImage.getY()+20, Align.center | Align.bottom);

        //封套Layer
        containerLayer=new GContainerGroup(gameScreen);
        // The container starts 5 to the right of the button background. The drinks group then
        // starts at the container's right edge, so that edge must already be known right after the
        // container is constructed.
        containerLayer.setPosition(turnButtonBjImage.getRight()+5, gameGroup.offestY+5);
        //饮料Layer
        drinksGroup=new GDrinksGroup(gameGroup);
        drinksGroup.setPosition(containerLayer.getRight() , containerLayer.getY());
        //回收站Layer
        trashCanLayer=new GTrashCanGroup(gameScreen);

        // Children draw in the order they are added, so the button background and buttons are
        // drawn over the three groups wherever they overlap.
        addActor(containerLayer);
        addActor(drinksGroup);
        addActor(trashCanLayer);
        addActor(turnButtonBjImage);
        addActor(turnUpButton);
        addActor(turnDownButton);
        // The listeners refer to the buttons and containerLayer, so they are attached only after
        // all of these exist.
        buttonListen();
    }

    /**
     * 游戏开始  做相关初始化处理
     */
    public void startGame(){
        // Only the container and drinks groups get a start call here.
        containerLayer.startGame();
        drinksGroup.startGame();
    }
    /**
     * 清空游戏
     */
    public void clearGame(){
        containerLayer.clearLayer();
    }

    private void buttonListen(){
        /**
         * 上翻按钮
         */
        turnUpButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                containerLayer.turnUp();
                super.clicked(event, x, y);
            }
        });
        /**
         * 下翻按钮
         */
        turnDownButton.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                containerLayer.turnDown();
                // The flag is cleared before the hand image is removed, so the removal happens
                // only on the first down click made while the intro flag is set.
                if(DataManager.getInstance().introHand1){
                    DataManager.getInstance().introHand1=false;
                    if(gameGroup==null){
                        DeBug.Log(getClass(),"游戏组是空-------");
                    }
                    if(gameGroup.handImage==null){
                        DeBug.Log(getClass(),"手图是空-------");
                    }
                    gameGroup.handImage.remove();
                }

                super.clicked(event, x, y);
            }
        });

        // This listener covers the whole layer and only logs the stage coordinates of each click.
        // It changes no state.
        addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {



                DeBug.Log(getClass(),"  x:"+event.getStageX()+"             Y:"+event.getStageY());


                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The tray texture is drawn 15 times, starting at x 0, 57, 114 and so on up to 798. Each
        // copy is stretched 62 pixels taller than its region. This happens before super.draw, so
        // the child actors appear on top.
        for(int  j=0;j<15;j++){
            batch.draw(bj, 57*j, 0, bj.getRegionWidth(), bj.getRegionHeight()+62);
        }

        super.draw(batch, parentAlpha);
    }

}
