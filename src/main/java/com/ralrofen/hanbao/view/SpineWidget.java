/*
 * Wraps a Spine skeleton and its animation state in a scene2d actor. Constructors build or receive
 * skeleton data, record its animation names, and create a Skeleton plus an AnimationState that
 * plays on track 0. The play and add methods start or queue animations by name, ignore names the
 * data does not contain, and keep at most one listener of their own attached to the state. Each
 * act call advances the state, poses the skeleton and moves it to the actor's position and stored
 * angle, while draw paints a background region.
 */
package com.ralrofen.hanbao.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.ralrofen.hanbao.MakeHanbao;
import com.ralrofen.hanbao.base.TScreen;

import java.util.HashMap;

public class SpineWidget extends Actor{

	private float angle;
	/**
	 * Name of the last animation started through play; it stays null until a play call finds its
	 * name, and add calls do not change it.
	 */
	public String currentAnimName;
	private AnimationState.AnimationStateListener listener;
	private SkeletonRenderer renderer;
	/**
	 * Animation names mapped to themselves, used as a set to check names before they reach the
	 * state.
	 */
	private HashMap<String, String> animations;
	Color color ;
	public SkeletonData skeletonData;
	private Skeleton skeleton;
	private AnimationState state;
	public TextureRegion backgroundRegion;

	public TextureAtlas atlas;
	TScreen parent;

	public SpineWidget( TScreen screen, String atlasName, String name) {
		this( screen,  atlasName,  name, 0);
	}

	/**
	 * A scaling of 0 keeps the loader's default scale; any other value scales the skeleton data as
	 * it is read from game/atlas/<name> with the screen's named atlas.
	 */
	public SpineWidget( TScreen screen, String atlasName, String name, float scaling) {
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		this.animations = new HashMap<String, String>();
		color = new Color();

		parent = screen;
		this.atlas = parent.getTextureAtlas(atlasName);
		SkeletonJson json = new SkeletonJson(atlas);


		if (scaling != 0) json.setScale(scaling);

		skeletonData = json.readSkeletonData(Gdx.files.internal("game/atlas/"+name));
		this.animations.clear();


		for (Animation animation:  skeletonData.getAnimations())
		{
			this.animations.put(animation.getName(), animation.getName());
		}
		skeleton = new Skeleton(this.skeletonData);




		state = new AnimationState(new AnimationStateData(skeletonData));
		// MathUtils.random(2) returns 0, 1 or 2, so each widget picks one of three person images.
		backgroundRegion = new TextureRegion(MakeHanbao.getInstance().getRealTexture("person"+MathUtils.random(2)+".png"));
	}

	/**
	 * Uses the given skeleton data as is and keeps the screen only as parent; unlike the other two
	 * constructors, it picks no background region.
	 */
	public SpineWidget( TScreen screen,SkeletonData data,float scaling) {
		this.parent = screen;
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		this.animations = new HashMap<String, String>();
		color = new Color();


		SkeletonJson json = new SkeletonJson(atlas);


		if (scaling != 0) json.setScale(scaling);

		skeletonData =data;
		this.animations.clear();


		for (Animation animation:  skeletonData.getAnimations())
		{
			this.animations.put(animation.getName(), animation.getName());
		}
		skeleton = new Skeleton(this.skeletonData);



		state = new AnimationState(new AnimationStateData(skeletonData));
	}

	public SpineWidget( TextureAtlas atlas,SkeletonData data,float scaling) {
		renderer = new SkeletonRenderer();
		renderer.setPremultipliedAlpha(false);
		this.animations = new HashMap<String, String>();
		color = new Color();

		this.atlas = atlas;
		SkeletonJson json = new SkeletonJson(atlas);


		if (scaling != 0) json.setScale(scaling);

		skeletonData =data;
		this.animations.clear();


		for (Animation animation:  skeletonData.getAnimations())
		{
			this.animations.put(animation.getName(), animation.getName());
		}
		skeleton = new Skeleton(this.skeletonData);




		state = new AnimationState(new AnimationStateData(skeletonData));
		backgroundRegion = new TextureRegion(MakeHanbao.getInstance().getRealTexture("person"+MathUtils.random(2)+".png"));
	}

