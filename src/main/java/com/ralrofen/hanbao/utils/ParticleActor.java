/*
 * Keeps a list of particle effects inside a scene2d actor, so the stage updates and draws them
 * along with everything else. act updates each effect and drops any that reports complete. draw
 * renders each one and then moves it after its follow actor if it has one. Touch is turned off, so
 * this actor never takes input meant for the actors below it.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.brinetor.burger.MParticleEffect;

import java.util.ArrayList;

public class ParticleActor extends Actor {
    ArrayList<MParticleEffect> particleEffects = new ArrayList<MParticleEffect>();

    public ParticleActor() {
        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs backwards so that remove(i) cannot shift entries not yet visited; a finished effect
        // is dropped without one more update.
        for (int i = particleEffects.size() - 1; i >= 0; i--) {
            if (particleEffects.get(i).isComplete()) {
                particleEffects.remove(i);
            } else {
                particleEffects.get(i).update(delta );
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = particleEffects.size() - 1; i >= 0; i--) {
            particleEffects.get(i).draw(batch);
            // The follow step runs after drawing, so a new position only shows on the next frame.
            if(particleEffects.get(i).getFollowActor()!=null){
                particleEffects.get(i).followActor();
            }
        }
    }

    public void addParticle(MParticleEffect particleEffect) {
        // The contains check stops an effect from being listed twice, which would update and draw
        // it twice each frame.
        if(!particleEffects.contains(particleEffect)){
            particleEffects.add(particleEffect);
        }
    }

    public void removeEffect(ParticleEffect particleEffect){
        // This only zeroes the duration; the entry stays in the list until act finds it complete.
        particleEffect.setDuration(0);
    }

    @Override
    public boolean remove() {
        // Empties the list before the actor is detached.
        for (int i = particleEffects.size() - 1; i >= 0; i--) {
            particleEffects.remove(i);
        }
        return super.remove();
    }
}
