/*
 * Game entry point built on TGame. On create it stores itself as the static instance and sorts the
 * entries of config/config.json into per-category lists. It then loads the normal-mode unlock
 * counts and builds the guide if DataManager asks for it. While TGame's asset manager loads, the
 * loading group shows a progress bar that render refreshes each frame. The start screen is a menu
 * that also loads CommonAssets and holds back its assign step until those assets are ready. Other
 * screens are built by name in createScreen, and the unlock counts are kept in fields and in
 * prefs.
 */
package com.ralrofen.hanbao;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.base.TGame;
import com.ralrofen.hanbao.bean.MaterialsInfo;
import com.ralrofen.hanbao.groups.Guide;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.manager.SoundManager;
import com.ralrofen.hanbao.screens.GameScreen;
import com.ralrofen.hanbao.screens.LevelScreen;
import com.ralrofen.hanbao.screens.MenuScreen;
import com.ralrofen.hanbao.utils.CommonAssets;
import com.ralrofen.hanbao.utils.DeBug;
import com.ralrofen.hanbao.utils.ICrossPlatformHandler;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.MyUtils;
import com.ralrofen.hanbao.utils.T;
import com.ralrofen.hanbao.utils.TImage;
import com.ralrofen.hanbao.view.ProgressActor;

import java.util.ArrayList;
import java.util.List;

public class MakeHanbao extends TGame {
    public boolean click = true;
    /**
     * Filled only by classification; each list holds the config entries of one category type.
     */
    public List<MaterialsInfo> hamburgInfos = new ArrayList<>();
    public List<MaterialsInfo> snacksInfos = new ArrayList<>();
    public List<MaterialsInfo> dessertInfos = new ArrayList<>();
    public List<MaterialsInfo> drinksInfos = new ArrayList<>();
    public boolean noClick = true;
    public boolean scale = true;
    /**
     * Distinct category type codes in the order they first appear in the config.
     */
    public List<Integer> typesList = new ArrayList<>();
    public int DessertUnLock = 0;
    public int DrinksUnLock = 0;
    /**
     * Starts at 4, the same floor that getUnLockData enforces on stored values.
     */
    public int hamburgerUnLock = 4;
    public int SnackUnLock = 0;
    public LevelScreen chooseScreen;
    public GameScreen gameScreen;
    public Guide guide;
    /**
     * Static, so the anonymous start screen and other classes reach the shared assets without an
     * instance.
     */
    public static CommonAssets commonAssets;
    /**
     * Set in create, so getInstance returns null until create has run.
     */
    private static MakeHanbao instance = null;
    /**
     * 游戏模式
     */
    private int gameModel;

    public MakeHanbao(ICrossPlatformHandler handler) {
        super(handler);
        commonAssets = new CommonAssets();
    }

    /**
     * Appends to the lists without clearing them, so a second call would add every entry twice.
     * Type 0 goes to hamburgers, 1 to drinks and 2 to desserts; any other code, including negative
     * ones, goes to snacks.
     */
    public void classification() {
        for (MaterialsInfo materialsInfo : MyUtils.Json("config/config.json")) {
            LogHelper.log(getClass().getName() + " ID:" + materialsInfo.getID()
                    + " name:" + materialsInfo.getName() + "   type:" + materialsInfo.getType() + "   price:" + materialsInfo.getPrice());
            if (!typesList.contains(materialsInfo.getType())) {
                typesList.add(materialsInfo.getType());
            }
            switch (materialsInfo.getType()) {
                case 0:
                    hamburgInfos.add(materialsInfo);
                    break;
                case 1:
                    drinksInfos.add(materialsInfo);
                    break;
                case 2:
                    dessertInfos.add(materialsInfo);
                    break;
                default:
                    snacksInfos.add(materialsInfo);
                    break;
            }
        }
        for (MaterialsInfo materialsInfo : hamburgInfos) {
            LogHelper.log(getClass().getName() + " 汉堡的：ID:" + materialsInfo.getID()
                    + " name:" + materialsInfo.getName() + "   type:" + materialsInfo.getType() + "   price:" + materialsInfo.getPrice());
        }
        LogHelper.log(getClass().getName() + " 总共有多少个类型");
        for (Integer integer : typesList) {
            LogHelper.log(getClass().getName() + " 类型" + integer);
        }
    }

    @Override
    public void create() {
        super.create();
        instance = this;
        // Must run before setGameModel and before any screen reads the category lists.
        classification();
        setGameModel(NormalMode);
        if (DataManager.getInstance().getGuide()) {
            guide = new Guide();
        }
    }

    ProgressActor progressActor;

    @Override
    protected void createLoadingScreen() {
        loadingScreen = new Group();
        // 427,240 below is the centre of the Settings.WIDTH x HEIGHT area.
        loadingScreen.setSize(Settings.WIDTH, Settings.HEIGHT);
        TImage bg = TImage.loadInerImg("loading/loading.jpg")
                .size(Settings.WIDTH, Settings.HEIGHT);
        loadingScreen.addActor(bg);
        progressActor = new ProgressActor(getInerTexture("loading/loading1.png")
                , getInerTexture("loading/loading2.png"), null);
        T.at(progressActor).pos(427, 240, Align.center).addTo(loadingScreen);
    }

    @Override
    public void render() {
        super.render();
        // The check skips the update once the bar is removed from the stage, and before
        // createLoadingScreen has made it.
        if (progressActor != null && progressActor.hasParent()) {
            // getProgress is a fraction from 0 to 1, so 0.456 becomes 45 after the int cast
            // truncates it.
            progressActor.setValue((int) (assetManager.getProgress() * 100));
        }
    }

