package com.ralrofen.hanbao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.Test;

public class SharePreferenceUtilTest {

    @Test
    public void readsBackWhatItSaved() {
        new HeadlessApplication(new ApplicationAdapter() {
        });
        SharePreferenceUtil prefs = new SharePreferenceUtil("HanBaoTest");
        prefs.saveSharedPreferences("maxLv", 12);
        prefs.saveSharedPreferences("time3", 4567890123L);
        prefs.saveSharedPreferences("guide0", true);

        SharePreferenceUtil again = new SharePreferenceUtil("HanBaoTest");
        assertEquals(12, again.loadIntSharedPreference("maxLv"));
        assertEquals(4567890123L, again.loadLongSharedPreference("time3"));
        assertTrue(again.loadBooleanSharedPreference("guide0", false));
        assertEquals(0, again.loadIntSharedPreference("missing"));
    }
}
