/*
 * Plays a short star burst over an actor: five "lstar.png" sprites are placed near the actor's
 * centre and then animated in two phases. Phase 0 grows them from scale 1 by 0.05 per frame. Once
 * the scale reaches 1.2, phase 1 fades them by 0.1 alpha, grows them by 0.15 and turns them 5
 * degrees per frame, and detaches the actor once alpha is at or below 0.2. Every step runs per
 * draw call and ignores delta, so the effect plays faster at higher frame rates.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.view.TActor;

/**
 * description:星星闪烁效果
 */
public class StarActor extends TActor {

    private float eff_degrees;
    private  int num = 5;
    private Sprite[] coldSprite = new Sprite[num];
    /**
     * Passed as the draw alpha for every sprite.
     */
    private float eff_alpha = 1;//透明度 最大为1 最小为0
    private float eff_scaleXY = 1;
    /**
     * Per-sprite drift offsets; they stay 0 through phase 0, so the sprites hold still until the
     * burst starts.
     */
    private int[] xx = new int[num];
    private int[] yy = new int[num];
    private int eff_state;

    public StarActor(Actor actor) {
        for (int j = 0; j < coldSprite.length; j++) {
            coldSprite[j] = new Sprite(MakeHanbao.getInstance().gameScreen.getRegion("lstar.png"));
            // Centres the sprite on the actor from its unscaled size, then moves it by up to 10
            // units on each axis.
            coldSprite[j].setPosition(MathUtils.random(-10, 10) + actor.getX() + actor.getWidth() * .5f - coldSprite[j].getWidth() * .5f,
                    MathUtils.random(-10, 10) + actor.getY() + actor.getHeight() * .5f - coldSprite[j].getHeight() * .5f);
            coldSprite[j].setOriginCenter();
            eff_state = 0;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (eff_state == 0) {
            eff_scaleXY += .05f;
            if (eff_scaleXY >= 1.2f) {
                // The offsets are picked only once, when the burst starts, so each sprite keeps a
                // straight path.
                for (int i = 0; i < coldSprite.length; i++) {
                    coldSprite[i].setColor(Color.WHITE);
                    xx[i] = MathUtils.random(-30, 30);
                    yy[i] = MathUtils.random(-30, 30);
                }
                eff_state = 1;
            }
        } else {
            eff_alpha -= .1f;
            eff_scaleXY += .15f;
            eff_degrees += 5f;
            if (eff_alpha <= .2f) {
                // remove() detaches the actor, but this call still draws the sprites below once
                // more.
                remove();
            }
        }
        for (int i = 0; i < coldSprite.length; i++) {
            // The sprite is drawn before its position, scale and rotation change, so each update
            // shows one frame late.
            coldSprite[i].draw(batch, eff_alpha);
            // Subtracting (xx - xx*0.5) moves the sprite by half its offset each frame; for
            // example xx = 20 moves it 10 units left per frame.
            coldSprite[i].setPosition(coldSprite[i].getX() - (xx[i] - xx[i] * .5f), coldSprite[i].getY() - (yy[i] - yy[i] * .5f));
            coldSprite[i].setScale(eff_scaleXY);
            coldSprite[i].setRotation(eff_degrees);
        }
    }

}
