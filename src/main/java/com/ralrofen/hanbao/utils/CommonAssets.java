/*
 * Wraps one AssetManager for the "common" asset group: load queues that group through MyAssetUtil,
 * and getSound looks a sound up from the same manager and group.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class CommonAssets {
    public boolean isLoadingFinish = false;
    public AssetManager assetManager;

    public CommonAssets() {
        assetManager = new AssetManager();
    }

    public void load() {
        MyAssetUtil.loadAssets(assetManager, "common");
    }

    public Sound getSound(String name) {
        return MyAssetUtil.getSound(assetManager, "common", name);
    }
}
