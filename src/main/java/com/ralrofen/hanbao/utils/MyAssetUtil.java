/*
 * Turns a group name into AssetManager paths: loadAssets reads the group's list and queues each
 * entry with a type taken from its first folder, and the getters rebuild those same paths. An
 * asset must be both listed and fully loaded before a getter can fetch it.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Asset groups are folders: group/files.txt lists, one per line and relative to the group, every
 * file the group loads. The sub folder gives the type: image, atlas, fnt, sound, music.
 */
public class MyAssetUtil {

    /**
     * Only queues the files; the caller drives loading with update().
     */
    public static void loadAssets(AssetManager am, String group) {
        // Splitting on newline alone leaves a carriage return where lines end in CRLF, and trim
        // removes it, while blank lines are skipped.
        for (String line : Gdx.files.internal(group + "/files.txt").readString("UTF-8").split("\n")) {
            String path = line.trim();
            if (path.length() > 0) {
                am.load(group + "/" + path, typeOf(path));
            }
        }
    }

    private static Class<?> typeOf(String path) {
        // Each path needs a slash, since without one indexOf gives -1 and substring throws; for
        // example "sound/click.mp3" gives "sound" and so Sound.class.
        switch (path.substring(0, path.indexOf('/'))) {
            case "image":
                return Texture.class;
            case "atlas":
                return TextureAtlas.class;
            case "fnt":
                return BitmapFont.class;
            case "sound":
                return Sound.class;
            case "music":
                return Music.class;
        }
        throw new IllegalArgumentException("Unknown asset folder: " + path);
    }

    public static Texture getTexture(AssetManager am, String group, String name) {
        // Here name carries its own extension, for example "bg.png", whereas the other getters
        // append theirs.
        return am.get(group + "/image/" + name, Texture.class);
    }

    public static TextureAtlas getTextureAtlas(AssetManager am, String group, String name) {
        return am.get(group + "/atlas/" + name + ".atlas", TextureAtlas.class);
    }

    public static BitmapFont getBitmapFont(AssetManager am, String group, String name) {
        return am.get(group + "/fnt/" + name + ".fnt", BitmapFont.class);
    }

    public static Sound getSound(AssetManager am, String group, String name) {
        return am.get(group + "/sound/" + name + ".mp3", Sound.class);
    }

    public static Music getMusic(AssetManager am, String group, String name) {
        return am.get(group + "/music/" + name + ".mp3", Music.class);
    }
}
