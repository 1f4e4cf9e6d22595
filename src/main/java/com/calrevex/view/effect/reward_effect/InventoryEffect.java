/*
 * Animates item rewards that fly to the footer. emit looks up the item id at PARAM1. Grenade,
 * firework and laser all share one handler. That handler pops the item's icon up at the start
 * point and flies it to the item's footer slot. On arrival it touches that footer item and runs
 * the callback. An unmapped id does nothing, and the callback never runs.
 */
package com.calrevex.view.effect.reward_effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntMap;
import com.calrevex.Main;
import com.calrevex.model.composite.Inventory;
import com.calrevex.view.protocols.RewardEffect;
import com.calrevex.view.screenGame.Footer;

import java.util.List;

public class InventoryEffect implements RewardEffect {
    /**
     * Handlers by item id.
     */
    private IntMap<RewardEffect> subHandlers;
    /**
     * Texture keys by item id, for the flying icon.
     */
    private IntMap<String> tgKeys;

    public InventoryEffect() {
        tgKeys = new IntMap<>();
        tgKeys.put(Inventory.GRENADE_ITEM, "grenade");
        tgKeys.put(Inventory.FIREWORK_ITEM, "firework");
        tgKeys.put(Inventory.LASER_ITEM, "laser");

        subHandlers = new IntMap<>();
        RewardEffect rw = ((args, unitSize, from, after) -> {
            // The target slot is read once, when the effect starts.
            Vector2 tmp = Footer.inst().getItemXY(args.get(PARAM1));
            Image img = new Image(Main.Asset().getTG(tgKeys.get(args.get(PARAM1))));
            img.setScale(0, 0);
            img.setOrigin(Align.center);
            img.setPosition(from.x, from.y);
            // The icon grows from 0 to 1.5 over 0.5 seconds with elastic easing, then moves to the
            // slot over 0.8 seconds while shrinking back to 1.
            img.addAction(Actions.sequence(
                    Actions.scaleTo(1.5f, 1.5f, 0.5f, Interpolation.elasticOut),
                    Actions.parallel(
                            Actions.moveTo(tmp.x, tmp.y, 0.8f, Interpolation.slowFast),
                            Actions.scaleTo(1f, 1f, 0.8f)),
                    Actions.run(() -> {
                        img.remove();
                        // The footer item is touched only after the icon arrives, and the caller's
                        // callback runs after that.
                        Footer.inst().touch(args.get(PARAM1));
                        if (after != null) after.run();
                    })));
            Main.Renderer().addActor(img);
        });
        subHandlers.put(Inventory.FIREWORK_ITEM, rw);
        subHandlers.put(Inventory.LASER_ITEM, rw);
        subHandlers.put(Inventory.GRENADE_ITEM, rw);
    }

    @Override
    public void emit(List<Integer> msgs, float unitSize, Vector2 from, Runnable complete) {
        RewardEffect handler = subHandlers.get(msgs.get(PARAM1));
        if (null != handler) handler.emit(msgs, unitSize, from, complete);
    }
}
