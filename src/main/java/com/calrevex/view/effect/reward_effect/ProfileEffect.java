/*
 * Animates profile rewards by subtype at PARAM1. Coins and experience share one handler. It bursts
 * ten icons out of the start point, holds them, then swings them into the money or level
 * indicator. One callback is timed from the last icon, and then both indicators refresh. A star is
 * a particle actor that follows a curved path to the welcome screen's star.
 */
package com.calrevex.view.effect.reward_effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.common.PathAction;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.view.component.LevelIndicator;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.effect.ParticleActor;
import com.calrevex.view.protocols.RewardEffect;
import com.calrevex.view.screenWelcome.WCRow2;

import java.util.List;

public class ProfileEffect implements RewardEffect {
    private static final int COIN_EFFECT = 1;
    private static final int EXP_EFFECT = 2;
    private static final int STAR_EFFECT = 3;
    private IntMap<RewardEffect> subHandlers;
    private IntMap<String> tgKeys;

    /**
     * Package-private; RWEffectComposite creates the instance.
     */
    ProfileEffect() {
        subHandlers = new IntMap();
        tgKeys = new IntMap<>();
        tgKeys.put(COIN_EFFECT, "coin");
        tgKeys.put(EXP_EFFECT, "da_exp_lg");
        tgKeys.put(STAR_EFFECT, "star");

        // Registered only for COIN_EFFECT and EXP_EFFECT, so the default target is never chosen
        // through emit.
        RewardEffect coinHandler = (args, unitSize, from, after) -> {
            Vector2 tmp;
            switch (args.get(PARAM1)) {
                case COIN_EFFECT:
                    tmp = MoneyIndicator.inst().getWorldXY();
                    break;
                case EXP_EFFECT:
                    tmp = LevelIndicator.inst().getWorldXY();
                    break;
                default:
                    tmp = new Vector2(0, 0);
            }

            Image img = null;
            float ctlLength = 0;
            float dis = 0;
            SoundUtil.playSound(eSounds.FLY_COIN);
            // Each icon scatters to a random point within 60 times unitSize on each axis. It takes
            // distance / 300 seconds to get there, holds for the same time, then flies to the
            // target in distance / 1280 seconds. With unitSize 1, a 60-unit scatter takes 0.2
            // seconds, and a 640-unit flight takes 0.5 seconds.
            for (int i = 0; i < 10; i++) {
                img = new Image(Main.Asset().getTG(tgKeys.get(args.get(PARAM1))));
                float rand1 = MathUtils.random(-10 * 6f * unitSize, 10 * 6f * unitSize);
                float rand2 = MathUtils.random(-10 * 6f * unitSize, 10 * 6f * unitSize);
                Vector2 midPoint = new Vector2(from.x + rand1, from.y + rand2);
                // ctlLength and dis are reassigned on each pass, so after the loop they hold the
                // last icon's durations.
                ctlLength = from.dst(midPoint) / 300f;
                dis = from.dst(tmp) / 1280f;

                img.setPosition(from.x, from.y);
                img.setOrigin(Align.center);
                img.setScale(unitSize);
                img.addAction(Actions.sequence(
                        Actions.moveTo(from.x + rand1, from.y + rand2, ctlLength),
                        Actions.delay(ctlLength),
                        Actions.moveTo(tmp.x, tmp.y, dis, Interpolation.swingIn),
                        Actions.run(img::remove)));
                Main.Renderer().addActor(img);
            }
            // The collect sound plays at three times the last icon's scatter time, which falls
            // partway into its flight.
            img.addAction(Actions.sequence(Actions.delay(ctlLength * 3), Actions.run(() -> SoundUtil.playSound(eSounds.COLLECT_GEM))));
            if (after != null) {
                // after runs once, timed from the last icon's burst, hold and flight durations,
                // then both indicators refresh.
                Main.Renderer().addAction(Actions.delay(ctlLength * 2 + dis,
                        Actions.run(() -> {
                            after.run();
                            // The indicators refresh only when a callback is given.
                            MoneyIndicator.inst().update();
                            LevelIndicator.inst().update(false);
                        })));
            }
        };
        RewardEffect starHandler = (args, unitSize, from, after) -> {
            Array<Vector2> ctlPts = new Array<>();
            // calcCtlPts fills ctlPts with path points toward the star, and half of its return
            // value is used as the path duration.
            float ctlLength = Util.calcCtlPts(from, WCRow2.inst().getStarWorldXY(), ctlPts);

            // The star's key names a particle effect here, and it is played with no completion
            // callback and an empty init.
            final ParticleActor effect = new ParticleActor(tgKeys.get(args.get(PARAM1)), null) {
                @Override
                public void init() {
                }
            };
            effect.setPosition(from.x, from.y);
            effect.addAction(Actions.sequence(PathAction.init(ctlPts.toArray(Vector2.class), ctlLength / 2, true),
                    Actions.run(() -> {
                        // The actor is removed when the path ends, even if its particles are still
                        // running.
                        effect.remove();
                        if (after != null) after.run();
                    })));
            Main.Renderer().addActor(effect);
            SoundUtil.playSound(eSounds.COUNTSTAR_12);
        };

        subHandlers.put(COIN_EFFECT, coinHandler);
        subHandlers.put(EXP_EFFECT, coinHandler);
        subHandlers.put(STAR_EFFECT, starHandler);
    }

    @Override
    public void emit(List<Integer> msgs, float unitSize, Vector2 from, Runnable complete) {
        Gdx.app.log("handler:", "" + msgs.get(PARAM1));
        // An unmapped subtype makes get return null, and the call throws a NullPointerException.
        subHandlers.get(msgs.get(PARAM1)).emit(msgs, unitSize, from, complete);
    }
}
