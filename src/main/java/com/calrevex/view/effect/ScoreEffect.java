/*
 * Shows the score from a cleared tile in two parts. A pooled "score" particle effect flies from
 * the tile's centre to the score position in MidField. A "+value" label pops up near the tile,
 * drifts and vanishes. of builds both actors and adds them to the renderer. The particle actor
 * frees its effect when the effect completes or when the actor is removed, whichever happens
 * first, and nulls the field so the effect is never freed twice.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.component.Tile;
import com.calrevex.view.screenGame.MidField;

public class ScoreEffect extends Actor {
    private ParticleEffectPool.PooledEffect pe;

    /**
     * Private: instances are created only through of.
     */
    private ScoreEffect() { }

    @Override
    public void act(float delta) {
        if (null != pe) {
            if (pe.isComplete()) {
                pe.free();
                // Nulling the field keeps draw and remove from using an instance that is back in
                // the pool.
                pe = null;
            } else {
                pe.update(delta);
                pe.setPosition(getX(), getY());
            }
        }
        super.act(delta);
    }

    @Override
    public boolean remove() {
        // The flight may end before the effect completes, so the effect goes back to its pool here.
        if (null != pe) {
            pe.free();
            pe = null;
        }
        return super.remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (null != pe && !pe.isComplete())
            pe.draw(batch);
    }

    public static ScoreEffect of(Tile ta) {
        ScoreEffect score = new ScoreEffect();
        score.pe = Main.Asset().getPEP("score").obtain();
        // Without a tile there is no value: the label shows +0 and no particles fly.
        int val = null == ta ? 0 : ta.val;
        Vector2 from;
        // If the tile is missing, detached, or there is no root, the flight starts at the origin.
        if (null == ta || null == ta.getParent() || null == Main.Renderer().getRoot()) {
            from = new Vector2(0, 0);
        } else {
            // The tile's centre is given in its parent's coordinates and converted up to root
            // coordinates, the space the renderer's actors use.
            from = ta.getParent().localToAscendantCoordinates(Main.Renderer().getRoot(),
                    new Vector2(ta.getX() + ta.getWidth() / 2, ta.getY() + ta.getHeight() / 2)).cpy();
        }
        score.setPosition(from.x, from.y);
        Vector2 to = MidField.inst().localToAscendantCoordinates(Main.Renderer().getRoot(), MidField.inst().getScorePos());
        // The particle count is half the value, rounded up: 5 gives 3, 1 gives 1, 0 gives 0.
        score.pe.getEmitters().get(0).setMaxParticleCount((val + 1) / 2);
        // Waits 0.3 seconds, flies 0.5 seconds with slowFast easing, then removes itself.
        score.addAction(Actions.sequence(Actions.delay(0.3f), Actions.moveTo(to.x, to.y, 0.5f, Interpolation.slowFast), Actions.run(score::remove)));
        Main.Renderer().addActor(score);

        Group g = new Group();
        Label la = Util.makeBMLabel("+" + val, "font-export");
        g.addActor(la);
        g.setSize(la.getWidth(), la.getHeight());
        g.setScale(0);
        // The label starts at scale 0, offset 50 left and 100 below the tile centre.
        g.setPosition(from.x - 50, from.y - 100);
        Main.Renderer().addActor(g);
        // The origin is set after setSize, so the label scales about its centre.
        g.setOrigin(Align.center);

        final float oy = g.getY();
        final float ox = g.getX();
        final float dx = MathUtils.random(-50, 50);
        // Over 0.8 seconds the label rises 200 units and grows to full size, and drifts sideways
        // by dx times percent squared. At percent 0.5 with dx 40 it is 100 up, 10 across, at scale
        // 0.5.
        TemporalAction a1 = new TemporalAction(0.8f, Interpolation.fastSlow) {
            @Override
            protected void update(float percent) {
                actor.setY(oy + 200 * percent);
                actor.setX(ox + dx * percent * percent);
                actor.setScale(percent, percent);
            }
        };
        // After the rise, the label shrinks to zero over 0.2 seconds and is removed, one second in
        // all.
        g.addAction(Actions.sequence(a1, Actions.scaleTo(0, 0, 0.2f, Interpolation.slowFast), Actions.run(g::remove)));
        return score;
    }
}
