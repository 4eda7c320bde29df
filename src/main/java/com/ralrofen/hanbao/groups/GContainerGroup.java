/*
 * Builds a clipped four-column grid of 90 x 90 ingredient cells, one Group per row, with two rows
 * visible at a time. Cells whose index is below the game's unlock count hold a clickable
 * MaterialsActor; the rest hold a lock icon. startGame removes the old rows and calls layer() to
 * rebuild them; turnUp and turnDown change currentROW by one and call moveGroup, which slides
 * every row with the same formula layer() uses. The find methods search the actors layer()
 * created, and draw clips children to the group's bounds.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.MaterialsActor;

import java.util.ArrayList;

public class GContainerGroup extends Group implements Constant {
    /**
     * The grid follows the number of ingredient entries; the constructor then rounds vertical up,
     * e.g. 10 entries give 10 / 4 = 2, bumped to 3 rows.
     */
    private final int MAX_MATERIAL_NUMBER = MakeHanbao.getInstance().hamburgInfos.size();
    boolean[] unLock = new boolean[MAX_MATERIAL_NUMBER];
    int currentROW = 0;
    private int h = 90, w = 90;
    private int horizontal = 4;
    private int vertical = MAX_MATERIAL_NUMBER / horizontal;
    private int width;
    private int height;
    private GameScreen game;
    private TextureRegion box;
    private TextureRegion mlockRegion;
    private ArrayList<TImage> lockImages = new ArrayList();
    ArrayList<Group> groups = new ArrayList();
    ArrayList<MaterialsActor> materialsActors = new ArrayList();

    private MakeHanbao myGame = MakeHanbao.getInstance();

    public GContainerGroup(GameScreen game) {
        this.game = game;
        // Four cells wide but only two rows tall (360 x 180), so the clip in draw shows two rows
        // at a time.
        width = w * horizontal;
        height = h * 2;
        setBounds(0, 0, width, height);
        setName("ContainerLayer");

        if (vertical * horizontal != MAX_MATERIAL_NUMBER) {
            vertical++;
        }

        box = game.getRegion("elementbox.png");

        mlockRegion =  game.getRegion("mlock.png");
    }

    public void startGame() {
        // currentROW is reset before layer() because the new rows are positioned from it.
        currentROW = 0;
        Group group;
        for(int i = 0;i<groups.size();i++){
            group = groups.get(i);
            DeBug.Log(getClass(),"清理盒子元素================");
            if(group != null){
                group.remove();
            }
        }
        groups.clear();
        layer();
    }

    /**
     * Builds one Group per row; each cell gets a box image and, centred over it, either an
     * ingredient actor or a lock icon.
     */
    private void layer() {
        for (int i = 0; i < vertical; i++) {
            Group group = new Group();
            group.setSize(horizontal * w, h);

            // the last row may hold fewer items than a full row
            int length = horizontal;
            // E.g. 10 entries: row 2 gets 10 % 4 = 2 cells. When the count divides by 4 this never
            // holds, so every row is full.
            if ((i + 1) * horizontal > MAX_MATERIAL_NUMBER) {
                length = MAX_MATERIAL_NUMBER % horizontal;
            }

            for (int j = 0; j < length; j++){
                int id = i * horizontal + j;

                if (id > MAX_MATERIAL_NUMBER-1){
                    break;
                }
                TImage bjImage = new TImage(box);
                bjImage.setPosition(j * w, 0);
                group.addActor(bjImage);

                // The unlock count is refreshed for each cell: outside NormalMode UnlockAllTemp is
                // called, in NormalMode getUnLockData; while the guide is at step 3 neither runs
                // and the current count is kept.
                if(myGame.guide!=null){
                    if(myGame.guide.steps!=3){
                        if(myGame.getGameModel()!=NormalMode){
                            myGame.UnlockAllTemp();
                        }else{
                            myGame.getUnLockData();
                        }
                    }
                }else{
                    if(myGame.getGameModel()!=NormalMode){
                        myGame.UnlockAllTemp();
                    }else{
                        myGame.getUnLockData();
                    }
                }
                LogHelper.log(id+" myGame.hamburgerUnLock = "+myGame.hamburgerUnLock);

                // hamburgerUnLock acts as a count: e.g. a value of 5 gives ids 0 to 4 their
                // ingredient and locks the rest.
                if (id < myGame.hamburgerUnLock) {
                    MaterialsInfo materialsInfo = myGame.hamburgInfos.get(id);
                    int type = materialsInfo.getType();
                    int price = materialsInfo.getPrice();

                    String name =  materialsInfo.getName();
                    DeBug.Log(getClass(),id+"   解锁个数 "+myGame.hamburgerUnLock+"      已解锁合成物品："+name);

                    // The shown region is the ingredient name plus "_show.png"; the actor is
                    // centred in its box.
                    final MaterialsActor materialsActor = new MaterialsActor(name,id,type,price, game.getRegion(name + "_show.png"));
                    materialsActor.setPosition(
                            (j * w) + (bjImage.getWidth()/2 - materialsActor.getWidth()/2),
                            ((bjImage.getHeight()/2 - materialsActor.getHeight()/2))
                    );
                    materialsActor.addListener(new ClickListener(){
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            DeBug.Log(getClass(),"Name:"+materialsActor.getName());
                            super.clicked(event, x, y);
                        }
                    });

                    bjImage.setName(name);
                    group.addActor(materialsActor);
                    materialsActors.add(materialsActor);

                } else {

                    // Locked cells get no MaterialsActor, so the find methods never return one for
                    // them.
                    TImage image = new TImage(mlockRegion);
                    group.addActor(image);
                    image.setPosition((j * w)+(bjImage.getWidth()*0.5f)-(image.getWidth()*0.5f),
                            (bjImage.getHeight()*0.5f-(image.getHeight()*0.5f)));
                    lockImages.add(image);
                }
            }
            // Placed as moveGroup places it: with currentROW 0, rows sit at 90, 0, -90 and on
            // down. Rows below 0 fall outside the clip.
            group.setPosition(0, getHeight() - (i + 1 - currentROW) * group.getHeight());
            addActor(group);
            groups.add(group);
        }
    }
    
    void clearLayer() {
        lockImages.clear();
        materialsActors.clear();
    }


    /**
     * Scrolls one row back toward the top; at row 0 nothing happens.
     */
    void turnUp() {
        if (currentROW > 0) {
            currentROW--;
            moveGroup();
        }
    }

    void turnDown() {
        // Stops once the last two rows are in view, since two rows fill the height; e.g. 3 rows
        // allow currentROW 0 or 1.
        if (currentROW < groups.size()-2) {
            currentROW++;
            moveGroup();
        }
    }

    private void moveGroup() {
        LogHelper.log(getClass(),"moveGroup------------------>"+currentROW);
        for(int i=0; i< groups.size(); i++) {
            final Group group = groups.get(i);
            // Rows above currentROW are made untouchable. The others are enabled again, so a row
            // that scrolls back into view can be touched.
            if(currentROW <= 0){
                group.setTouchable(Touchable.enabled);
            }else{
                if(i < currentROW){
                    group.setTouchable(Touchable.disabled);
                }else{
                    group.setTouchable(Touchable.enabled);
                }
            }
            // Same as layer()'s formula: with currentROW 1, row 0 goes to 180 (above the clip),
            // row 1 to 90 and row 2 to 0.
            final float y = getHeight() - (i + 2 - currentROW - 1) * group.getHeight();
            // The run step sets the end position again once the 0.1 s move finishes.
            group.addAction(Actions.sequence(Actions.moveTo(0, y, 0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    group.setPosition(0,y);
                }
            })));

        }
    }


    /**
     * Linear search; returns the first actor with that name, or null for a locked or unknown one.
     */
    MaterialsActor findMaterialsActor(String name) {
        for(MaterialsActor materialsActor:materialsActors){
            if(materialsActor.getName().equals(name)){
                Gdx.app.log("===","name="+materialsActor.getName());
                return materialsActor;
            }
        }
        return null;
    }

    /**
     * Same search keyed on the id each actor was given in layer().
     */
    MaterialsActor findMaterialsActor(int index) {
        for(MaterialsActor materialsActor:materialsActors){
            if(materialsActor.getIndex() == index){
                return materialsActor;
            }
        }
        return null;
    }





    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Flushing first draws what is already batched without the clip; the scissor then limits
        // the rows to the group's bounds.
        batch.flush();
        clipBegin(getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
        clipEnd();
    }

}
