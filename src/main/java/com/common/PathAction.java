/*
 * Moves a scene2d actor along a Catmull-Rom spline at a near-constant speed, optionally turning it
 * to follow the curve. init takes a pooled instance and sets path, speed and flag, and each act
 * call advances the curve parameter from 0 until it reaches 1.
 */
package com.common;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PathAction extends Action{


    private CatmullRomSpline<Vector2> path;
    private float speed, current;
    private Vector2 out, der;
    private boolean dir;

    public static PathAction init(Vector2[] points, float speed, boolean dir) {

        PathAction pathAction = Actions.action(PathAction.class);


        pathAction.path = new CatmullRomSpline<Vector2>(points, false);
        pathAction.speed = speed;
        pathAction.current = 0;
        pathAction.out = new Vector2(0, 0);
        pathAction.der = new Vector2(0, 0);
        pathAction.dir = dir;
        return pathAction;
    }

    @Override
    public boolean act(float delta){
        path.derivativeAt(der, current);
        // advance at constant speed along the curve
        current = current + delta * speed / path.spanCount / der.len();
        if (current >= 1) {
            // Finishing returns before moving, so the actor stays at the last point set while
            // current was below 1.
            return true;
        }
        path.valueAt(out, current);
        actor.setPosition(out.x,out.y);
        if (dir) {
            actor.setRotation(der.angle() - 120);
        }
        return false;
    }
}
