package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.calrevex.Main;
import com.calrevex.view.component.Tile;
import com.calrevex.view.protocols.TileEffect;

/**
 * Particle playback attached to a tile, with one slot for the merge source and one for the merge
 * target. Both slots draw from the same "merge_to" pool. Starting one slot frees the other, so at
 * most one is live after active. act keeps the live effect centred on the tile and frees it once
 * complete; draw renders what is still running; dispose frees both.
 */
public class MergeEffect implements TileEffect<Tile>{

    private ParticleEffectPool.PooledEffect mergeFrom;
    private ParticleEffectPool.PooledEffect mergeTo;

    @Override
    public void active(String type) {
        // type must be non-null because equals is called on it; any other string leaves both slots
        // untouched.
        if(type.equals("mergeFrom")) {
            if(mergeTo!=null) {
                mergeTo.free();
                mergeTo = null;
            }
            // Restarting the same slot returns the running effect to the pool before a fresh one
            // is obtained.
            if(mergeFrom!=null) {
                mergeFrom.free();
            }
            mergeFrom = Main.Asset().getPEP("merge_to").obtain();
        }
        else if(type.equals("mergeTo")) {
            if(mergeFrom!=null) {
                mergeFrom.free();
                mergeFrom = null;
            }
            if(mergeTo!=null) {
                mergeTo.free();
            }
            mergeTo = Main.Asset().getPEP("merge_to").obtain();
        }
    }

    @Override
    public void dispose() {
        if(mergeTo!=null) {
            mergeTo.free();
            mergeTo = null;
        }
        if(mergeFrom!=null) {
            mergeFrom.free();
            mergeFrom = null;
        }
    }

    @Override
    public void act(float delta, Tile tile) {
        if(mergeFrom !=null) {
            // A finished effect is freed and nulled here, so draw never reaches a pooled effect
            // after its release.
            if(mergeFrom.isComplete()) {
                mergeFrom.free();
                mergeFrom = null;
            }
            else {
                mergeFrom.setPosition(tile.getX() + tile.getWidth() / 2,
                        tile.getY() + tile.getHeight() / 2);
                mergeFrom.update(delta);
            }
        }
        if(mergeTo !=null) {
            if(mergeTo.isComplete()) {
                mergeTo.free();
                mergeTo = null;
            }
            else {
                mergeTo.setPosition(tile.getX() + tile.getWidth() / 2,
                        tile.getY() + tile.getHeight() / 2);
                mergeTo.update(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The completion check also skips an effect that has finished but is not freed until the
        // next act.
        if(mergeTo!=null && mergeTo.isComplete()==false)
            mergeTo.draw(batch);
        if(mergeFrom !=null && mergeFrom.isComplete() == false)
            mergeFrom.draw(batch);
    }
}
