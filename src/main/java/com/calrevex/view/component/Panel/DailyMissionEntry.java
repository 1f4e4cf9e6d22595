/*
 * Builds one row of the daily mission list: the mission text, a progress bar, the exp reward and
 * one action control on the right that reflects the mission's state. The constructor lays out
 * every child once and wires the go and claim buttons. update() then reads the mission's context
 * from DailyMissionController and attaches exactly one of the three controls (go button, claim
 * button, claimed icon). A click on claim goes through the controller and, on success, swaps in
 * the claimed icon and plays the reward effect toward the panel's exp icon.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.common.Language;
import com.common.ProgressBar;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.DailyMissionController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.model.composite.Mission;
import com.calrevex.view.RootContainer;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.drarolix.MissionData;

import java.util.List;

public class DailyMissionEntry extends Group {
    private MidInfo midInfo;
    private Group playBtn;
    private Image claimedIcon;
    private Group claimBtn;
    /**
     * Kept so update() can look up this mission's context by id; it is assigned at the end of the
     * constructor, so update() must not run before construction finishes.
     */
    MissionData.DailyMissionDto dto;

    public DailyMissionEntry(MissionData.DailyMissionDto dto) {
        setSize(539, 138);

        // The description is taken from the dto's "en" text, while the button labels and reward
        // caption go through Language.getText.
        Label missionDesc = new Label(dto.getDesc("en"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("F2BD00")));
        missionDesc.setFontScale(0.4f);
        // setFontScale does not resize a Label, so the size is reset to the preferred size to
        // match the scaled text.
        missionDesc.setSize(missionDesc.getPrefWidth(), missionDesc.getPrefHeight());

        midInfo = new MidInfo();
        LowInfo lowInfo = new LowInfo(dto.reward);

        playBtn = Util.createBtnWithLabel("btn_blue_sm", Language.getText("b_go"), "ari38-b-blue", 38, 38);
        claimedIcon = new Image(Main.Asset().getTG("da_claimed"));
        Image invertedBg = new Image(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14));
        claimBtn = Util.createBtnWithLabel("btn_green_sm", Language.getText("b_claim"), "ari38-b-blue", 38, 38);

        missionDesc.setPosition(22, 100);
        midInfo.setPosition(22, 56);
        lowInfo.setPosition(22, 5);
        playBtn.setPosition(382, 37);
        claimBtn.setPosition(354, 37);
        claimedIcon.setPosition(412, 33);
        invertedBg.setSize(539, 138);

        // Children draw in the order they are added, so the background goes first and the text and
        // bar sit on top of it.
        addActor(invertedBg);
        addActor(missionDesc);
        addActor(midInfo);
        addActor(lowInfo);

        // Only the go button is attached here; the claim button and claimed icon exist but are
        // attached later by update() or the claim listener.
        addActor(playBtn);
        playBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                DailyMissionPanel.inst().hide();
                RootContainer.inst().enterGameScreen();
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
        claimBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The controller decides whether the claim succeeds; on false nothing on screen
                // changes, but the click sound still plays below.
                if (DailyMissionController.inst().claimMissionReward(dto.id)) {
                    claimBtn.remove();
                    addActor(claimedIcon);

                    // The target point is the panel's exp icon in RootContainer coordinates, and
                    // FormatManager.handleEffect for the same reward list is passed as the
                    // effect's callback.
                    Vector2 pos = DailyMissionPanel.inst().getExpCoinStageXY();
                    RWEffectComposite.inst().emit(dto.reward, 1f, pos, () -> FormatManager.inst().handleEffect(dto.reward));
                }

                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
        this.dto = dto;
    }

    /**
     * Claimed takes precedence over complete, and anything else counts as in progress and shows
     * the go button. Calling remove() on an actor that has no parent just returns false, so each
     * branch can detach both other controls without checking which one is attached.
     */
    public void update() {
        Mission.MissionCtx missionCtx = DailyMissionController.inst().getMissionCtx(dto.id);
        midInfo.update(missionCtx.progress, missionCtx.mileStone);
        if (missionCtx.claimed) {
            playBtn.remove();
            claimBtn.remove();
            addActor(claimedIcon);
        } else if (missionCtx.complete) {
            playBtn.remove();
            claimedIcon.remove();
            addActor(claimBtn);
        } else {
            claimedIcon.remove();
            claimBtn.remove();
            addActor(playBtn);
        }
    }

    private static class MidInfo extends ProgressBar {
        private Label progressTxt;

        public MidInfo() {
            super(Main.Asset().getTG("da_sm_bg"), Main.Asset().getTG("da_sm_prog"), 2, 2);
            setSize(211, 27);

            progressTxt = new Label("", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), null));
            progressTxt.setFontScale(0.36666666666666666666666666666667f);
            progressTxt.setPosition(90, 3);
            addActor(progressTxt);

            // Starts as "0/0" with an empty fill; the zero-milestone guard in update() keeps this
            // from dividing by zero.
            update(0, 0);
        }

        public void update(int progress, int mileStone) {
            this.progressTxt.setText(progress + "/" + mileStone);
            this.progressTxt.setSize(this.progressTxt.getPrefWidth(), this.progressTxt.getPrefHeight());
            // Multiplying by 1f forces float division; for example, progress 3 of milestone 5
            // gives 0.6, where integer division would give 0.
            this.setPercent(mileStone == 0 ? 0f : progress / (mileStone * 1f), false);
        }
    }

    /**
     * A one-row Table: caption, "+amount" and exp icon, laid out left to right. Element 2 of the
     * reward list is shown as the exp gain, so the list must have at least three elements.
     */
    public static class LowInfo extends Table {
        public LowInfo(List<Integer> reward) {
            setSize(230, 37);
            Label rewardText = new Label(Language.getText("p_a_reward"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("F2BD00")));
            rewardText.setFontScale(0.4f);
            rewardText.setSize(rewardText.getPrefWidth(), rewardText.getPrefHeight());
            Label expGain = new Label("+" + String.valueOf(reward.get(2)), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
            expGain.setFontScale(0.5f);
            expGain.setSize(expGain.getPrefWidth(), expGain.getPrefHeight());
            Image expIcon = new Image(Main.Asset().getTG("da_exp_sm"));

            add(rewardText).padRight(6f);
            add(expGain).pad(6f);
            add(expIcon).pad(6f).padLeft(5);
        }
    }
}
