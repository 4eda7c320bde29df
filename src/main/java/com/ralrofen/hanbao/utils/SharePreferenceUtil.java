/*
 * Saves and loads single keys in one named store; int and long loads fall back to 0 for a missing
 * key, while the boolean load takes the caller's default.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * libGDX Preferences under the given name. Every save is flushed at once.
 */
public class SharePreferenceUtil {
    private Preferences preferences;

    public SharePreferenceUtil(String name) {
        // Needs Gdx.app, so construct it only after the application has started.
        preferences = Gdx.app.getPreferences(name);
    }

    public void saveSharedPreferences(String key, int value) {
        preferences.putInteger(key, value).flush();
    }

    public void saveSharedPreferences(String key, long value) {
        preferences.putLong(key, value).flush();
    }

    public void saveSharedPreferences(String key, boolean value) {
        preferences.putBoolean(key, value).flush();
    }

    public int loadIntSharedPreference(String key) {
        // A stored 0 and a missing key cannot be told apart here.
        return preferences.getInteger(key, 0);
    }

    public long loadLongSharedPreference(String key) {
        return preferences.getLong(key, 0);
    }

    public boolean loadBooleanSharedPreference(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
