/*
 * Limits a dragged tile's motion for one step so it stays inside the group and does not pass into
 * tiles of another value. Tiles with an equal value are passed through so they can overlap and
 * merge. clamp first cuts the motion to the bounds, then clamps x against other tiles, applies
 * that x so the y check sees the new position, and finally restores the tile and returns only the
 * permitted delta.
 */
package com.calrevex.view.impl;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.calrevex.Const;
import com.calrevex.view.component.Tile;
import com.calrevex.view.protocols.Collider;

public class SmoothCollide implements Collider<Tile, Group> {
	/**
	 * A tile blocks only if the mover's leading edge is no more than MN past the obstacle's near
	 * edge.
	 */
	private static final float MN = 10f;

	private float clampX(float velocX, Tile mobber, Group grid) {
		for(Actor actor : grid.getChildren()){
			Tile item = (Tile) actor;
			if(item.id == mobber.id || item.val == mobber.val) continue;
			float offAxisDist = Math.abs(mobber.getY() - item.getY());
			// Only tiles lined up with the mover to within SMOOTH_DEGREE of their height block
			// sideways motion, which lets a tile slip past corners.
			if( offAxisDist < item.getHeight() - Const.SMOOTH_DEGREE){
				if(velocX > 0){
					float mobberRightX = mobber.getX() + mobber.getWidth();
					float distToRight = mobberRightX + velocX;
					if( mobberRightX - MN < item.getX() && distToRight >= item.getX()){
						// Cuts the motion so the right edge stops at the obstacle; for example,
						// with the right edge at 200, velocity 15 and the obstacle at 205, 215 −
						// 205 = 10 is subtracted, leaving 5.
						velocX -= distToRight - item.getX();
					}
				}if(velocX < 0){
					float itemRightX = item.getX() + item.getWidth();
					float distToLeft = mobber.getX() + velocX;
					if(mobber.getX() + MN > itemRightX && distToLeft <= itemRightX)
						velocX += itemRightX - distToLeft;
				}
			}

		}
		return velocX;
	}
	
	private float clampY(float velocY, Tile mobber, Group grid) {
		for(Actor actor : grid.getChildren()){
			Tile item = (Tile) actor;
			if(item.id == mobber.id || item.val == mobber.val) continue;
			float offAxisDist = Math.abs(mobber.getX() - item.getX());
			if( offAxisDist < item.getWidth() - Const.SMOOTH_DEGREE){
				if(velocY > 0){
					float mobberTopY = mobber.getY() + mobber.getHeight();
					float distToTop = mobberTopY + velocY;
					if( mobberTopY - MN < item.getY() && distToTop >= item.getY()){
						velocY -= distToTop- item.getY();
					}
				}if(velocY < 0){
					float itemTopY = item.getY() + item.getHeight();
					float distToBottom = mobber.getY() + velocY;
					if(mobber.getY() + MN > itemTopY && distToBottom <= itemTopY)
						velocY += itemTopY - distToBottom;
				}
			}

		}
		return velocY;
	}
	@Override
	public Vector2 clamp(float velocX, float velocY, Tile mobber, Group grid) {
		float old_x = mobber.getX();
		float old_y = mobber.getY();
		// clean x, then clean y
		Vector2 clean = clampToBounds(velocX, velocY, mobber, grid);
		float cleanX = clampX(clean.x, mobber, grid);
		mobber.setX(mobber.getX()+cleanX);
		float cleanY = clampY(clean.y, mobber, grid);
		// The tile is restored, so clamp leaves it in place and the caller applies the returned
		// delta.
		mobber.setPosition(old_x, old_y);//reset
		return new Vector2(cleanX, cleanY);
	}
	private Vector2 clampToBounds(float velocX, float velocY, Tile mobber, Group grid){
		// For example, at x 5 with velocity −8, the velocity becomes −5 and the left edge lands on
		// 0.
		if(mobber.getX()+velocX < 0) velocX = 0 - mobber.getX();
		if(mobber.getX() + mobber.getWidth() + velocX > grid.getWidth()) velocX = grid.getWidth() - (mobber.getWidth()+mobber.getX());
		if(mobber.getY()+velocY < 0) velocY = 0 - mobber.getY();
		if(mobber.getY() + mobber.getHeight() + velocY > grid.getHeight()) velocY = grid.getHeight() - (mobber.getHeight()+mobber.getY());
		return new Vector2(velocX, velocY);
		
	}

}
