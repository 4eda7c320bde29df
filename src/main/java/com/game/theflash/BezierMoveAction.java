package com.game.theflash;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

/**
 * Moves the actor along the Bezier curve of the given points (first point to last, the others pull
 * the curve) over the duration.
 */
public class BezierMoveAction extends TemporalAction {
	ArrayList<Vector2> points;

	public void setBezierPoints(ArrayList<Vector2> points) {
		this.points = points;
	}

	@Override
	protected void update(float percent) {
		// De Casteljau: blend neighbouring points until one is left.
		int n = points.size();
		float[] xs = new float[n], ys = new float[n];
		for (int i = 0; i < n; i++) {
			xs[i] = points.get(i).x;
			ys[i] = points.get(i).y;
		}
		for (int k = n - 1; k > 0; k--) {
			for (int i = 0; i < k; i++) {
				xs[i] += (xs[i + 1] - xs[i]) * percent;
				ys[i] += (ys[i + 1] - ys[i]) * percent;
			}
		}
		target.setPosition(xs[0], ys[0]);
	}
}