    private Texture getInerTexture(String path) {
        Texture texture = new Texture(path);
        // Linear filtering keeps the loading images smooth when they are drawn at a size other
        // than their own.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    @Override
    public void createScreen(String screenName) {
        // The "choose" and "game" screens are also kept in fields for direct access; an unknown
        // name adds nothing to screens.
        switch (screenName) {
            case "menu":
                screens.put(screenName, new MenuScreen(this, screenName));
                break;
            case "choose":
                chooseScreen = new LevelScreen(this, screenName);
                screens.put(screenName, chooseScreen);
                break;
            case "game":
                gameScreen = new GameScreen(this, screenName);
                screens.put(screenName, gameScreen);
                break;
        }
    }

    @Override
    protected void setStartScreen() {
        // A menu subclass that runs its own CommonAssets load alongside TGame's loading.
        MenuScreen menuScreen = new MenuScreen(this, "menu") {
            @Override
            public void init(TGame game, String name) {
                super.init(game, name);
                // The flag is reset before load starts, so render keeps polling until this load
                // completes.
                MakeHanbao.commonAssets.isLoadingFinish = false;
                MakeHanbao.commonAssets.load();
            }

            @Override
            public void assign() {
                // Skips assign while the common assets are still loading; render runs it later.
                if (MakeHanbao.commonAssets.isLoadingFinish) {
                    super.assign();
                }
            }

            @Override
            public void render(float delta) {
                super.render(delta);
                // update returns true once every queued asset is loaded, and after that the flag
                // stops further polling. If TGame's own loading is not finished yet, assign is
                // skipped here, but the flag now lets a later assign call through.
                if (!MakeHanbao.commonAssets.isLoadingFinish && MakeHanbao.commonAssets.assetManager.update()) {
                    if (TGame.isLoadingFinish) {
                        super.assign();
                    }
                    MakeHanbao.commonAssets.isLoadingFinish = true;

                }
            }
        };
        screens.put(menuScreen.name, menuScreen);
        super.setScreen(screens.get("menu"));
    }

    public static MakeHanbao getInstance() {
        return instance;
    }

    /**
     * 非0模式使用固定的临时解锁数据
     *
     * @param gameModel
     */
    public void setGameModel(int gameModel) {
        LogHelper.log(getClass().getName() + " 游戏模式---------" + gameModel);
        // Any mode other than NormalMode gets fixed unlock counts that are never saved, so
        // returning to NormalMode reloads the stored progress.
        if (gameModel != NormalMode) {
            UnlockAllTemp();
        } else {
            getUnLockData();
        }
        // The unlock counts are applied before the mode is recorded, so getGameModel still returns
        // the old mode while they change.
        this.gameModel = gameModel;
    }

    public int getGameModel() {
        return gameModel;
    }

    public void getUnLockData() {
        hamburgerUnLock = prefs.loadIntSharedPreference("hamburgerUnLock");
        DrinksUnLock = prefs.loadIntSharedPreference("DrinksUnLock");
        DessertUnLock = prefs.loadIntSharedPreference("DessertUnLock");
        // Snack progress is stored under the key "otherUnLock", not a snack-named key.
        SnackUnLock = prefs.loadIntSharedPreference("otherUnLock");
        if (hamburgerUnLock < 4) {//默认
            hamburgerUnLock = 4;
        }
    }

    /**
     * Changes memory only; prefs keep the player's real unlock counts.
     */
    public void UnlockAllTemp() {
        hamburgerUnLock = 4;
        DrinksUnLock = 1;
        DessertUnLock = 0;
        SnackUnLock = 0;
        LogHelper.log(getClass().getName() + "进去------------------挑战模式");
    }

    private void DeBug() {
        hamburgerUnLock = 10;
        DrinksUnLock = 4;
        DessertUnLock = 3;
        SnackUnLock = 3;
        prefs.saveSharedPreferences("hamburgerUnLock", hamburgerUnLock);
        prefs.saveSharedPreferences("DrinksUnLock", DrinksUnLock);
        prefs.saveSharedPreferences("DessertUnLock", DessertUnLock);
        prefs.saveSharedPreferences("otherUnLock", SnackUnLock);
        DataManager.getInstance().lvPlus(80);
    }

    /**
     * Sets the four counts and saves them under the same keys that getUnLockData reads. Unlike
     * getUnLockData, it does not raise the hamburger count to 4.
     */
    public void unLockM(int hamburgerUnLock, int DrinksUnLock, int DessertUnLock, int otherUnLock) {
        this.hamburgerUnLock = hamburgerUnLock;
        this.DrinksUnLock = DrinksUnLock;
        this.DessertUnLock = DessertUnLock;
        this.SnackUnLock = otherUnLock;
        DeBug.Log(getClass(), "现在开始解锁解锁物品数：汉堡：" + hamburgerUnLock + "   饮料：" + DrinksUnLock + "    甜品：" + DessertUnLock + "   小吃：" + otherUnLock);
        prefs.saveSharedPreferences("hamburgerUnLock", hamburgerUnLock);
        prefs.saveSharedPreferences("DrinksUnLock", DrinksUnLock);
        prefs.saveSharedPreferences("DessertUnLock", DessertUnLock);
        prefs.saveSharedPreferences("otherUnLock", otherUnLock);
    }


    public boolean getSound() {
        return DataManager.getInstance().getSound();
    }

    public boolean getMusic() {
        return DataManager.getInstance().getMusic();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Sounds are released after TGame's own disposal.
        SoundManager.dispose();
    }
}
