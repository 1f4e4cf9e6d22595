/*
 * Moves an actor along a Catmull-Rom spline over a fixed duration, always rotating it to the
 * curve's tangent. TemporalAction turns elapsed time, shaped by the interpolation, into a percent
 * and calls update, so travel speed follows the curve's parameter rather than distance. Instances
 * come from a static pool: obtain sets duration, interpolation and points, and free hands them
 * back.
 */
package com.common;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Pool;

public class PathActionV2 extends TemporalAction implements Pool.Poolable {
    private CatmullRomSpline<Vector2> path;
    private Vector2 der, out;

    private static final Pool<PathActionV2> actionPool = new Pool<PathActionV2>() {
        @Override
        protected PathActionV2 newObject() {
            return new PathActionV2();
        }
    };

    public PathActionV2() {
        path = new CatmullRomSpline<Vector2>();
        der = new Vector2();
        out = new Vector2();
    }

    protected void update(float percent) {
        // percent in [0, 1]
        // lookup point on Spline
        path.derivativeAt(der, percent);
        path.valueAt(out, percent);
        actor.setPosition(out.x, out.y);
        actor.setRotation(der.angle()-120);
    }

    /**
     * Clears the scratch vectors before TemporalAction's own reset, which the pool triggers when
     * an action is freed.
     */
    public void reset() {
        der.set(0, 0);
        out.set(0, 0);
        super.reset();
    }

    public static PathActionV2 obtain (Vector2[] points, float duration, Interpolation interpolation) {
        PathActionV2 action = actionPool.obtain();
        action.setInterpolation(interpolation);
        action.setDuration(duration);
        // Reuses the pooled spline object, replacing its control points; false means the two ends
        // are not joined into a loop.
        action.path.set(points, false);
        return action;
    }

    public static void free(PathActionV2 act) {
        actionPool.free(act);
    }
}
