package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.game.theflash.MyUtils;

/**
 * A customer figure drawn from Assets.skeletonData[role]. Its expression follows the patience
 * interval that Customer passes to changeExp.
 */
public class SpineActor extends Actor {
    /** Expression animation per interval 0..3; interval -1 (out of patience) reuses "angry". */
    static final String[] EXP_ANIMATIONS = {"happy", "normal", "sad", "angry"};
    /** Voice sounds per role of Assets.role_name, played as prefix + "1" or "2". */
    static final String[] VOICES = {"little_boy", "little_girl", "man", "old_man", "girl", "woman"};

    int role_index;
    int expIndex = 0;
    Skeleton skeleton;
    AnimationState state;
    SkeletonRenderer<Batch> renderer = new SkeletonRenderer<Batch>();
    Vector2 offset = new Vector2(), size = new Vector2();
    Rectangle bounds = new Rectangle();

    public SpineActor(int role_index) {
        this.role_index = role_index;
        skeleton = new Skeleton(Assets.skeletonData[role_index]);
        state = new AnimationState(new AnimationStateData(Assets.skeletonData[role_index]));
        skeleton.updateWorldTransform();
        // The actor covers the setup pose; offset is where that box starts from the skeleton's
        // root, so the figure is drawn with its box at the actor's position.
        skeleton.getBounds(offset, size);
        setSize(size.x, size.y);
        state.setAnimation(0, EXP_ANIMATIONS[expIndex], true);
    }

    public int getExpIndex() {
        return expIndex;
    }

    public void changeExp(int index) {
        expIndex = index;
        state.setAnimation(0, EXP_ANIMATIONS[index < 0 ? 3 : index], true);
        // The customer complains when about to run out, and again when leaving unserved.
        if (index == 3) {
            MyUtils.playSound(VOICES[role_index] + "1");
        } else if (index < 0) {
            MyUtils.playSound(VOICES[role_index] + "2");
        }
    }

    /**
     * Same frame as the other food targets: the parent's offset plus this actor's box. The same
     * Rectangle is returned on every call.
     */
    public Rectangle getBounds() {
        return bounds.set(getParent().getX() + getX(), getParent().getY() + getY(), getWidth(), getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        state.apply(skeleton);
        skeleton.setPosition(getX() - offset.x, getY() - offset.y);
        skeleton.updateWorldTransform();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        skeleton.getColor().a = getColor().a * parentAlpha;
        renderer.draw(batch, skeleton);
    }
}
