/*
 * Builds the scrolling level-select map: eight 854-pixel map pages side by side, each carrying up
 * to eleven level nodes (ids 1 to 80) and twenty random clouds that hide pages not yet reached.
 * Level progress (max level, stars, pass, click and entry flags) is read from and written to
 * DataManager, and each node caches what it reads. A head marker sits on the current level; lvUp
 * first blows away the clouds of the next level's page, then slides the head to that level, plays
 * a short effect and opens the LevelDialog. The dialog shows best time, gold, stars and any
 * material the level unlocks, and its start button switches to the game screen.
 */
package com.ralrofen.hanbao.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.LevelScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.ImageFont;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.TButton;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class LevelGroup extends Group implements Constant {

    /**
     * One clickable level node: id is its level number and page the map page it sits on. Its lock,
     * pass, click and entry flags mirror DataManager, and each getter rereads DataManager and
     * refreshes the cached field on every call.
     */
    private class Team extends Group {
        private boolean beClick;
        private boolean into;
        private boolean pass;
        private Image image;
        private int starNum;
        private boolean unLock;
        int id, page;

        /**
         * Star count and lock state are read once here; changeStar and unLock(true) refresh them
         * later. The numbered icon is wrapped in its own group with a centred origin, so the click
         * pop scales it about its middle without scaling the star row drawn by draw.
         */
        public Team(int id, int page){
            setSize(99, 63);
            this.id = id;
            this.page = page;
            starNum = DataManager.getInstance().getStarNum(id);
            MyUtils.setOriginCenter(this);
            ImageFont guanNumberFont = new ImageFont(new TextureRegion(chooseScreen.getRealTexture("guan.png")), 10, 0.8f);
            guanNumberFont.setText(id+"");
            // Centres the level number on x = 22 inside the icon, whatever its digit count.
            guanNumberFont.setPosition(22-guanNumberFont.getWidth()/2, 12);
            unLock = isUnLock(id);
            image = new TImage(unLock ? pointk : pointg);
            Group imgGroup = new Group();
            imgGroup.addActor(image);
            imgGroup.addActor(guanNumberFont);
            imgGroup.setSize(image.getWidth(), image.getHeight());
            MyUtils.setOriginCenter(imgGroup);
            addActor(imgGroup);
            imgGroup.setPosition(19.5f, 20.5f);
            //以下为添加点击监听事件，跳转游戏
            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    DeBug.Log(getClass(), "这个Team的ID是：" + id+"所在页数："+page+"坐标X："+getX()+"坐标Y："+getY());
                    DeBug.Log(getClass(), "头像所在位置ID："+headGroup.getName());
                    // Locked nodes ignore taps, and isShowingDialog blocks every further tap from
                    // this one until the dialog's start button has finished appearing, when
                    // showActions clears it.
                    if (!unLock || isShowingDialog) return;
                    isShowingDialog = true;
                    //点击音效
                    SoundManager.playSound(0);
                    LogHelper.log("点击按钮...");
                    // Pops the icon to 1.2x in 0.2s, back to 1x in 0.05s, and only then opens the
                    // dialog.
                    imgGroup.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f, Interpolation.pow5Out),
                            scaleTo(1f, 1f, 0.05f), run(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.showDialog(Team.this);
                                }
                            })));
                    // Type 1 moves a guide that is on step 1 on to step 2.
                    lvOne2Two(1);
                }
            });
        }

        /**
         * Levels up to and including the saved max level count as unlocked; with max level 5,
         * levels 1 to 5 are open.
         */
        private boolean isUnLock(int lv){
            return lv <= DataManager.getInstance().getMaxLv();
        }

        /**
         * Only true is written through: it raises the saved max level to this id and swaps in the
         * unlocked icon; false changes just the cached flag.
         */
        void unLock(boolean unlock){
            unLock = unlock;
            if(unlock) {
                DeBug.Log(getClass(), "解锁最大关卡："+id);
                DataManager.getInstance().lvPlus(id);
                image.setDrawable(new TextureRegionDrawable(pointk));
            }
        }

        /**
         * Like the other setters, only true is persisted; false changes only the cached field, and
         * the matching getter later rereads DataManager.
         */
        void setBeInto(boolean into){
            this.into = into;
            if (into) DataManager.getInstance().teamInto(id);
        }

        boolean getBeInto(){
            into = DataManager.getInstance().getTeamInto(id);
            return into;
        }

        void setBeClick(boolean beClick){
            this.beClick = beClick;
            if (beClick) DataManager.getInstance().teamBeClick(id);
        }

        boolean getBeClick(){
            beClick = DataManager.getInstance().getTeambeClick(id);
            DeBug.Log(getClass(), "本关点击::"+beClick);
            return beClick;
        }

        void passAndRefreshStar(boolean passed) {
            pass = passed;
            if (pass) DataManager.getInstance().teamPass(id);
        }

        void changeStar() {
            starNum = DataManager.getInstance().getStarNum(id);
        }

        boolean unLock(){
            return unLock;
        }

        boolean getPass(){
            pass = DataManager.getInstance().getTeamPass(id);
            return pass;
        }

        /**
         * For unlocked nodes draws three empty star slots and overlays filled stars on the first
         * starNum of them, before the children, so the icon is drawn over the stars. Each offset
         * row is {dy, d}: x = getX() + 63 - d and y = getY() + dy, so the first star lands at
         * (getX() + 9, getY() + 5).
         */
        @Override
        public void draw(Batch batch, float parentAlpha) {
            if (unLock) {
                for (int i = 0; i < Position.star.length; i++) {
                    batch.draw(stard, getX() + 63 - Position.star[i][1], getY() + Position.star[i][0]);
                    if (i < starNum) batch.draw(star, getX() + 63 - Position.star[i][1], getY() + Position.star[i][0]);
                }
            }
            super.draw(batch, parentAlpha);
        }

        public int getId(){
            return id;
        }

        int getPage(){ return page;}
    }

    LevelScreen chooseScreen;
    private MakeHanbao myGame;
    /**
     * Eight pages of 854 pixels give the 6832-pixel map width set on mapGroup.
     */
    final int maxMapPages = 8;
    /**
     * Every node in id order, as filled by creatMapTeam; findTeam searches it linearly.
     */
    ArrayList<Team> teams;
    /**
     * Clouds still on the map; each cloud's name holds its page number as text, which is how it is
     * matched to a node's page.
     */
    ArrayList<TImage> yunArrayList;
    public Group mapGroup;
    public LevelDialog dialog;
    public boolean showDialog; //显示弹窗
    /**
     * isShowingDialog locks node taps while the dialog opens; moveHead lets only the first
     * finishing cloud in unlockMap move the head.
     */
    boolean isShowingDialog,  //显示弹窗
            moveHead=false;
    Group goldGroup;
    /**
     * Level the head marker is on; it starts at the saved max level and is held at 80 at most.
     */
    int currentTeamID;
    TImage maskImage, //一个遮罩
            userHead; //用户头像
    Group headGroup;//头像组
    Anim anim;
    Guide guide;
    TextureRegion yunRegion, pointk, pointg, stard, star;
    ScrollPane mapScrollPane;

    /**
     * Ids handed out so far; the next page's first id is teamNum + 1.
     */
    int teamNum = 0;

    /**
     * Builds pages, nodes and clouds, applies the max-level patch below, clears clouds on unlocked
     * pages, then places the head, wraps the map in a scroll pane and layers the mask, dialog and
     * back button over it.
     */
    public LevelGroup(final LevelScreen chooseScreen){
        teams = new ArrayList<Team>();
        yunArrayList = new ArrayList<TImage>();
        long startTime = System.currentTimeMillis();
        Team team;
        this.chooseScreen = chooseScreen;
        myGame=MakeHanbao.getInstance();
        guide=myGame.guide;
        pointk = this.chooseScreen.getRegion("pointsk.png");
        pointg = this.chooseScreen.getRegion("pointsg.png");
        stard = this.chooseScreen.getRegion("stard.png");
        star = this.chooseScreen.getRegion("star.png");
        yunRegion =chooseScreen.getRegion("yun.png");
        //初始化地图与选关点
        mapGroup = new Group();
        for(int i = 0; i < maxMapPages; i++){
            // Pages alternate between two backgrounds and two node layouts: even pages use
            // map0.jpg and position0, odd pages map1.jpg and position1. toBack keeps each
            // background under the nodes already added.
            Image mapImage = new TImage(chooseScreen.getRealTexture("map"+i%2+".jpg"));
            mapImage.setPosition(i * 854, 0);
            mapGroup.addActor(mapImage);
            mapImage.toBack();
            float[][] position = null;
            switch (i%2){
                case 0:position = LevelGroup.Position.position0; break;
                case 1:position = LevelGroup.Position.position1; break;
            }
            creatMapTeam(mapGroup, i, position);
        }
        //初始化云
        for(int i = 0; i < maxMapPages; i++){
            // Clouds are made only after every page and node exists, and each is brought to the
            // front, so they cover the nodes of all pages.
            creatCloud(mapGroup, i);
        }
        currentTeamID = DataManager.getInstance().getMaxLv();

        // If the max level already has stars it counts as cleared, so the next level is unlocked
        // and the head starts there. Level 80 has no next level. This runs before the clouds are
        // cleared, so the clouds on that level's page go too.
        if (currentTeamID < 80 && DataManager.getInstance().getStarNum(currentTeamID) !=0) {
            DeBug.Log(getClass(), "补丁0 0000000000000");
            currentTeamID++;
            team = findTeam(currentTeamID);
            DataManager.getInstance().lvPlus(currentTeamID);
            team.unLock(true);
        }
        ArrayList<Image> yunRemoveList = new ArrayList<Image>();
        //清除已经解锁位置上的云
        for(int i = 0; i < teams.size(); i++){
            team = teams.get(i);
            int teamPage = team.getPage();
            for(int j = 0; j < yunArrayList.size(); j++){
                TImage yunImage = yunArrayList.get(j);
                int yunPage = Integer.valueOf(yunImage.getName());
                if (team.unLock() && (teamPage == yunPage) && !yunRemoveList.contains(yunImage)){
                    yunImage.remove();
                    yunRemoveList.add(yunImage);
                }
            }
        }
        // Clouds leave the list only after the loops, so the index-based loop above never skips
        // entries.
        for(Image yun : yunRemoveList){yunArrayList.remove(yun);}
        yunRemoveList.clear();
        mapGroup.setSize(6832, 480);
        team = findTeam(currentTeamID);
        // The head starts 15 pixels right of and 60 above the current node, and bobs 5 pixels down
        // and back every 1.4s, forever.
        final float x = team.getX()+15;
        final float y = team.getY()+60;
        headGroup = new Group();
        // The head group's name records the id of the level it is on.
        headGroup.setName(team.getId()+"");
        Image headDialog = new TImage(this.chooseScreen.getRegion("headportraitk.png"));
        headGroup.setSize(headDialog.getWidth(), headDialog.getHeight());
        userHead = new TImage(this.chooseScreen.getRegion("headportrait.png"));
        userHead.setName("default");
        DeBug.Log(getClass(), "头像是默认头像");
        userHead.setPosition(5, 16);
        headGroup.addActor(userHead);
        headGroup.addActor(headDialog);
        headGroup.setPosition(x, y);
        mapGroup.addActor(headGroup);
        headGroup.addAction(repeat(-1, sequence(moveTo(x, y-5, 0.7f), moveTo(x, y, 0.7f))));
        mapScrollPane = new ScrollPane(mapGroup);
        mapScrollPane.setSize(Settings.WIDTH, Settings.HEIGHT);
        mapScrollPane.setPosition(0, 0);
        // With overscroll off the map cannot be dragged past its edges.
        mapScrollPane.setOverscroll(false, false);
        addActor(mapScrollPane);
        // The mask stays hidden until a dialog opens; it is added before the dialog so the dialog
        // draws on top of it.
        maskImage = chooseScreen.getZhezhao();
        maskImage.setVisible(false);
        addActor(maskImage);

        dialog = new LevelDialog();
        addActor(dialog);
        dialog.setVisible(false);
        dialog.setPosition(427, 240, Align.center);
        anim = new Anim();
        long endTime = System.currentTimeMillis();
        DeBug.Log(getClass(), "地图初始化时间："+((endTime -startTime)));
        TButton backButton = new TButton(chooseScreen.getRegion("back.png"), chooseScreen);
        backButton.setPosition(10, 10);
        addActor(backButton);
        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                chooseScreen.changeScreen("menu");
                // The back button also moves a guide on step 1 to step 2.
                lvOne2Two(1);
            }
        });

        if(DataManager.getInstance().getGuide()) {
            this.guide.init();
            LogHelper.log("this.guide.init()");
        }
        // Scrolls to the max-level node after 0.2s; by then the patch above may already have
        // raised the max level by one.
        addAction(delay(0.2f, run(new Runnable() {
            @Override
            public void run() {
                moveMap(findTeam(DataManager.getInstance().getMaxLv()));
            }
        })));
    }

    /**
     * Shows the first guide step over the whole screen when guiding is on and step 0 is not yet
     * done; the guide was initialised in the constructor under the same setting.
     */
    public void startGame() {
        if(DataManager.getInstance().getGuide() && !DataManager.getInstance().getHaveGuide(0)) {
            guide.setSize(Settings.WIDTH, Settings.HEIGHT);
            guide.setTouchable(Touchable.enabled);
            addActor(guide);
            guide.toFront();
            guide.guide(0);
            LogHelper.log("显示guide.....");
        }
    }

    /**
     * From level 12, the first level of page 1, on, the map scrolls to scrollX = x - 854 + 270.
     * For level 12 at x = 1024 that gives 440; earlier levels leave the scroll as it is.
     */
    private void moveMap(Team team){
        float x = team.getX();
        DeBug.Log(getClass(), "最大等级位置：："+x+"      8个屏幕：6832");
        if (team.getId()>=12 && x < 6832){
            DeBug.Log(getClass(), "当前位置："+mapScrollPane.getScaleX()+ "   移动到的位置："+(6832-x));
            mapScrollPane.setScrollX(x-854+270);
        }
    }

    /**
     * Rereads every node's star count from DataManager.
     */
    public void changeGoldNum(){
        for(Team team : teams){
            team.changeStar();
        }
    }

    /**
     * If unlockMap starts clearing clouds, the clouds' callback advances the level and moves the
     * head, so this returns; unlockMap also returns true when there is no node after the max
     * level. Otherwise the level advances here, held at 80.
     */
    public void lvUp() {
        DeBug.Log(getClass(), "升级-0------------------下一级别："+currentTeamID);
        if (unlockMap()) return;
        currentTeamID += 1;
        if (currentTeamID>80){
            currentTeamID =80;
            return;
        }
        DeBug.Log(getClass(), "  当前关卡ID等级："+currentTeamID);
        moveHead(currentTeamID);
    }

    /**
     * Creates one node per layout row, numbering on from teamNum: page 1 gets ids 12 to 22, and
     * page 7 stops after ids 78 to 80 because ids end at 80.
     */
    private void creatMapTeam(Group group, int page, float[][] position){
        for(int i = 0; i < position.length; i++){
            int id = teamNum + i + 1;
            if (id>80){return;}
            Team team = new Team( id, page);
            // Layout x is relative to its page, so page 1's first node sits at 854 + 170 = 1024.
            team.setPosition(page*854+position[i][0], position[i][1]);
            group.addActor(team);
            teams.add(team);
        }
        teamNum += position.length;
    }

    /**
     * Drops 20 clouds on a page, each 3 to 5 times the cloud region size, at a random spot that
     * may overhang the page edges. They take no touches, so taps pass through to nodes below.
     */
    private void creatCloud(Group group, int page){
        for(int j = 0; j < 20; j++) {
            TImage yunImage = new TImage(yunRegion);
            yunImage.setName(page+"");
            int scale = MathUtils.random(3, 5);
            yunImage.setWidth(yunRegion.getRegionWidth() * scale);
            yunImage.setHeight(yunRegion.getRegionHeight() * scale);
            yunImage.setPosition(
                    MathUtils.random(-0.1f* yunImage.getWidth()+page*854, 854 - 0.6f* yunImage.getWidth()+page*854),
                    MathUtils.random(-0.6f* yunImage.getHeight(), 480 - 0.5f* yunImage.getHeight()));
            group.addActor(yunImage);
            yunImage.toFront();
            yunImage.setTouchable(Touchable.disabled);
            yunArrayList.add(yunImage);
        }
    }

    /**
     * Takes the node one past the saved max level and slides every remaining cloud on its page off
     * screen over 0.5s: to y = -300 if it sits below y = 240, else up to y = 500. Returns true if
     * any cloud was sent off or there is no next node, and false when that page is already clear.
     */
    public boolean unlockMap(){
        boolean remove = false;
        moveHead = false;
        Team team = findTeam(DataManager.getInstance().getMaxLv()+1);
        if(team == null) return true;
        ArrayList<Image> yunRemoveList = new ArrayList<Image>();
        int teamPage = team.getPage();
        for(int j = 0; j < yunArrayList.size(); j++){
            final Image yunImage = yunArrayList.get(j);
            if (teamPage != Integer.valueOf(yunImage.getName()) || yunRemoveList.contains(yunImage)) continue;
            // Same scroll as moveMap; it is set again for each cloud, always with the same value.
            if(team.getId()>=12 && team.getX() < 6832){
                DeBug.Log(getClass(), "当前位置："+mapScrollPane.getScaleX()+ "   移动到的位置："+(6832-team.getX()));
                mapScrollPane.setScrollX(team.getX()-854+270);
            }
            yunImage.addAction(sequence(moveTo(yunImage.getX(), yunImage.getY()<240 ? -300: 500, 0.5f), run(new Runnable() {
                @Override
                public void run() {
                    yunImage.remove();
                    // Every cloud's callback runs, but the moveHead flag lets only the first one
                    // advance currentTeamID and move the head.
                    if(!moveHead) {
                        moveHead = true;
                        currentTeamID++;
                        DeBug.Log(getClass(), "  先解锁云--当前关卡ID等级："+currentTeamID);
                        moveHead(currentTeamID);
                    }
                }
            })));
            yunRemoveList.add(yunImage);
            remove = true;
        }
        for(Image yun : yunRemoveList){yunArrayList.remove(yun);}
        yunRemoveList.clear();
        return remove;
    }

    /**
     * Linear search by id; returns null for ids with no node, such as 0 or 81.
     */
    private Team findTeam(int id){
        for(Team team : teams){
            if(team.getId() == id)  return team;
        }
        return null;
    }

    /**
     * Marks the node before id as passed and refreshes its stars, then slides the head to node id
     * over 0.4s while scrolling the map. When the slide ends the node is unlocked, raising the
     * saved max level, the head gets a new bob around its new spot, and the effect plays behind
     * it; the effect's end opens the dialog.
     */
    private void moveHead(int id){
        Team current = findTeam(id-1);
        if (current != null) {
            current.passAndRefreshStar(true);
            current.changeStar();
        }
        final Team next = findTeam(id);
        if (next != null) {
            final float x = next.getX()+15;
            // Here the head sits 50 above the node and bobs upward, unlike the 60 and the downward
            // bob set in the constructor.
            final float y = next.getY()+50;
            headGroup.setName(next.id+"");
            headGroup.addAction(sequence(parallel(run(new Runnable() {
                @Override
                public void run() {
                    moveMap(next);
                }
            }), moveTo(x, y, 0.4f)), run(new Runnable() {
                @Override
                public void run() {
                    next.unLock(true);
                    headGroup.setPosition(x, y);
                    // clearActions removes the endless bob from before as well as this sequence;
                    // without it two bobs would pull at the position together.
                    headGroup.clearActions();
                    headGroup.addAction(repeat(-1, sequence(moveTo(x, y+5, 0.7f), moveTo(x, y, 0.7f))));
                    mapGroup.addActor(anim);
                    // anim was just added last, so setting its z-index one below the head's draws
                    // the effect behind the head.
                    anim.setZIndex(headGroup.getZIndex()-1);
                    anim.setPosition(x+22, y-5);
                    anim.play();
                }
            })));
        }
    }
    /**
     * Steps the guide only from the expected step: type 1 moves step 1 to step 2, type 2 moves
     * step 2 back to step 1, and any other step or type does nothing.
     */
    private void lvOne2Two(int type) {
        if(guide==null) return;
        switch (type){
            case 1:
                if(guide.steps==1)   guide.guide(2);
                break;
            case 2:
                if(guide.steps==2)   guide.guide(1);
            default:
                break;

        }
    }

    /**
     * Pop-up for one level, laid out once in its constructor and refilled by showDialog each time;
     * its parts are added or removed per level rather than rebuilt.
     */
    private class LevelDialog extends Group{
        Team currentTeam;
        Group lvGroup;
        TImage bj, highRecord, noRecord, unLock, unLockMaterialImage;
        Group timeLable;
        Group goldLable;
        ArrayList<TImage> starList;
        TButton btnClose, btnStart;
        String unLockString;
        public LevelDialog(){
            starList = new ArrayList<TImage>();
            bj = new TImage(chooseScreen.getTexture("choosebj.png"));
            addActor(bj);
            setSize(bj.getWidth(), bj.getHeight());
            MyUtils.setOriginCenter(this);
            highRecord = new TImage(chooseScreen.getTexture("highRecord.png"));
            highRecord.setPosition(183, 130);
            noRecord = new TImage(chooseScreen.getTexture("now.png"));
            noRecord.setPosition(232, 161);
            unLock = new TImage(chooseScreen.getTexture("unlock.png"));
            unLock.setPosition(448, 79);
            unLockMaterialImage = new TImage();
            Label.LabelStyle labelStyle = new Label.LabelStyle(chooseScreen.getBitmapFont("highscore"), Color.WHITE);
            timeLable = MyUtils.creatTextLable(277,181, "56", 0.7f, Align.center, labelStyle);
            goldLable = MyUtils.creatTextLable(277, 138, "56", 0.7f, Align.center, labelStyle);
            lvGroup = MyUtils.creatTextLable(297, 258, "0", 1f, Align.center , new Label.LabelStyle(chooseScreen.getBitmapFont("lvNum"), Color.WHITE));

            btnClose = new TButton(chooseScreen.getRegion("btnClose.png"), chooseScreen);
            btnStart = new TButton(chooseScreen.getRegion("start.png"), chooseScreen);
            btnClose.setPosition(bj.getWidth()-11, bj.getHeight()-7, Align.center);
            btnStart.setPosition(getWidth()*0.5f - btnStart.getWidth()*0.5f, 10);

            btnClose.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    removeDialog();
                    lvOne2Two(2);
                }});
            btnStart.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    removeDialog();
                    currentTeam.setBeInto(true);
                    chooseScreen.changeScreen("game");
                }});

            addActor(btnClose);
            addActor(btnStart);
            addActor(lvGroup);
            // Three star images at fixed spots; showDialog shows as many as the level has earned.
            float[] starX={140,227,315};float[] starY={298,298,298};int[] dergree={0,0,0};
            for (int i = 0; i < 3; i++) {
                TImage image=new TImage(chooseScreen.getTexture("bstar.png"));
                image.setPosition(starX[i], starY[i]);
                image.setRotation(dergree[i]);
                addActor(image);
                starList.add(image);
            }
        }

        /**
         * Fills the dialog for the team and grows it from scale 0 to 1 in 0.3s; the unlock images
         * and start button start hidden, at alpha 0 and scale 0, and appear afterwards in
         * showActions. The level is also stored as DataManager's current level.
         */
        public void showDialog(Team team) {
            showDialog = true;
            currentTeam = team;
            int lv = team.id;
            int starNum = team.starNum;
            DeBug.Log(getClass(), "本次选择的关卡是："+lv + "   星星个数："+starNum);
            MyUtils.findLabelchangeText(lvGroup, lv+"", Align.center);
            setVisible(true);
            setScale(0);
            DataManager.getInstance().currentLV(lv);
            // The mask goes to the front first, then the dialog, so the dialog ends up above the
            // mask.
            maskImage.toFront();
            this.toFront();
            maskImage.setVisible(true);
            unLock.setColor(1, 1, 1, 0);
            unLockMaterialImage.setColor(1, 1, 1, 0);
            btnStart.setScale(0);
            boolean showUnlock = false;
            TextureRegion unlockRegion = findUnlockRegion(team);
            DeBug.Log(getClass(), "解锁图片："+unlockRegion+"       是不是通过了本关："+team.getPass()+"  本关等级："+lv);
            // Level 1 never shows an unlock; findUnlockRegion already returns null for it.
            if (unlockRegion != null && !team.getPass()){
                if(lv != 1){showUnlock = true;}
            }
            if (showUnlock){
                unLockMaterialImage.setDrawable(new TextureRegionDrawable(unlockRegion));
                unLockMaterialImage.setSize(unlockRegion.getRegionWidth(), unlockRegion.getRegionHeight());
                unLock.setPosition(383, 102);
                unLockMaterialImage.setPosition(443-unLockMaterialImage.getWidth()*0.5f, 156-unLockMaterialImage.getHeight()*0.5f);
                addActor(unLock);
                addActor(unLockMaterialImage);
                // These two materials also set hint flags on DataManager; unLockString is the name
                // findUnlockRegion just matched, since a region is only returned after a match.
                if(unLockString.equals("onionSlices")) {
                    DataManager.getInstance().introHand1 = true;
                }else if(unLockString.equals("orange")) {
                    DataManager.getInstance().introHand2 = true;
                }
            }else {
                unLock.remove();
                unLockMaterialImage.remove();
            }
            int time = (int) DataManager.getInstance().getTime(lv);
            int goldNum = DataManager.getInstance().getCurrentLvGold(lv);
            // A stored time of 0 means no record, so the plain image replaces the best time and
            // gold labels.
            if(time != 0) {
                addActor(highRecord);
                addActor(timeLable);
                addActor(goldLable);
                MyUtils.findLabelchangeText(timeLable, MyUtils.getTimeFormat(time), Align.center);
                MyUtils.findLabelchangeText(goldLable, goldNum+"", Align.center);
                noRecord.remove();
            }else {
                addActor(noRecord);
                highRecord.remove();
                timeLable.remove();
                goldLable.remove();
            }
            // Shows the first starNum stars; with 2 stars the first two show and the third is
            // hidden.
            for(int i=0;i<3;i++){
                starList.get(i).setVisible(i<starNum);
            }
            final boolean unlockShown = showUnlock;
            addAction(sequence(scaleTo(1, 1, 0.3f, Interpolation.swingOut), run(new Runnable() { @Override public void run() { showActions(unlockShown); } })));
        }
        public void removeDialog() {
            showDialog = false;
            setVisible(false);
            maskImage.setVisible(false);
        }
        /**
         * Brings in the start button with the same 0.3s swing; when an unlock is shown it waits
         * until the material image has faded in over 0.3s. Only when the button has finished
         * growing is isShowingDialog cleared, reopening node taps.
         */
        private void showActions(boolean unlockShown) {
            final Action scaleAction = sequence(scaleTo(1, 1, 0.3f, Interpolation.swingOut), run(new Runnable() {
                @Override
                public void run() { 
                    isShowingDialog = false; 
                } }));
            if (unlockShown) {
                unLock.addAction(alpha(1, .3f));
                unLockMaterialImage.addAction(sequence(alpha(1, .3f), run(new Runnable() { @Override public void run() { btnStart.addAction(scaleAction); } })));
            } else btnStart.addAction(scaleAction);
        }
        /**
         * Returns the "_show" image of the material this level unlocks, or null for level 1, a
         * passed level, a level not listed in Constant.unLockMaterials, or a level already
         * entered. Rows are read as {material name, level} and the first match wins. The first
         * time the dialog opens for a level, the counter of the matched material's category rises
         * by one, kept within that category's list size, and all four counters go to unLockM.
         */
        private TextureRegion findUnlockRegion(Team team) {
            TextureRegion region = null;
            int lv = team.id;
            if (lv == 1 || team.getPass()) return region;
            boolean haveUnlock = false;
            String[][] unLockMaterials = Constant.unLockMaterials;
            String unLockString = "";
            for (String[] strings : unLockMaterials) {
                if (lv == Integer.valueOf(strings[1])) {
                    unLockString = strings[0];
                    DeBug.Log(getClass(), "解锁：等级："+lv + "     物品："+unLockString);
                    haveUnlock = true;
                    this.unLockString = unLockString;
                    break;
                }
            }
            // getBeClick false means this level's dialog has never been opened; setBeClick(true)
            // below makes the counter step happen once per level.
            if (!team.getBeClick()){
                // Categories are checked in this order and only the first one holding the name is
                // counted.
                if (isHumberger(unLockString) && myGame.hamburgerUnLock < myGame.hamburgInfos.size()) {
                    myGame.hamburgerUnLock += 1;
                }else if(isDrinks(unLockString) && myGame.DrinksUnLock < myGame.drinksInfos.size()) {
                    myGame.DrinksUnLock += 1;
                }else if(isDessets(unLockString) && myGame.DessertUnLock < myGame.dessertInfos.size()) {
                    myGame.DessertUnLock += 1;
                } else if(isSnacks(unLockString) && myGame.SnackUnLock < myGame.snacksInfos.size()){
                    myGame.SnackUnLock += 1;
                }

                myGame.unLockM(myGame.hamburgerUnLock,myGame.DrinksUnLock, myGame.DessertUnLock,myGame.SnackUnLock);
                team.setBeClick(true);
            }
            if (!team.getBeInto() && haveUnlock){
                region = chooseScreen.getRegion(unLockString+"_show.png");
                DeBug.Log(getClass(), "~~~~~~~~解锁物品："+unLockString+"_show");
            }
            return region;
        }

        /**
         * Each of these checks is a linear name match over one of the game's material lists.
         */
        private boolean isHumberger(String name) {
            for (MaterialsInfo info:myGame.hamburgInfos){
                if (info.getName().equals(name)){
                    return true;
                }
            }
            return false;
        }

        private boolean isDrinks(String name) {
            for (MaterialsInfo info:myGame.drinksInfos){
                if (info.getName().equals(name)){
                    return true;
                }
            }
            return false;
        }

        private boolean isDessets(String name) {
            for (MaterialsInfo info:myGame.dessertInfos){
                if (info.getName().equals(name)){
                    return true;
                }
            }
            return false;
        }

        private boolean isSnacks(String name) {
            for (MaterialsInfo info:myGame.snacksInfos){
                if (info.getName().equals(name)){
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Node layouts for even (position0) and odd (position1) pages as {x, y} within the page, 11
     * rows each, plus the star offsets used by Team.draw.
     */
    private static class Position{
        static float[][] position0 = {
                {-2, 217},
                {94, 276},
                {253, 246},
                {284, 142},
                {448, 131},
                {565, 200},
                {456, 341},
                {693, 353},
                {875, 240},
                {757, 161},
                {789, 76},
        };

        static float[][] position1 = {
                {170, 114},
                {291, 191},
                {117, 304},
                {237, 374},
                {361, 305},
                {492, 230},
                {412, 170},
                {515, 123},
                {666, 205},
                {569, 269},
                {656, 315},
        };
        // 三个星星距离队员的位置
        static  float [][] star = {
                {5, 54},
                {0, 33},
                {7, 11}
        };

    }


    /**
     * Four-frame effect, effects0.png to effects3.png at 0.1s each, so it runs 0.4s once and draws
     * nothing until play is called.
     */
    private class Anim extends Group{
        float stateTime;
        Animation animation =  initAnim(4, "effects");
        boolean play = false;
        void play(){
            play = true;
            stateTime = 0;
            DeBug.Log(getClass(), "播放动画特效");
        }
        @Override
        public void draw(Batch batch, float parentAlpha) {
            // stateTime advances by frame time only while playing; the size follows the current
            // frame so the draw below centres it on the position.
            if (play) {
                stateTime += Gdx.graphics.getDeltaTime();
                TextureRegion currentFrame = (TextureRegion) animation.getKeyFrame(stateTime, false);
                setSize(currentFrame.getRegionWidth(), currentFrame.getRegionHeight());
                // At the end it opens the dialog for the current level, stops and detaches itself;
                // it still draws that last frame in this call.
                if (animation.isAnimationFinished(stateTime)){
                    dialog.showDialog(findTeam(currentTeamID));
                    play = false;
                    remove();
                }
                batch.draw(currentFrame, getX() - getWidth() * 0.5f, getY() - getHeight() * 0.5f);
            }
        }
        private Animation initAnim(int num, String name){
            TextureRegion[] teRegion = new TextureRegion[num];
            for(int i = 0; i < num; i++) {
                teRegion[i] = new TextureRegion(chooseScreen.getTexture(name+i+".png"));
            }
            return new Animation<TextureRegion>(0.1f, teRegion);
        }
    }
}