	public final void setTimeScale (float timeScale) {
		state.setTimeScale(timeScale);
	}

	public boolean isPlay(String animation){
		// True only when the last animation started through play has this name; animations queued
		// by add do not count.
		return currentAnimName.equals(animation);
	}

	public String isPlay(){
		return currentAnimName;
	}

	public final void play () {
		if (this.animations.size() > 0) {
			// Plays, looping, whichever name the HashMap yields first. HashMap order is
			// unspecified, so this need not be the first animation in the skeleton data.
			play(this.animations.keySet().iterator().next(), true, null);
		}
	}

	public final void play (AnimationState.AnimationStateListener listener) {
		if (this.animations.size() > 0) {
			// Plays that name once. With no animations at all, the listener is told of completion
			// at once, with null passed as the track entry.
			play(this.animations.keySet().iterator().next(), false, listener);
		} else {
			listener.complete(null);
		}
	}

	public final void play (String animation, boolean loop) {
		play(animation, loop, null);
	}

	public final void play (String animation, AnimationState.AnimationStateListener listener) {
		play(animation, false, listener);
	}

	private final void setAnimationStateListener (AnimationState.AnimationStateListener listener) {
		// Only one listener set by this widget is attached at a time: the previous one is removed
		// before the new one is added, and passing null just detaches the old one.
		if (this.listener != null) state.removeListener(this.listener);
		this.listener = listener;
		if (this.listener != null) state.addListener(this.listener);
	}

	public final void play (String animation, boolean loop, AnimationState.AnimationStateListener listener) {
		// A known name replaces track 0 and is recorded. An unknown name leaves the state alone
		// and only reports completion to a non-null listener, so a caller waiting on it can
		// continue.
		if (this.animations.containsKey(animation)) {
			currentAnimName = animation;
			setAnimationStateListener(listener);
			state.setAnimation(0, animation, loop);
		} else if (listener != null) {
			listener.complete(null);
		}
	}

	public final void add (String animation) {
		add(animation, true, null);
	}

	public final void add (String animation, boolean loop) {
		add(animation, loop, null);
	}

	public final void add (String animation, boolean loop, AnimationState.AnimationStateListener listener) {
		if (this.animations.containsKey(animation)) {

			setAnimationStateListener(listener);
			// Queues the animation on track 0 after the current one with no extra delay. Unknown
			// names are ignored without calling the listener, while a known name still replaces
			// any earlier listener, null included.
			state.addAnimation(0, animation, loop, 0);
		}
	}

	public final boolean hasAnimation (String animation) {
		return this.animations.containsKey(animation);
	}


	public final void setFlipX (boolean flipX) {
		this.skeleton.setFlipX(flipX);
	}
	@Override
	public void setRotation(float degrees) {
		// Stores the angle instead of rotating the actor; act applies it to the skeleton's root
		// bone each frame.
		this.angle = degrees;
	}

	public Skeleton getSkeleton() {
		return skeleton;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The state advances by the frame time from Gdx.graphics rather than the delta argument;
		// then the pose is applied, placed and rotated. updateWorldTransform must run last so the
		// bone positions reflect all of these steps.
		state.update(Gdx.graphics.getDeltaTime());
		state.apply(skeleton);
		skeleton.setPosition(this.getX(), this.getY());
		skeleton.getRootBone().setRotation(this.angle);
		skeleton.updateWorldTransform();

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Paints only the background region, 60 px left of the actor's x; the skeleton posed in
		// act is not rendered here.
		batch.draw(backgroundRegion,getX()-60,getY());
	}
}
