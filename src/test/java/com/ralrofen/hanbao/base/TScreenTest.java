/*
 * Tests how TScreen loads its assets and switches screens, using a TGame whose own loading screen
 * does nothing and which builds plain TScreens on request. setUp gives each test a fresh
 * AssetManager, an empty loading Group and a batch from Headless. The asset group is a temporary
 * folder whose files.txt lists one sound file, so loading really reads from disk.
 */
package com.ralrofen.hanbao.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.theflash.Headless;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class TScreenTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String group;
	private Batch batch;

	/** The asset group is a temporary folder, given by its absolute path, holding one sound. */
	@Before
	public void setUp() throws Exception {
		Headless.start(0);
		batch = Headless.nothing(Batch.class);
		File dir = tmp.newFolder("grp");
		new File(dir, "sound").mkdir();
		new File(dir, "sound/s.mp3").createNewFile();
		Files.write(new File(dir, "files.txt").toPath(), "sound/s.mp3\n".getBytes());
		group = dir.getAbsolutePath();
		// These TGame fields are static and shared by every screen, so they are replaced before
		// each test.
		TGame.assetManager = new AssetManager();
		TGame.loadingScreen = new Group();
	}

	private TGame game() {
		// createLoadingScreen is emptied so that setUp's Group stays as TGame.loadingScreen.
		// createScreen stores a new TScreen under the keyword, which changeScreen relies on when
		// the screen is missing.
		return new TGame(null) {
			@Override
			protected void createLoadingScreen() {
			}

			@Override
			public void createScreen(String keyword) {
				screens.put(keyword, new TScreen(this, group, batch));
			}
		};
	}

	@Test
	public void assignRunsOnceAfterTheAssetsLoad() throws Exception {
		final int[] assigned = {0};
		TScreen screen = new TScreen(game(), group, batch) {
			@Override
			public void assign() {
				super.assign();
				assertTrue(TGame.assetManager.isLoaded(group + "/sound/s.mp3", Sound.class));
				assigned[0]++;
			}
		};
		assertSame(screen.getRoot(), TGame.loadingScreen.getParent());
		// Renders until assign has run, for up to 200 frames with 5 ms sleeps that give the asset
		// loader time to finish.
		for (int i = 0; i < 200 && assigned[0] == 0; i++) {
			screen.render(0.016f);
			Thread.sleep(5);
		}
		// Two more frames after assign must not call it again, so the count has to stay at 1.
		screen.render(0.016f);
		screen.render(0.016f);
		assertEquals(1, assigned[0]);
		assertTrue(TGame.isLoadingFinish);
		assertNull(TGame.loadingScreen.getParent());
	}

	@Test
	public void changeScreenCreatesAMissingScreen() {
		TGame game = game();
		TScreen first = new TScreen(game, group, batch);
		first.changeScreen("other");
		TScreen other = TGame.screens.get("other");
		assertSame(other, game.getScreen());
		// A second change to the same keyword reuses the stored screen instead of building another
		// one.
		first.changeScreen("other");
		assertSame(other, TGame.screens.get("other"));
	}
}
