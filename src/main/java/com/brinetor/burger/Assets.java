/*
 * Queues every game asset on one shared libGDX AssetManager and, once the manager reports them
 * loaded, copies them into static fields that the rest of the game reads. load() only queues work:
 * the menu atlas, both music tracks, every sound in SoundsName, the main atlas, one Spine atlas
 * per role_name entry, two focus textures and four fonts. The getter methods must run only after
 * the assets they need have finished loading. getLoading needs only menu.txt, which
 * isLoadingAtlasReady checks, while getGameAtlas and getMusic need the rest. dispose releases the
 * cached objects and then clears the manager.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.game.theflash.MyUtils;

import java.util.HashMap;

public class Assets {

    /**
     * Every asset is keyed by the exact path string given to load, so each get call must repeat
     * that same string.
     */
    public static AssetManager assetManager = new AssetManager();
    public static TextureAtlas.AtlasRegion[] loading = new TextureAtlas.AtlasRegion[2];
    public static TextureAtlas.AtlasRegion back;

    public static TextureAtlas mainAtlas, menuAtlas;
    /**
     * Each array's length sets how many numbered frames getMultRegion looks up for it; goldRegion,
     * for example, asks for "gold" frames 0 through 5.
     */
    public static TextureAtlas.AtlasRegion[] goldRegion = new TextureAtlas.AtlasRegion[6];
    public static TextureAtlas.AtlasRegion[] diamondRegion = new TextureAtlas.AtlasRegion[6];
    public static TextureAtlas.AtlasRegion[] btn_level = new TextureAtlas.AtlasRegion[2];
    public static TextureAtlas.AtlasRegion[] dialog_star = new TextureAtlas.AtlasRegion[2];
    public static TextureAtlas.AtlasRegion[] item_enable = new TextureAtlas.AtlasRegion[2];
    public static TextureAtlas.AtlasRegion[] item_disable = new TextureAtlas.AtlasRegion[2];
    public static TextureAtlas.AtlasRegion[] dot = new TextureAtlas.AtlasRegion[2];
    public static TextureAtlas.AtlasRegion[] patient = new TextureAtlas.AtlasRegion[2];

    /**
     * Filled by getAllSounds and keyed by the bare names from SoundsName, without the folder or
     * the extension.
     */
    public static HashMap<String, Sound> allsounds = new HashMap<String, Sound>();
    public static Sound sound_btnDown;

    public static Music music_bgmain, music_menu;

    /**
     * Holds one entry per role_name in the same order, so skeletonData[2] is built from "man".
     */
    public static SkeletonData[] skeletonData = new SkeletonData[6];
    public static BitmapFont font;
    public static final String FONT_PATH = "font/";
    public static BitmapFont fz12Font, fz14Font, fz20Font, fz24Font;
    public static TextureRegion focus, focus_square;

    public static Label.LabelStyle fz24Style, fz20Style, fz14Style, fz12Style, titleLabelStyle;

    /**
     * Each name is used for both spine/<name>.atlas and spine/<name>.json, so both files must
     * exist.
     */
    public static final String[] role_name = {"boy1", "girl", "man", "old_man", "woman1", "woman2"};

    /**
     * Each name maps to sounds/<name>.mp3 both when queued and when fetched, so adding a name here
     * loads it and puts it in allsounds.
     */
    public static final String[] SoundsName = {"beef_burn", "beef_cook", "btnDown",
                "chips_frying", "client_pays", "coke", "fail", "get_coins", "girl1",
                "girl2", "icecream", "juice", "little_boy1", "little_boy2", "little_girl1",
                "little_girl2", "man1", "man2", "old_man1", "old_man2", "pick_product",
                "product_finish", "put_on_sandwich", "rubbish", "star", "star1", "star2",
                "star3", "success", "upgrade", "woman1", "woman2", "receive"};


    static final String SPINE_PATH = "spine/";

    public static void load() {

        assetManager.load("menu.txt", TextureAtlas.class);
        loadMusic();
        assetManager.load("main.txt", TextureAtlas.class);

       // Only the atlases go through the manager; the matching skeleton JSON files are read
       // directly in getGameAtlas.
       for (int i = 0; i < role_name.length; i++) {
            assetManager.load(SPINE_PATH + role_name[i] + ".atlas", TextureAtlas.class);
        }

        assetManager.load("focus.png", Texture.class);
        assetManager.load("focus_square.png", Texture.class);
        assetManager.load(FONT_PATH + "fz24.fnt", BitmapFont.class);
        assetManager.load(FONT_PATH + "fz20.fnt", BitmapFont.class);
        assetManager.load(FONT_PATH + "fz14.fnt", BitmapFont.class);
        assetManager.load(FONT_PATH + "fz12.fnt", BitmapFont.class);
        // Registers the manager with Texture so that managed textures it loaded can be reloaded
        // through it after the GL context is lost.
        Texture.setAssetManager(assetManager);

    }

    /**
     * Queues the two tracks and then chains to loadSounds, so a single call to load() covers all
     * audio.
     */
    public static void loadMusic() {
        assetManager.load("sounds/bgm_game.mp3", Music.class);
        assetManager.load("sounds/bgm_menu.mp3", Music.class);
        loadSounds();
    }

    public static void loadSounds() {
        for (int i = 0; i < SoundsName.length; i++) {
            assetManager.load("sounds/" + SoundsName[i] + ".mp3", Sound.class);
        }
    }

    /**
     * Must run only after loading completes, because AssetManager.get fails for an asset that is
     * not loaded yet. sound_btnDown is cached only after the map is filled.
     */
    public static void getAllSounds() {
        for (int i = 0; i < SoundsName.length; i++) {
            allsounds.put(SoundsName[i], assetManager.get("sounds/" + SoundsName[i] + ".mp3", Sound.class));
        }
        sound_btnDown = getSound("btnDown");
    }


    /**
     * Returns null for a name not in SoundsName, or for any name before getAllSounds has run.
     */
    public static Sound getSound(String sound_name) {
        return allsounds.get(sound_name);
    }


    /**
     * Needs only menu.txt, so it can run as soon as isLoadingAtlasReady is true while other assets
     * are still loading. It fills loading[0..1] and back.
     */
    public static void getLoading() {

        menuAtlas = assetManager.get("menu.txt", TextureAtlas.class);
        getMultRegion(menuAtlas, loading, "loading");
        back = menuAtlas.findRegion("back");
    }

    public static boolean isLoadingAtlasReady() {
        return assetManager.isLoaded("menu.txt");
    }

    /**
     * Requires the main atlas, every Spine atlas, both focus textures and all four fonts to be
     * loaded.
     */
    public static void getGameAtlas() {

        for (int i = 0; i < role_name.length; i++) {
            TextureAtlas textureAtlas = assetManager.get(SPINE_PATH + role_name[i] + ".atlas", TextureAtlas.class);
            // The JSON reader resolves skeleton attachments from that role's atlas, and scale 1
            // keeps the exported sizes.
            SkeletonJson json = new SkeletonJson(textureAtlas);
            json.setScale(1);
            skeletonData[i] = json.readSkeletonData(Gdx.files.internal(SPINE_PATH + role_name[i] + ".json"));
        }
        mainAtlas = assetManager.get("main.txt", TextureAtlas.class);

        getMultRegion(mainAtlas, goldRegion, "gold");
        getMultRegion(mainAtlas, diamondRegion, "diamond");
        getMultRegion(mainAtlas, btn_level, "btn_level");
        getMultRegion(mainAtlas, dialog_star, "dialog_star");
        getMultRegion(mainAtlas, item_enable, "item_enable");
        getMultRegion(mainAtlas, item_disable, "item_disable");
        getMultRegion(mainAtlas, dot, "dot");
        getMultRegion(mainAtlas, patient, "patient");

        fz24Font = assetManager.get(FONT_PATH + "fz24.fnt", BitmapFont.class);
        fz20Font = assetManager.get(FONT_PATH + "fz20.fnt", BitmapFont.class);
        fz14Font = assetManager.get(FONT_PATH + "fz14.fnt", BitmapFont.class);
        fz12Font = assetManager.get(FONT_PATH + "fz12.fnt", BitmapFont.class);


        // Linear filtering keeps glyphs smooth when labels are drawn scaled.
        fz24Font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fz20Font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fz14Font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fz12Font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fz24Style = new Label.LabelStyle(fz24Font, Color.WHITE);
        fz20Style = new Label.LabelStyle(fz20Font, Color.WHITE);
        fz14Style = new Label.LabelStyle(fz14Font, Color.WHITE);
        fz12Style = new Label.LabelStyle(fz12Font, Color.WHITE);

        // Shares the 24 font with fz24Style but takes its colour from MyUtils.getColor instead of
        // white.
        titleLabelStyle = new Label.LabelStyle(fz24Font, MyUtils.getColor(1, 54, 81, 255));

        Texture focusTexture = assetManager.get("focus.png", Texture.class);
        Texture focus_squareTexture = assetManager.get("focus_square.png", Texture.class);
        // Nearest filtering keeps the edges of the focus images hard when they are scaled.
        focusTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        focus_squareTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        focus = new TextureRegion(focusTexture);
        focus_square = new TextureRegion(focus_squareTexture);

    }

    public static TextureRegion[] getRegions(TextureAtlas atlas, String name, int num) {
        return MyUtils.getSplitTextureRegions(atlas.findRegion(name), num);
    }

    /**
     * For each i below num, this first tries the atlas's indexed lookup of name with index
     * i+offset. If that returns null, it falls back to a region named name with the number
     * appended. For "dot" at i=1 and offset 0, it tries "dot" index 1 and then "dot1". A slot
     * whose lookups both fail stays null, and num must not exceed the array length.
     */
    public static void getMultRegion(TextureAtlas textureAtlas, TextureAtlas.AtlasRegion[] atlasRegions, String name, int num, int offset) {

        for (int i = 0; i < num; i++) {
            atlasRegions[i] = textureAtlas.findRegion(name, i + offset);
            if (atlasRegions[i] == null) {
                atlasRegions[i] = textureAtlas.findRegion(name + (i + offset));
            }
        }
    }

    /**
     * Fills the whole array, starting at frame number 0.
     */
    public static void getMultRegion(TextureAtlas textureAtlas, TextureAtlas.AtlasRegion[] atlasRegions, String name) {
        getMultRegion(textureAtlas, atlasRegions, name, atlasRegions.length, 0);
    }

    public static void getMultRegion(TextureAtlas textureAtlas, TextureAtlas.AtlasRegion[] atlasRegions, String name, int num) {
        getMultRegion(textureAtlas, atlasRegions, name, num, 0);
    }

    /**
     * The null check on music_bgmain makes this run its body once; later calls do nothing, so the
     * sounds are fetched a single time.
     */
    public static void getMusic() {
        if (music_bgmain == null) {
            music_bgmain = assetManager.get("sounds/bgm_game.mp3");
            music_menu = assetManager.get("sounds/bgm_menu.mp3");

            getAllSounds();

        }
    }

    /**
     * Requires getGameAtlas to have run, because the fonts and mainAtlas are used without null
     * checks; the music is null-checked, so getMusic need not have run.
     */
    public static void dispose() {

        if (music_bgmain != null)
            music_bgmain.dispose();
        if (music_menu != null)
            music_menu.dispose();

        fz24Font.dispose();
        fz20Font.dispose();
        fz14Font.dispose();
        fz12Font.dispose();

        mainAtlas.dispose();
        // Releases the rest that the manager loaded: atlases, textures and sounds.
        assetManager.clear();
    }

}
