/*
 * Item effect that launches one Firework from the source actor to each target tile. Each firework
 * follows a curved path computed by Util.calcCtlPts. On landing it is removed, a blast particle
 * actor is added, and the tile fades while doubling in size. The footer, mid overlay and grid stay
 * locked until the shared countdown callback runs for the last tile. That final run removes the
 * tiles from the grid. The mask must be an Array of Tile.
 */
package com.calrevex.view.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.common.PathAction;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.AchievementController;
import com.calrevex.model.composite.Achievement;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.Tile;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.protocols.GridEffect;
import com.calrevex.view.screenGame.Footer;

public class FireworkEffect implements GridEffect {

    /**
     * Captured when the effect is constructed, so Main.Renderer() must already exist by then.
     */
    private Stage renderer = Main.Renderer();

    @Override
    public void emit(Actor from, Actor to, Object mask, Runnable startFunc, Runnable endFunc) {
        RootContainer.inst().showMidOverlay();
        RootContainer.inst().blackMidOverlay.clearListeners();
        Footer.inst().setItemInUse(true);
        MainGrid.inst().deActiveGrid();
        AchievementController.inst().addAchievementRecord(Achievement.ITEM_USAGE_ACHIEVEMENT);
        // Launch point is the source's world position shifted right by half its width.
        Vector2 launch = Util.getWorldXY(from).add(from.getWidth() / 2, 0);
        // Raw cast: a mask that is not an Array throws here, and non-Tile elements throw in the
        // loop below.
        Array<Tile> rs = (Array) mask;
        // Passed to every tile's blast effect. The last blast to finish restores the footer,
        // overlay and grid, and removes the whole rs batch.
        int[] blasts = {rs.size};
        Runnable callback = () -> {
            // For three tiles the count goes 2, 1, 0, and only the third call passes this check
            // and restores the UI.
            if (--blasts[0] > 0) return;
            Footer.inst().setItemInUse(false);
            RootContainer.inst().hideMidOverlay();
            MainGrid.inst().activeGrid();
            MainGrid.inst().removeTiles(rs, "");
        };
        for (Tile tile : rs) {
            Vector2 xy = Util.getWorldXY(tile);
            Image firework = new Firework(tile);
            firework.setPosition(launch.x, launch.y);
            renderer.addActor(firework);
            Array<Vector2> pathArr = new Array<>();
            float speed = Util.calcCtlPts(launch,
                    xy.cpy().sub(firework.getWidth() / 2, firework.getHeight() / 2), pathArr);
            firework.addAction(Actions.sequence(
                    PathAction.init(pathArr.toArray(Vector2.class), speed, true),
                    Actions.run(() -> {
                        // Removing the firework returns its trail to the pool; its position is
                        // still readable for placing the blast.
                        firework.remove();
                        ParticleActor eff = makeBlowEff(callback);
                        eff.setPosition(firework.getX() + tile.getWidth() / 3, firework.getY() + tile.getHeight() / 3);
                        // The tile only fades and grows here; it leaves the grid in the countdown
                        // callback.
                        tile.addAction(Actions.parallel(Actions.fadeOut(0.5f),
                                Actions.scaleTo(2, 2, 0.5f)));
                        renderer.addActor(eff);
                    })));
        }
    }

    /**
     * Each blast actor is handed the countdown callback; init raises speed to 2 and sets the
     * pooled effect's duration to 300.
     */
    private static ParticleActor makeBlowEff(Runnable exec) {
        return new ParticleActor("fireworkexpl", exec) {
            @Override
            public void init() {
                speed = 2f;
                pep.setDuration(300);
            }
        };
    }
}
