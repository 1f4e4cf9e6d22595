/*
 * Item effect that throws a grenade from just below the source actor at a target point. While the
 * grenade flies, an aim marker zooms and rotates onto the target. On arrival both images are
 * removed and the masked tiles are removed from the grid with "detach". A tinted piece burst plays
 * at each tile, and an ExplodeEffect plays two particle effects at the target. After 0.7s the
 * ExplodeEffect unlocks the footer and grid and calls activeSelectMode with false. The grenade and
 * aim images live in instance fields that each emit overwrites.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.PathAction;
import com.calrevex.Const;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.AchievementController;
import com.calrevex.model.composite.Achievement;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.Tile;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.protocols.GridEffect;
import com.calrevex.view.screenGame.Footer;

public class GrenadeEffect implements GridEffect {
    /**
     * The arrival callback reads these fields, not locals, so it removes whichever images the
     * latest emit assigned.
     */
    private Image grenade;
    private Image aim;

    @Override
    public void emit(Actor from, Actor to, Object masks, Runnable startFunc, Runnable endFunc) {
        RootContainer.inst().blackMidOverlay.clearListeners();
        Footer.inst().setItemInUse(true);
        MainGrid.inst().deActiveGrid();
        AchievementController.inst().addAchievementRecord(Achievement.ITEM_USAGE_ACHIEVEMENT);
        Vector2 pos = Util.getWorldXY(from);
        // Start point is the source's world position lowered by half its height.
        pos.sub(0, from.getHeight() / 2);
        Vector2 xy = Util.getWorldXY(to);
        grenade = new Image(Main.Asset().getTG("grenade"));
        aim = new Image(Main.Asset().getTG("aim"));
        Array<Tile> rs = (Array) masks;
        // Needs grenade and aim to exist already. Adding aim before grenade draws the grenade
        // above the marker.
        renderAimSpot(pos, xy);
        Main.Renderer().addActor(aim);
        Main.Renderer().addActor(grenade);
        Array<Vector2> pathArr = new Array<>();
        float speed = Util.calcCtlPts(pos,
                xy.cpy().sub(grenade.getWidth() / 2, grenade.getHeight() / 2), pathArr);
        grenade.addAction(Actions.sequence(
                PathAction.init(pathArr.toArray(Vector2.class), speed, true),
                Actions.run(() -> {
                    grenade.remove();
                    aim.remove();
                    MainGrid.inst().removeTiles(rs, "detach");
                    // The restore runs from ExplodeEffect.act once 0.7s have passed, while its
                    // particles may still be playing.
                    ExplodeEffect eff = new ExplodeEffect(() -> {
                        Footer.inst().setItemInUse(false);
                        MainGrid.inst().activeGrid();
                        MainGrid.inst().activeSelectMode(false, "", null);
                    });
                    eff.setPosition(xy.x, xy.y);
                    // Each burst is placed at its tile's world position, read after removeTiles
                    // has run.
                    for (Tile tile : rs) {
                        Vector2 tileXY = Util.getWorldXY(tile);
                        ParticleActor p = makePieceEff(tile);
                        p.setPosition(tileXY.x, tileXY.y);
                        Main.Renderer().addActor(p);
                    }
                    Main.Renderer().addActor(eff);
                })));
    }

    /**
     * Places the grenade at the start point and the marker on the target. The marker begins at 5x
     * scale and fully transparent. Over 0.5s it fades in, shrinks to 1x and turns to 60 degrees
     * together, all with fastSlow easing.
     */
    private void renderAimSpot(Vector2 start, Vector2 target) {
        grenade.setPosition(start.x, start.y);
        grenade.setOrigin(Align.center);
        aim.setPosition(target.x - aim.getWidth() / 2, target.y - aim.getHeight() / 2);
        aim.setOrigin(Align.center);
        aim.setScale(5f);
        aim.getColor().a = 0f;
        aim.addAction(Actions.parallel(
                Actions.fadeIn(0.5f, Interpolation.fastSlow),
                Actions.scaleTo(1f, 1f, 0.5f, Interpolation.fastSlow),
                Actions.rotateTo(60, 0.5f, Interpolation.fastSlow)));
    }

    /**
     * Tints the first emitter from the table row for val - 1, so val must run from 1 to the
     * table's length.
     */
    private static ParticleActor makePieceEff(Tile tile) {
        return new ParticleActor("piece", null) {
            @Override
            public void init() {
                pep.getEmitters().get(0).getTint().getColors()[0] = Const.tint[tile.val - 1][0];
                pep.getEmitters().get(0).getTint().getColors()[1] = Const.tint[tile.val - 1][1];
                pep.getEmitters().get(0).getTint().getColors()[2] = Const.tint[tile.val - 1][2];
            }
        };
    }

    /**
     * Actor that owns two pooled particle effects at its position and runs a callback once after
     * 0.7s. Each effect is drawn until it completes. When both are complete the actor removes
     * itself, which returns both effects to their pools.
     */
    private static class ExplodeEffect extends Actor {
        private ParticleEffectPool.PooledEffect pe;
        private ParticleEffectPool.PooledEffect blow;
        /**
         * Seconds accumulated across act calls since the actor was added.
         */
        private float acc;
        private Runnable exec;

        ExplodeEffect(Runnable exec) {
            this.exec = exec;
            pe = Main.Asset().getPEP("bomb_explosion").obtain();
            pe.scaleEffect(2);
            blow = Main.Asset().getPEP("ui_xinshou1").obtain();
        }

        @Override
        public boolean remove() {
            pe.free();
            blow.free();
            return super.remove();
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            acc += delta;
            // Nulling exec makes the callback run once. At a delta of 0.016 it fires on the 44th
            // frame, when acc reaches 0.704.
            if (acc >= 0.7f && exec != null) {
                exec.run();
                exec = null;
            }
            pe.setPosition(getX(), getY());
            blow.setPosition(getX(), getY());
            pe.update(delta);
            blow.update(delta);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            if (pe.isComplete() == false)
                pe.draw(batch);
            if (blow.isComplete() == false)
                blow.draw(batch);
            // Removal happens inside draw, after the final frame has been skipped for both
            // finished effects.
            if (pe.isComplete() && blow.isComplete())
                remove();
        }
    }
}
