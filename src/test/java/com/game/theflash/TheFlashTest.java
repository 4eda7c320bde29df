/*
 * Tests the UI helpers on a real MyStage over a Batch that does nothing, since headless has no GL.
 * touch turns y-up stage points into screen points with 480 - y and plays them as a touch down,
 * drags and a touch up. Each test builds actors, sends touches or keys, and checks positions or
 * the clicks counter.
 */
package com.game.theflash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Input goes through a real Stage; GL and the batch do nothing, since headless has no GL. */
public class TheFlashTest {
	static HeadlessApplication app;
	MyStage stage;
	/**
	 * JUnit makes a new instance for each test, so clicks starts at zero.
	 */
	int clicks;

	@BeforeClass
	public static void startGdx() {
		// An 854x480 screen: one pixel per world unit, screen y running downward.
		app = Headless.start(0);
	}

	@AfterClass
	public static void stopGdx() {
		app.exit();
	}

	@Before
	public void makeStage() {
		stage = new MyStage(Headless.nothing(Batch.class));
	}

	/**
	 * Takes x, y pairs: the first is the touch down and the last the touch up, and every pair
	 * after the first is also a drag. So touch(210, 110, 240, 150, 260, 170) drags to (240, 150)
	 * and then (260, 170).
	 */
	void touch(float... xy) {
		stage.touchDown((int) xy[0], 480 - (int) xy[1], 0, 0);
		for (int i = 2; i < xy.length; i += 2) stage.touchDragged((int) xy[i], 480 - (int) xy[i + 1], 0);
		stage.touchUp((int) xy[xy.length - 2], 480 - (int) xy[xy.length - 1], 0, 0);
	}

	TImage image() {
		TImage image = new TImage(new TextureRegion());
		image.setSize(100, 50);
		return image;
	}

	@Test
	public void bezierMoveFollowsTheCurveToItsEndPoint() {
		Actor actor = new Actor();
		BezierMoveAction action = new BezierMoveAction();
		// A curve through (0, 0), (100, 200) and (200, 0) over 2 s. At 1 s, t is 0.5 and the point
		// is 0.25 of (0, 0) plus 0.5 of (100, 200) plus 0.25 of (200, 0), which is (100, 100). A
		// further 1.5 s passes the end and leaves the actor at (200, 0).
		action.setBezierPoints(new ArrayList<>(Arrays.asList(new Vector2(0, 0), new Vector2(100, 200), new Vector2(200, 0))));
		action.setDuration(2);
		actor.addAction(action);
		actor.act(1);
		assertEquals(100, actor.getX(), 0.01f);
		assertEquals(100, actor.getY(), 0.01f);
		actor.act(1.5f);
		assertEquals(200, actor.getX(), 0.01f);
		assertEquals(0, actor.getY(), 0.01f);
	}

	@Test
	public void tImageButtonFiresOnClick() {
		// The 100x50 image at (200, 100) covers x 200 to 300 and y 100 to 150, so only the first
		// touch lands on it.
		image().pos(200, 100).add(stage).isButton(image -> clicks++, 1);
		touch(250, 120);
		touch(50, 20);
		assertEquals(1, clicks);
	}

	@Test
	public void tImageDragMovesIt() {
		TImage image = image().pos(200, 100).add(stage).drag();
		// The finger moves by (50, 60), so the image moves from (200, 100) to (250, 160).
		touch(210, 110, 240, 150, 260, 170);
		assertEquals(250, image.getX(), 0.01f);
		assertEquals(160, image.getY(), 0.01f);
	}

	@Test
	public void buttonGroupFiresItsListener() {
		ButtonGroup group = new ButtonGroup(image(), g -> clicks++);
		group.setPosition(300, 300);
		stage.addActor(group);
		touch(320, 320);
		assertEquals(1, clicks);
	}

	@Test
	public void checkButtonRunsItsActionOnClick() {
		final CheckButton button = new CheckButton(new TextureRegion(), new TextureRegion());
		button.setSize(60, 60);
		button.setAction(() -> button.setCheck(!button.isActivited));
		stage.addActor(button);
		touch(30, 30);
		assertEquals(false, button.isActivited);
	}

	@Test
	public void backKeyRunsTheKeyAction() {
		stage.setMyKeyAction(keycode -> clicks++);
		// Only the back key runs the action.
		stage.keyDown(Keys.A);
		stage.keyDown(Keys.BACK);
		assertEquals(1, clicks);
	}

	@Test
	public void disabledScrollPaneIgnoresDrags() {
		MyScrollPane[] panes = new MyScrollPane[2];
		for (int i = 0; i < 2; i++) {
			Group content = new Group();
			content.setSize(100, 1000);
			panes[i] = new MyScrollPane(content);
			panes[i].setBounds(i * 400, 0, 100, 200);
			// validate lays each pane out so that its scroll limits exist before the touches.
			panes[i].validate();
			stage.addActor(panes[i]);
		}
		panes[1].setDisableScroll(true);
		// Each drag moves up 100 units over a pane whose content is 800 units taller than the
		// pane, so the enabled pane scrolls.
		for (int i = 0; i < 2; i++) touch(i * 400 + 50, 50, i * 400 + 50, 100, i * 400 + 50, 150);
		assertTrue(panes[0].getScrollY() > 0);
		assertEquals(0, panes[1].getScrollY(), 0);
	}

	@Test
	public void intersectionStaysInsideBothRectangles() {
		Rectangle first = new Rectangle(100, 100, 100, 100);
		// Entering from the left and reaching past the right edge, from below and from above.
		assertEquals(new Rectangle(100, 150, 100, 50), MyUtils.Intersect(first, new Rectangle(50, 150, 300, 100)));
		assertEquals(new Rectangle(100, 100, 100, 100), MyUtils.Intersect(first, new Rectangle(50, 50, 300, 300)));
		// Entering from below inside the width, reaching past the top.
		assertEquals(new Rectangle(150, 100, 20, 100), MyUtils.Intersect(first, new Rectangle(150, 50, 20, 300)));
	}
}
