/*
 * Particle effect read from the internal particle/ folder, with its images from that same folder,
 * and started as soon as it is built; it can be pinned to an actor's centre.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MParticleEffect extends ParticleEffect {

    final static String PARTICLE_PATH = "particle/";

    Actor actor;

    public MParticleEffect(String effectFile) {

        load(Gdx.files.internal(PARTICLE_PATH + effectFile), Gdx.files.internal(PARTICLE_PATH));

        start();
    }

    public void setFollowActor(Actor actor){
        this.actor = actor;
        followActor();
    }

    public Actor getFollowActor(){
        return actor;
    }

    /**
     * Needs a follow actor set first; uses that actor's own x and y, so it must be called again
     * after the actor moves.
     */
    public void followActor(){
        setPosition(actor.getX() + actor.getWidth() / 2, actor.getY() + actor.getHeight() / 2);
    }
}
