/*
 * Runs startup. create queues asset loading, builds a loading stage, and sets up static shared
 * data and a ShapeRenderer. render then draws that stage until the asset manager reports
 * completion, switches to LevelScreen, and from then on defers to Game's screen rendering. The
 * loading visuals appear only once the loading atlas itself is ready, and the nested progress bar
 * is resized from the manager's progress every frame. Static fields such as mHandler, mGame,
 * burgerData and levelData let other classes reach shared state without a reference.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.MyStage;
import com.game.theflash.TImage;

public class MyGame extends Game{

    /**
     * Once this is true, render never touches the loading stage again and only calls super.render.
     */
    static boolean hasLoaded = false;
    public static boolean inGame = false;
    public static LevelData levelData;
    MyStage stage;
    public static ShapeRenderer shapeRenderer;
    public static IActivityRequestHandler mHandler;

    public static BurgerData burgerData;

    /**
     * getSuffix reads mHandler, so this constructor must run before any region name is built with
     * it.
     */
    public MyGame(IActivityRequestHandler handler) {
        mHandler = handler;
        mGame = this;
    }

    /*把之前的关卡格式转换为现在的*/
    private void convertLevelData() {
        // Replacements run in table order and overwrite out.txt. The combined burger names come
        // before the bare burger name, because replacing the bare name first would leave the
        // combined names half converted.
        FileHandle file = Gdx.files.local("test.txt");
        String s = file.readString();
        for (int i = 0; i < levelMap.length; i++) {
            s = s.replace(levelMap[i][0], levelMap[i][1]);
        }

        Gdx.files.local("out.txt").writeString(s,false);
    }

    /**
     * Each row maps a name to its level code. For example, "生菜汉堡" becomes "a,4", and "空" maps to
     * an empty string, so it is deleted.
     */
    public static final String[][] levelMap = {
            {"可乐","7"},//coke
            {"生菜番茄奶酪汉堡","a,4,5,6"},

            {"生菜番茄汉堡","a,4,5"},
            {"生菜奶酪汉堡","a,4,6"},
            {"番茄奶酪汉堡","a,5,6"},

            {"生菜汉堡","a,4"},
            {"番茄汉堡","a,5"},
            {"奶酪汉堡","a,6"},

            {"汉堡","a"},
            {"橙汁","8"},
            {"薯条","13"},
            {"蛋糕","10"},
            {"咖啡","12"},
            {"苹果派","9"},
            {"冰淇淋","11"},
            {"空",""}


    };
    public static MyGame mGame;
    @Override
    public void create() {
        stage = new MyStage();
        Assets.load();

        burgerData = new BurgerData();
        levelData = new LevelData();
        shapeRenderer = new ShapeRenderer();
    }

    LoadingProgressBar loadingProgressBar;
    boolean progressReady = false;
    boolean loadingReady = false;
    @Override
    public void render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Two phases: while loading, the loading stage is stepped by hand; afterwards the current
        // Screen renders.
        if (hasLoaded == false)
        {
            stage.act();
            stage.draw();

            // assetManager.update() loads a slice and returns true only when the whole queue is
            // finished. The loading stage is disposed only after the new screen is set.
            if (Assets.assetManager.update() && hasLoaded == false) {
                hasLoaded = true;
                Assets.getGameAtlas();
                Assets.getMusic();
                setScreen(new LevelScreen());
                stage.dispose();
            } else if (loadingReady == false && Assets.isLoadingAtlasReady()) {
                loadingReady = true;
                Assets.getLoading();
                if (progressReady == false) {
                    progressReady = true;
                    new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);
                    new TImage(Assets.menuAtlas.findRegion("title"+MyGame.getSuffix())).add(stage).pos(427,350,Align.center);

                    new TImage(Assets.loading[0]).add(stage).pos(427,150,Align.center);

                    loadingProgressBar = new LoadingProgressBar();
                    loadingProgressBar.setPosition(298,89);
                    stage.addActor(loadingProgressBar);

                }
            }
            // The bar stays null until the loading atlas is ready. getProgress runs from 0 to 1.
            if (loadingProgressBar != null) {
                loadingProgressBar.setProgress(Assets.assetManager.getProgress());
            }
        }
        else {
            super.render();
        }
    }

    public static String getSuffix() {
        // Returns "" for Chinese and "_en" otherwise; callers append it to region names to pick
        // localized images.
        return MyGame.mHandler.isChinese() ? "" : "_en";
    }

    /**
     * The size is fixed from the full region at construction, and setProgress crops the region's
     * width. For example, a 250 px bar at progress 0.4 draws 100 px. The region is
     * Assets.loading[1] itself, not a copy, so cropping changes it.
     */
    public class LoadingProgressBar extends Actor{

        TextureRegion textureRegion;

        public LoadingProgressBar() {
            textureRegion = Assets.loading[1];
            setSize(textureRegion.getRegionWidth(),textureRegion.getRegionHeight());
            // Starts at zero width, so nothing shows before the first progress update.
            setProgress(0);
        }

        public void setProgress(float progress) {
            textureRegion.setRegionWidth((int)(getWidth() * progress));
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // The region is drawn at its own, cropped size rather than the actor size, so the
            // visible width follows the progress.
            batch.draw(textureRegion,getX(),getY());
        }
    }
}
