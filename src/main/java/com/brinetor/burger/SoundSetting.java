/*
 * Builds a settings panel with a music row stacked above a sound row. Each row holds a label
 * image, a fill bar and a knob. Clicking a row flips the matching Settings flag and slides its
 * knob over 0.15 s to x 125 for on or 60 for off. The music row also starts or stops the
 * background track, which MyGame.inGame chooses. Every draw reads the current knob positions and
 * crops both fill bars to match, so the bars follow the slide animation.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.theflash.MyUtils;
import com.ralrofen.hanbao.Settings;
import com.ralrofen.hanbao.utils.TImage;

public class SoundSetting extends Group{

    //设置音效或音乐开启关闭时的Group
    private Group soundGroup;
    private Group musicGroup;
    //设置音乐音效，开启或关闭时对应的图片
    private TImage soundImage;
    private TImage musicImage;
    //显示音乐或音效音量大小的进度条
    private MusicProgressBar soundOn;
    private MusicProgressBar musicOn;
    //音量到最大时进度条宽度
    private final int MAX_VOLUME = 123;
    //音乐和音效音量的大小,影响进度条宽度
    private int music;
    private int sound;
    //调节音效进度条的圆球
    private TImage soundBar;
    //调节音乐进度条的圆球
    private TImage musicBar;


    public SoundSetting() {
        soundGroup = new Group();
        musicGroup = new Group();

        soundImage = new TImage(PopWindows.getRegion("sound" + MyGame.getSuffix()));
        musicImage = new TImage(PopWindows.getRegion("music" + MyGame.getSuffix()));
        soundGroup.setSize(soundImage.getWidth(),soundImage.getHeight());
        musicGroup.setSize(musicImage.getWidth(),musicImage.getHeight());
        //显示音效和音乐的进读条
        soundOn = new MusicProgressBar(new TextureRegion(PopWindows.getRegion("on"+ MyGame.getSuffix())));
        musicOn = new MusicProgressBar(new TextureRegion(PopWindows.getRegion("on" + MyGame.getSuffix())));
        // The bars sit 60 px right of each row's label, inside the row group.
        soundOn.setPosition(60,0);
        musicOn.setPosition(60, 0);
        soundGroup.addActor(soundImage);
        soundGroup.addActor(soundOn);
        musicGroup.addActor(musicImage);
        musicGroup.addActor(musicOn);

        //控制不同状态时圆球的位置
        soundBar = new TImage(PopWindows.getRegion("btn_knod")).disableTouch().pos(getOffset(!Settings.getSound()), -1).add(soundGroup);
        musicBar = new TImage(PopWindows.getRegion("btn_knod")).disableTouch().pos(getOffset(!Settings.getMusic()), -1).add(musicGroup);

        //设置图标的位置
        soundGroup.setPosition(0, 0);
        // The music row sits 65 px above the sound row. The panel height uses the music row's top
        // so it covers both rows, while its width comes from the music row alone.
        musicGroup.setPosition(0, 65);

        addActor(musicGroup);
        addActor(soundGroup);
        setSize(musicGroup.getWidth(), musicGroup.getTop());

        soundGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The target is taken from the state before toggling: on moves to 60 (off), off
                // moves to 125 (on). An unfinished slide is dropped, so moveBy with the difference
                // reaches that absolute x wherever the knob currently is.
                float endX = getOffset(Settings.getSound());
                Settings.setSound(!Settings.getSound());
                soundBar.clearActions();
                soundBar.addAction(Actions.moveBy(endX - soundBar.getX(), 0, 0.15f));
            }
        });
        musicGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                float endX = getOffset(Settings.getMusic());
                Settings.setMusic(!Settings.getMusic());
                musicBar.clearActions();
                musicBar.addAction(Actions.moveBy(endX - musicBar.getX(), 0, 0.15f));
                // The flag has already been flipped, so its new value decides between play and
                // stop. The track is chosen by whether the game or the menu is active.
                if (Settings.getMusic()) {
                    MyUtils.playBgMusic(MyGame.inGame ? Assets.music_bgmain : Assets.music_menu);
                } else {
                    MyUtils.stopMusic(MyGame.inGame ? Assets.music_bgmain : Assets.music_menu);
                }
            }
        });
    }

    /**
     * Passing true gives the left, off position 60; false gives the right, on position 125.
     */
    public int getOffset(boolean left) {
        return left ? 60 : 125;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Example: a knob at x 100 gives sound = 38 and a bar width of 123 - 38 = 85 px. Mid-slide
        // positions yield widths in between.
        sound = (int)(138f - soundBar.getX());
        soundOn.setRegionWidth(MAX_VOLUME - sound);
        music = (int) (138f - musicBar.getX());
        musicOn.setRegionWidth(MAX_VOLUME - music);
    }


    /**
     * Draws its region at the region's own size. setRegionWidth trims from the right edge, so the
     * bar shrinks toward its left end.
     */
    public class MusicProgressBar extends Actor{
        TextureRegion mRegion;

        public MusicProgressBar(TextureRegion textureRegion) {
            mRegion = textureRegion;
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.draw(mRegion, getX(), getY());
        }
        public void setRegionWidth(int width) {
            mRegion.setRegionWidth(width);
        }
    }
}
