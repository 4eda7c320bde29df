/*
 * Checks that MyAssetUtil.loadAssets reads a group's files.txt and queues each listed path on an
 * AssetManager, under the asset type its folder implies.
 */
package com.ralrofen.hanbao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class MyAssetUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The group is a temporary folder given by its absolute path; queueing reads only files.txt.
     */
    @Test
    public void loadAssetsQueuesEveryFileOfTheGroupByItsFolder() throws Exception {
        // A headless backend sets up the Gdx globals that file handles and the AssetManager rely
        // on.
        new HeadlessApplication(new ApplicationAdapter() {
        });
        File dir = tmp.newFolder("grp");
        // There are six lines: one ends in \r\n and one is blank. Five queued assets means the
        // blank line is skipped and the carriage return is trimmed.
        Files.write(new File(dir, "files.txt").toPath(),
                "image/bg.jpg\r\natlas/common.atlas\nfnt/tiao.fnt\n\nsound/btn.mp3\nmusic/bgm.mp3\n".getBytes());
        String group = dir.getAbsolutePath();
        AssetManager am = new AssetManager();

        MyAssetUtil.loadAssets(am, group);

        // Assets are counted while still queued, before any update, so none of the listed files
        // needs to exist.
        assertEquals(5, am.getQueuedAssets());
        assertTrue(am.contains(group + "/image/bg.jpg", Texture.class));
        assertTrue(am.contains(group + "/atlas/common.atlas", TextureAtlas.class));
        assertTrue(am.contains(group + "/fnt/tiao.fnt", BitmapFont.class));
        assertTrue(am.contains(group + "/sound/btn.mp3", Sound.class));
        assertTrue(am.contains(group + "/music/bgm.mp3", Music.class));
    }
}
