/*
 * Shows a progress bar with three reward chests that open as the player's excitement fills. A
 * single shared instance is built when the class loads. Each update call copies the percent from
 * PlayController and, when it reports a gift, opens the matching chest. Opening a chest swaps its
 * texture, emits a reward effect from the chest's position and hands the reward to FormatManager
 * once the effect finishes. Calling reset empties the bar and closes every chest.
 */
package com.calrevex.view.component;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.ProgressBar;
import com.calrevex.Main;
import com.calrevex.controller.PlayController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;

import java.util.List;

public class ExcitingBar extends ProgressBar {
    private Array<Chest> chests;
    private static ExcitingBar inst = new ExcitingBar();
    /**
     * Count of chests. Gift indices wrap modulo this value, so gift 4 opens chest index 1.
     */
    private static final int nGift = 3;

    public static ExcitingBar inst() {
        return inst;
    }

    private ExcitingBar() {
        super(Main.Asset().getTG("ext_bar_bg"), Main.Asset().getTG("ext_bar_progress"), 0, 0);
        chests = new Array<>();
        // Chests sit at x 140, 310 and 481 along the 525-wide bar, slightly below it, and each
        // starts with its closed texture.
        chests.add(new Chest(140, -9, Main.Asset().getTG("da_chest_1_open"), Main.Asset().getTG("da_chest_one")));
        chests.add(new Chest((140 * 2) + 30, -9, Main.Asset().getTG("da_chest_2_open"), Main.Asset().getTG("da_chest_two")));
        chests.add(new Chest(481, -9, Main.Asset().getTG("da_chest_3_open"), Main.Asset().getTG("da_chest_three")));
        addActor(chests.get(0));
        addActor(chests.get(1));
        addActor(chests.get(2));

        setOrigin(Align.center);
        setSize(175 * 3, 20);
    }

    public void update() {
        setPercent(PlayController.inst().getExcitingPercent(), true);
        // A negative value means no gift. Any value from zero up selects a chest after wrapping.
        int gift = PlayController.inst().haveGift();
        if (gift >= 0) openGift(gift % nGift);
    }

    @Override
    public void reset() {
        super.reset();
        // Closes every chest so a new round starts with all rewards unclaimed.
        for (Chest chest : chests) {
            chest.reset();
        }
    }

    private void openGift(int idx) {
        chests.get(idx).open();
    }

    private static class Chest extends Image {
        private float openWidth, openHeight, closeWidth, closeHeight;
        private TextureRegionDrawable open, close;

        public Chest(float x, float y, TextureRegion openT, TextureRegion closeT) {
            super(closeT);
            setPosition(x, y);
            setOrigin(Align.center);

            open = new TextureRegionDrawable(openT);
            close = new TextureRegionDrawable(closeT);

            // Both texture sizes are stored so open and reset can resize the image to fit
            // whichever drawable it shows.
            openWidth = openT.getRegionWidth();
            openHeight = openT.getRegionHeight();
            closeWidth = closeT.getRegionWidth();
            closeHeight = closeT.getRegionHeight();
        }

        public void reset() {
            setDrawable(close);
            setSize(closeWidth,closeHeight);
        }

        public void open() {
            setDrawable(open);
            setSize(openWidth,openHeight);

            // Takes a point half a chest's width to the left of and half its height below its own
            // position, and converts it from the bar's space into renderer-root space as the
            // effect origin. The chest must be attached to the bar.
            Vector2 o = getParent().localToAscendantCoordinates(Main.Renderer().getRoot(), Vector2.Zero.cpy().set(getX() - getWidth() / 2, getY() - getHeight() / 2));
            // The same reward list goes to the effect and, through the completion callback, to
            // FormatManager.
            List r = PlayController.inst().randomReward();
            RWEffectComposite.inst().emit(
                r, 0.5f, o,
                () -> {
                    FormatManager.inst().handleEffect(r);
                }
            );

            // Short pulse up to 1.1 scale and back, 0.4 seconds in total.
            addAction(Actions.sequence(
                Actions.scaleTo(1.1f,1.1f,0.2f)
                ,Actions.scaleTo(1.f,1.f,0.2f)
            ));
        }
    }
}
