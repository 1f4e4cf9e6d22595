/*
 * A single shared entry point for reward effects. It routes each message by category at PARAM0: 1
 * to profile, 100 to inventory, 101 to unlock. Each of these dispatches again on PARAM1. An
 * unknown category is ignored, and its callback never runs.
 */
package com.calrevex.view.effect.reward_effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntMap;
import com.calrevex.view.protocols.RewardEffect;

import java.util.List;

public class RWEffectComposite implements RewardEffect {
    public static RWEffectComposite inst() {
        return inst;
    }

    /**
     * Created when the class loads, which also builds all three category handlers.
     */
    public static RWEffectComposite inst = new RWEffectComposite();
    IntMap<RewardEffect> handlers;
    private static final int PROFILE_EFF = 1;
    private static final int INV_EFF = 100;
    private static final int INV_UNLOCK_EFF = 101;

    private RWEffectComposite() {
        handlers = new IntMap<>();
        handlers.put(PROFILE_EFF, new ProfileEffect());
        handlers.put(INV_EFF, new InventoryEffect());
        handlers.put(INV_UNLOCK_EFF, new UnlockEffect());
    }

    @Override
    public void emit(List<Integer> msgs, float unitSize, Vector2 from, Runnable complete) {
        RewardEffect eff = handlers.get(msgs.get(PARAM0));
        if (null != eff) eff.emit(msgs, unitSize, from, complete);
    }
}
