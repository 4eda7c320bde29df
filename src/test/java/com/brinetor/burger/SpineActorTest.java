/*
 * Checks that SpineActor plays the animation that matches its expression index. It uses a skeleton
 * written to a temp file with one bone and four empty animations, so no game assets are needed.
 */
package com.brinetor.burger;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SpineActorTest {

	@Test
	public void patienceIntervalPicksTheExpression() throws Exception {
		File file = File.createTempFile("role", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), ("{\"bones\":[{\"name\":\"root\"}],\"animations\":"
				+ "{\"happy\":{},\"normal\":{},\"sad\":{},\"angry\":{}}}").getBytes());
		// Slot 0 of the shared Assets.skeletonData is replaced and stays replaced for later tests
		// until BurgerPlay.start reads the skeletons again.
		Assets.skeletonData[0] = new SkeletonJson(new AtlasAttachmentLoader(new TextureAtlas()))
				.readSkeletonData(new FileHandle(file));
		SpineActor actor = new SpineActor(0);
		// A new actor plays happy at index 0; changeExp(2) takes effect on act, giving sad.
		assertEquals("happy", actor.state.getCurrent(0).getAnimation().getName());
		actor.changeExp(2);
		actor.act(0.1f);
		assertEquals(2, actor.getExpIndex());
		assertEquals("sad", actor.state.getCurrent(0).getAnimation().getName());
	}
}
