/*
 * Shows the end-of-game results as a singleton panel: score, best score, a record badge and the
 * gold reward, with a done button and an ad button. show(session) resets the state of each game (a
 * fresh coinFmt, the label text and a touchable done button), so it must run before either button
 * is used. Done plays an exp effect and a gold effect. The gold effect's callback applies the
 * reward through FormatManager, refreshes the money indicator, hides the panel and, if the session
 * gained a star, schedules a star effect 0.3 s later. After a completed video the ad button raises
 * coinFmt's amount, so a later done click pays the larger sum.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.PlayController;
import com.calrevex.controller.ProfileController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.model.composite.GameSession;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.calrevex.view.screenWelcome.WCRow1;
import com.calrevex.view.screenWelcome.WCRow4;
import com.drarolix.BoardConfig;

import java.util.Arrays;
import java.util.List;

public class FinishPanel extends BasePanel {
    private static FinishPanel inst = new FinishPanel();

    /**
     * Three-element reward list whose element 2 is the gold amount; show() replaces it and the ad
     * callback overwrites that element in place. Arrays.asList allows set() but not add or remove.
     */
    private List<Integer> coinFmt;
    private Image bestMark;
    private Image bestTDMark;
    private Label coinReward;
    private Label score;
    private Label bestScore;
    private Group doneBtn;

    public static FinishPanel inst() {
        return inst;
    }

    private FinishPanel() {
        setSize(581, 696);

        Image bg = new Image(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30));
        Image inverted = new Image(Main.Asset().getTG("ove"));
        Image coinIcon = new Image(Main.Asset().getTG("sm_coin"));
        bestMark = new Image(Main.Asset().getTG("best_mark"));
        // Both badges share one position; show() makes at most one of them visible.
        bestTDMark = new Image(Main.Asset().getTG("best_td_mark"));
        coinReward = new Label("+"+BoardConfig.finishGoldReward(), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("3DDA48")));
        Label title = new Label(Language.getText("p_e_score"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        score = new Label("", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("3DDA48")));
        bestScore = new Label("", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));

        doneBtn = Util.createBtnWithLabel2("btn_blue_md1", Language.getText("b_done"), "ari38-b-blue", 38, 38);

        Image adsBtn = Util.createBtn("x30_btn");

        bg.setSize(581, 696);
        inverted.setPosition(22, 227);
        title.setPosition(bg.getX() + (bg.getWidth() - title.getPrefWidth()) / 2f, 594);
        bestMark.setPosition(22, 483);
        bestTDMark.setPosition(22, 483);
        coinIcon.setPosition(197, 267);
        coinReward.setPosition(275, 258);
        doneBtn.setPosition(34, 48);
        adsBtn.setPosition(308, 48);

        addActor(bg);
        addActor(inverted);
        addActor(title);
        addActor(bestMark);
        addActor(bestTDMark);
        addActor(coinIcon);
        addActor(coinReward);
        addActor(doneBtn);
        addActor(adsBtn);
        addActor(score);
        addActor(bestScore);

        doneBtn.setUserObject((Runnable) () -> {
            SoundUtil.playSound(eSounds.CLICK_2);
            // Disabling touch stops a second click from emitting and applying the rewards twice;
            // show() turns it back on.
            doneBtn.setTouchable(Touchable.disabled);

            // Both points are given in coinIcon's local space, 216 above it, and converted to
            // stage coordinates; the exp effect starts 197 to the left of the gold effect.
            Vector2 iconPos = coinIcon.localToStageCoordinates(new Vector2(197, 216));
            Vector2 emitPos = coinIcon.localToStageCoordinates(new Vector2(0, 216));

            List<Integer> expFmt = Arrays.asList(1, 2, BoardConfig.finishExpReward());
            // The exp reward is built in the same three-element form as coinFmt, with
            // BoardConfig's finish exp as element 2.
            RWEffectComposite.inst().emit(expFmt, 1f, emitPos, () -> FormatManager.inst().handleEffect(expFmt));

            RWEffectComposite.inst().emit(coinFmt, 1f, iconPos, () -> {
                FormatManager.inst().handleEffect(coinFmt);
                MoneyIndicator.inst().update();

                hide();
                if (PlayController.inst().getGameSession().gainStar) {
                    // The star effect is scheduled on Main.Renderer() rather than on this panel,
                    // and flies to WCRow4's star position.
                    Main.Renderer().addAction(Actions.delay(0.3f, Actions.run(() -> {
                        RWEffectComposite.inst().emit(Arrays.asList(1, 3, 1), 0.3f, WCRow4.inst().getStarWorldXY(), () -> {
                            FormatManager.inst().handleEffect(Arrays.asList(1, 3, 1));
                        });
                    })));
                }
            });
        });

        adsBtn.setUserObject((Runnable) () -> {
            SoundUtil.playSound(eSounds.CLICK_2);

            if (Main.Platform().isVideoRewardReady()) {
                Main.Platform().ShowVideoReward((res) -> {
                    if (res) {
                        // The sum is computed from BoardConfig rather than from coinFmt, so a
                        // second successful video does not multiply again; for example, base 50
                        // and scale 3 give 150 both times.
                        int finishGoldReward = BoardConfig.finishGoldReward() * BoardConfig.finishGoldAdsScl();
                        coinFmt.set(2, finishGoldReward);
                        coinReward.setText(finishGoldReward);
                        // The new text has a different width, so the label is centred again on the
                        // panel.
                        coinReward.setX((getWidth() - coinReward.getPrefWidth()) / 2);
                    }
                });
            } else {
                AdsFailPanel.inst().show();
            }
        });

        bestMark.setOrigin(Align.center);
        bestTDMark.setOrigin(Align.center);

        setOrigin(Align.center);
    }

    public void show(GameSession session) {
        // A fresh list each game drops any ad multiplier from the previous game.
        coinFmt = Arrays.asList(1, 1, BoardConfig.finishGoldReward());
        coinReward.setText(BoardConfig.finishGoldReward());
        coinReward.setX((getWidth() - coinReward.getPrefWidth()) / 2);
        doneBtn.setTouchable(Touchable.enabled);
        score.setText(session.score);
        bestScore.setText(Language.getText("h_best") + ": " + ProfileController.inst().getBestScore());

        float w = getWidth();

        // Positioning runs on a later frame through Gdx.app.postRunnable, using the width captured
        // in w, after the new texts are set.
        Gdx.app.postRunnable(() -> {
            score.setPosition((w - score.getPrefWidth()) / 2, 551);
            bestScore.setPosition((w - bestScore.getPrefWidth()) / 2, 425);
        });

        // A new all-time best shows only bestMark; today's best without an all-time best shows
        // only bestTDMark; otherwise neither is visible.
        bestTDMark.setVisible(session.beatTodayScore && !session.beatBestScore);
        bestMark.setVisible(session.beatBestScore);

        WCRow1.inst().updateBestScore();

        // Only the today badge pops in, from scale 3 and transparent to normal over 0.5 s; this
        // runs even when the badge is hidden.
        bestTDMark.setScale(3f);
        bestTDMark.getColor().a = 0;
        bestTDMark.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.fadeIn(0.5f)));

        super.show();
    }
}
