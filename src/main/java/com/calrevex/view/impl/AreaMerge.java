/*
 * Decides, while a tile is dragged, whether it overlaps another tile in the group enough to merge,
 * and otherwise pushes it out of deep overlaps. haveJoin walks the group's children and tests the
 * dragged tile's bounds against each one through three static rectangles. It returns the first
 * equal-valued tile whose overlap passes the threshold, or null.
 */
package com.calrevex.view.impl;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calrevex.view.component.Tile;
import com.calrevex.view.protocols.Merger;

public class AreaMerge implements Merger<Tile, Group>{
    private static final float mergeThreshold = 0.3f; //merge if overlap area > 30% tile
    private static final float area = 10584f;

    /**
     * These rectangles are static and overwritten on every test, so their contents only describe
     * the most recent pair checked.
     */
    public static Rectangle mover = new Rectangle();
    public static Rectangle obstacle = new Rectangle();
    public static Rectangle sect = new Rectangle();

    @Override
    public Tile haveJoin(Tile mobber, Group obstacles) {
        for(Actor actor : obstacles.getChildren()){
            Tile ob = (Tile) actor;
            // Skips the dragged tile itself, matched by id.
            if(ob.id == mobber.id) continue;
            mover.set(mobber.getX(), mobber.getY(), mobber.getWidth(), mobber.getHeight());
            obstacle.set(ob.getX(), ob.getY(), ob.getWidth(), ob.getHeight());
            if(Intersector.intersectRectangles(mover, obstacle, sect)){
                float overlapArea = sect.width * sect.height;
                // Overlap is measured against the fixed area constant, not the tiles' own sizes;
                // for example, a 50 by 70 overlap gives 3500 / 10584 ≈ 0.33, which is above 0.3.
                if(overlapArea / area > mergeThreshold){
                    // An equal value returns at once, so later children are not checked.
                    if(ob.val == mobber.val) return ob;
                    //push the mover out of the obstacle
                    if(sect.width >= sect.height){
                        mobber.setY(mobber.getY() + (mobber.getY() > ob.getY() ? sect.getHeight() : -sect.getHeight()));
                    }else if(mobber.getX() > ob.getX()){
                        mobber.setX(mobber.getX() + sect.getWidth());
                    }else{
                        mobber.setX(mobber.getX() - sect.getWidth());
                    }
                }
            }
        }
        // Null means no merge partner, but the dragged tile may still have been pushed.
        return null;
    }

}
