/*
 * Builds the menu on each show: a background, a title image and a play button go onto a new stage,
 * input is routed to that stage, and the menu music starts. render only advances and draws the
 * stage. hide passes straight to dispose, which frees the stage and stops the menu music.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class MenuScreen implements Screen{

    MyStage stage;
    @Override
    public void show() {
        stage = new MyStage();
        Gdx.input.setInputProcessor(stage);
        new TImage(Assets.menuAtlas.findRegion("menu_bg")).add(stage);
        // The title region name gets getSuffix() appended, so it is "title" or "title_en"
        // depending on the handler's language check.
        new TImage(Assets.menuAtlas.findRegion("title"+MyGame.getSuffix())).pos(427,350,Align.center).add(stage);
        new TImage(Assets.menuAtlas.findRegion("btn_play")).pos(427, 150,Align.center).origonCenter().add(stage).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click only forwards to the handler's playVideoAd with 0 and two nulls; this
                // class makes no screen change itself.
                MyGame.mHandler.playVideoAd(0,null,null);
            }
        });
        MyUtils.playBgMusic(Assets.music_menu);
    }

    @Override
    public void render(float delta) {

        stage.act();
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Each show builds a fresh stage, so tearing it down here still lets the screen be shown
        // again.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        MyUtils.stopMusic(Assets.music_menu);

    }
}
