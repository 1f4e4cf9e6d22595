/*
 * Item effect that splits each target tile in two and sends the halves flying apart under a laser
 * particle. For each tile, Util.createHalf yields two texture halves, and each half becomes a
 * HalfPart driven by its own pooled IPAction. After 0.3s a stage action hides the tile and adds a
 * tinted burst and both halves. The laser is placed from the last tile's x. After 1.8s the footer,
 * grid and select mode are restored, every tile is removed, and the passed array is cleared.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.IPAction;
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

public class LaserEffect implements GridEffect {
    @Override
    public void emit(Actor from, Actor to, Object mask, Runnable startFunc, Runnable endFunc) {
        RootContainer.inst().blackMidOverlay.clearListeners();
        Footer.inst().setItemInUse(true);
        MainGrid.inst().deActiveGrid();
        AchievementController.inst().addAchievementRecord(Achievement.ITEM_USAGE_ACHIEVEMENT);
        Array<Tile> rs = (Array) mask;
        // Ends as the x of the last tile iterated; with no tiles it stays 0, and the laser goes to
        // x 50.
        float lastX = 0;
        for (Tile tile : rs) {
            Array<TextureRegion> halfArr = Util.createHalf(tile.tg);
            // Converts the tile's local position into stage-root coordinates.
            Vector2 pos = tile.getParent().localToAscendantCoordinates(Main.Renderer().getRoot(),
                    Vector2.Zero.cpy().set(tile.getX(), tile.getY()));
            lastX = pos.x;
            // The first half starts at the tile's left edge and the second at its horizontal
            // centre. Their random ranges are mirrored: -200..-100 against 100..200, and 100..150
            // against -150..-100.
            IPAction move1 = IPAction.obtain(pos.x, pos.y,
                    MathUtils.random(-200, -100), MathUtils.random(100, 150), 2.5f,
                    MathUtils.random(100, 150), -500);
            IPAction move2 = IPAction.obtain(pos.x + tile.getWidth() / 2, pos.y,
                    MathUtils.random(100, 200), MathUtils.random(100, 150), 2.5f,
                    MathUtils.random(-150, -100), -500);
            Image part1 = new HalfPart(halfArr.get(0), move1);
            Image part2 = new HalfPart(halfArr.get(1), move2);
            part1.setOrigin(Align.center);
            part2.setOrigin(Align.center);
            // Each delayed runnable captures its own tile, position and halves, so the tiles stay
            // independent even though all share the 0.3s delay.
            Main.Renderer().addAction(Actions.delay(0.3f, Actions.run(() -> {
                tile.setVisible(false);
                ParticleActor p = makePieceEff(tile);
                p.setPosition(pos.x + tile.getWidth() / 2, pos.y + tile.getHeight() / 2);
                Main.Renderer().addActor(p);
                Main.Renderer().addActor(part1);
                Main.Renderer().addActor(part2);
            })));
        }
        Main.Renderer().addActor(makeLaserEff(lastX + 50));
        // rs is the caller's mask array, so clearing it empties that array after the tiles are
        // removed.
        Main.Renderer().addAction(Actions.delay(1.8f, Actions.run(() -> {
            Footer.inst().setItemInUse(false);
            MainGrid.inst().activeGrid();
            MainGrid.inst().activeSelectMode(false, "", null);
            for (Tile tile : rs) tile.remove();
            rs.clear();
        })));
    }

    /**
     * Tints the third emitter, so the "laserblow" effect must have at least three emitters; val
     * must run from 1 to the tint table's length.
     */
    private static ParticleActor makePieceEff(Tile tile) {
        return new ParticleActor("laserblow", null) {
            @Override
            public void init() {
                pep.getEmitters().get(2).getTint().getColors()[0] = Const.tint[tile.val - 1][0];
                pep.getEmitters().get(2).getTint().getColors()[1] = Const.tint[tile.val - 1][1];
                pep.getEmitters().get(2).getTint().getColors()[2] = Const.tint[tile.val - 1][2];
            }
        };
    }

    /**
     * The laser's y is fixed at 50, and its x comes from the last tile plus 50.
     */
    private static ParticleActor makeLaserEff(float x) {
        return new ParticleActor("laser3", null) {
            @Override
            public void init() {
                setPosition(x, 50);
            }
        };
    }

    /**
     * A tile half that moves by its IPAction while fading out over 1.5s. Once it falls below y =
     * -100 it removes itself. Its action goes back to the IPAction pool in a runnable posted to a
     * later frame, outside this act call.
     */
    private static class HalfPart extends Image {

        TextureRegion region;
        IPAction move;

        HalfPart(TextureRegion tg, IPAction move) {
            super(tg);
            this.region = tg;
            this.move = move;
            addAction(move);
            addAction(Actions.fadeOut(1.5f));
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (getY() < -100) {
                remove();
                Gdx.app.postRunnable(() -> IPAction.free(move));
            }
        }
    }
}
