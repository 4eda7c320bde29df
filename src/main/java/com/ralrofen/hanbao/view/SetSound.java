/*
 * Builds a settings dialog with two switch rows, one for sound effects and one for background
 * music, plus a close button, and keeps each switch in step with the values stored in DataManager.
 * The dialog starts at scale 0. showDialog re-reads the stored values, grows the dialog and then
 * pops its three buttons one after another; removeDialog shrinks it and hides the screen's zhezhao
 * overlay. Tapping a row's image flips its flag, saves it and slides that row's bar, and draw
 * sizes each lit strip from where its bar currently sits.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralrofen.hanbao.manager.DataManager;
import com.ralrofen.hanbao.screens.MenuScreen;
import com.ralrofen.hanbao.utils.Constant;
import com.ralrofen.hanbao.utils.LogHelper;
import com.ralrofen.hanbao.utils.TImage;

import java.util.ArrayList;
import java.util.Iterator;

public class SetSound extends Group implements Constant {
	private MenuScreen menuScreen;
	/**
	 * Distance of each bar left of 138 px, recomputed in draw every frame and read nowhere else.
	 */
	private float soundOffset;
	private float musicOffset;
	private boolean bSound;// 是否播放音效
	private boolean bMusic;// 是否播放背景音乐
	private Texture onTexture;// 开关打开的texture
	private Group soundGroup;// 音效group
	private Group musicGroup;// 音乐group
	private TImage soundImage;// 音效texture
	private TImage musicImage;// 音乐texture
	private TProgress soundOn;// 音效打开时的块儿
	private TProgress musicOn;// 音乐打开时的块儿
	private TImage soundBar;// 音效的bar
	private TImage musicBar;// 音乐的bar
	private ArrayList<Actor> btnActors;// 所有button的集合
	/**
	 * Position in btnActors of the next button to pop; showDialog resets it to 0 and each pop's
	 * delayed callback advances it.
	 */
	private int surprise;// surprise index
	/**
	 * 构造函数
	 * 
	 * @param menuScreen
	 */
	public SetSound(final MenuScreen menuScreen) {
		this.menuScreen = menuScreen;
		soundOffset = 0;
		musicOffset = 0;
		bSound = true;
		bMusic = true;
		btnActors = new ArrayList<Actor>();
		// The stored values replace the defaults set just above, so the switches open in their
		// saved states.
		bSound = DataManager.getInstance().getSound();
		bMusic = DataManager.getInstance().getMusic();
		onTexture = menuScreen.getRealTexture("on.png");
		TImage bj = new TImage(menuScreen.getTexture("pausebj.png"));
		// 设置本身的属性
		setSize(bj.getWidth(), bj.getHeight());
		// Centers the dialog on the point (427, 240), using the background's size as its own.
		setPosition(427, 240, Align.center);
		// 创建对象
		soundGroup = new Group();
		musicGroup = new Group();
		soundImage = new TImage(menuScreen.getTexture("sound.png"));
		musicImage = new TImage(menuScreen.getTexture("music.png"));
		soundGroup.setSize(soundImage.getWidth(), soundImage.getHeight());
		musicGroup.setSize(musicImage.getWidth(), musicImage.getHeight());
		soundOn = new TProgress(onTexture);
		musicOn = new TProgress(onTexture);
		soundBar = new TImage(menuScreen.getTexture("btnMS.png"));
		musicBar = new TImage(menuScreen.getTexture("btnMS.png"));
		// 设置位置
		soundGroup.setPosition(128, 78);
		musicGroup.setPosition(128, 145);
		soundOn.setRegion(60, 24, soundOn.getWidth(), soundOn.getHeight());
		musicOn.setRegion(60, 24, musicOn.getWidth(), musicOn.getHeight());
		// A switch that is on puts its bar at getOffset(false) = 125, and one that is off puts it
		// at getOffset(true) = 60. showDialog repeats this so the bars match the stored values
		// whenever the dialog reopens.
		soundBar.setPosition(getOffset(!bSound), -1);
		musicBar.setPosition(getOffset(!bMusic), -1);
		// The bar and the lit strip ignore touches, so a tap on them falls through to the row
		// image beneath, which holds the click listener.
		soundBar.setTouchable(Touchable.disabled);
		musicBar.setTouchable(Touchable.disabled);
		soundOn.setTouchable(Touchable.disabled);
		musicOn.setTouchable(Touchable.disabled);
		// 关闭button
		TButton btnClose = new TButton(menuScreen.getRegion("btnClose.png"),
				menuScreen);
		// Places the close button over the top right corner, partly outside the background, with
		// both offsets taken from the button's height.
		btnClose.setPosition(getWidth() - btnClose.getHeight() / 1.5f,
				getHeight() - btnClose.getHeight() * .7f);
		// 将各种widget添加到各种容器中
		soundGroup.addActor(soundImage);
		musicGroup.addActor(musicImage);
		soundGroup.addActor(soundOn);
		musicGroup.addActor(musicOn);
		soundGroup.addActor(soundBar);
		musicGroup.addActor(musicBar);
		// 将各种自容器加入到dialog中
		addActor(bj);
		addActor(musicGroup);
		addActor(soundGroup);
		addActor(btnClose);
		// 设置缩放
		setOrigin(Align.center);
		soundGroup.setOrigin(Align.center);
		musicGroup.setOrigin(Align.center);
		// Everything starts at scale 0, so the dialog is invisible until showDialog grows it; the
		// rows scale around their centers.
		setScale(0);
		btnClose.setScale(0);
		soundGroup.setScale(0);
		musicGroup.setScale(0);
		// The order of this list is the order in which surprise pops the buttons: music row, sound
		// row, then close.
		btnActors.add(musicGroup);
		btnActors.add(soundGroup);
		btnActors.add(btnClose);
		// 监听事件
		btnClose.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				removeDialog();

				super.clicked(event, x, y);
			}
		});
		soundImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The target is read before flipping: on moves the bar to 60, off moves it to 125.
				// An unfinished slide is dropped, and moveBy covers the distance from where the
				// bar is now.
				float endX = getOffset(bSound);
				bSound = !bSound;
				LogHelper.log(getClass().getName() + " 现在音效的状态是："
						+ bSound + "移动方向是：" + endX);
				DataManager.getInstance().setSound(bSound);
				soundBar.clearActions();
				soundBar.addAction(Actions.moveBy(endX - soundBar.getX(), 0,
						.15f));
			}
		});
		musicImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				float endX = getOffset(bMusic);
				bMusic = !bMusic;
				LogHelper.log(getClass().getName() + " 现在音效的状态是："
						+ bMusic + "移动方向是：" + endX);
				// Same flow as the sound switch, but the new value is saved through setMusic with
				// a second argument of 0.
				DataManager.getInstance().setMusic(bMusic, 0);
				musicBar.clearActions();
				musicBar.addAction(Actions.moveBy(endX - musicBar.getX(), 0,
						.15f));
			}
		});
	}

	/**
	 * 得到本次的偏差距离
	 * 
	 * @param left
	 * @return
	 */
	public int getOffset(boolean left) {
		// Maps a flag to a bar x: true gives 60, the off position, and false gives 125, the on
		// position. Callers pass the negated state to place a bar and the current state to find a
		// slide target.
		return left ? 60 : 125;
	}

	/**
	 * 显示dialog
	 */
	public void showDialog() {
		// Marks the menu as showing the settings, then raises the overlay and afterwards this
		// dialog, so the dialog ends up in front of it.
		menuScreen.showSet = true;
		menuScreen.zhezhao.toFront();
		bSound = DataManager.getInstance().getSound();
		bMusic = DataManager.getInstance().getMusic();
		soundBar.setPosition(getOffset(!bSound), -1);
		musicBar.setPosition(getOffset(!bMusic), -1);
		SetSound.this.toFront();
		menuScreen.zhezhao.setVisible(true);
		// After the 0.2 s grow, the scale is set to exactly 1 and the button pop chain starts from
		// index 0.
		addAction(Actions.sequence(Actions.scaleTo(1f, 1f, .2f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						setScale(1);
						surprise = 0;
						surprise();
					}
				})));
	}

	/**
	 * 依次弹出各button
	 */
	private void surprise() {
		// Pops btnActors[surprise] with a 0.5 s elastic scale and, in parallel, schedules the next
		// pop 0.05 s later. With three buttons the pops start at 0, 0.05 and 0.10 s and overlap.
		// The chain ends once the index reaches the list size.
		if (surprise < btnActors.size()) {
			Actor tActor = btnActors.get(surprise);
			tActor.addAction(Actions.parallel(Actions.scaleTo(1, 1, .5f,
					Interpolation.elasticOut),
					Actions.sequence(Actions.delay(.05f), Actions
							.run(new Runnable() {
								@Override
								public void run() {
									surprise++;
									surprise();
								}
							}))));
		}
	}

	/**
	 * 移除dialog
	 */
	public void removeDialog() {
		menuScreen.showSet = false;
		// Child buttons drop to scale 0 at once, so the next showDialog can pop them again. The
		// dialog itself then shrinks over 0.3 s before the overlay is hidden.
		for (Actor a : btnActors) {
			a.setScale(0);
		}
		addAction(Actions.sequence(Actions.scaleTo(0, 0, .3f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						menuScreen.zhezhao.setVisible(false);
						setScale(0);
					}
				})));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// soundOffset is how far the bar sits left of 138, so the lit width 123 - soundOffset equals
		// bar x - 15: 110 px when on (x=125), 45 px when off (x=60). The width follows the bar
		// while it slides.
		soundOffset = 138 - soundBar.getX();
		soundOn.setRegion(soundOn.getX(), .0f, 123 - soundOffset,
				soundOn.getHeight());
		musicOffset = 138 - musicBar.getX();
		musicOn.setRegion(musicOn.getX(), .0f, 123 - musicOffset,
				musicOn.getHeight());
	}
}
