/*
 * Builds one row of the achievement list: a background, an info table (description with progress
 * number, reward line, progress bar) and either a Go button or a Claim button. Button actions are
 * stored as Runnable user objects. updateInfo reads the current progress pair for this achievement
 * from AchievementController. When the two values match, it swaps Go for Claim. A successful claim
 * removes Claim, refreshes the row and flies a coin effect from the reward icon; when the effect
 * ends, the reward is applied and Go returns.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.common.Language;
import com.common.ProgressBar;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.AchievementController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.view.RootContainer;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.drarolix.AchievementData;

import java.util.Arrays;
import java.util.List;

public class AchievementEntry extends Group {
    AchievementInfo achievementInfo;
    AchievementData.AchievementDto dto;
    Group playBtn;
    Group claimBtn;
    public AchievementEntry(AchievementData.AchievementDto dto) {
        Image bg = new Image(new NinePatchDrawable( new NinePatch(
                Main.Asset().getTG("overlay"), 14,14,14,14
        )));
        this.playBtn = Util.createBtnWithLabel2("btn_blue_sm", Language.getText("b_go"),"ari38-b-blue",38,38);
        this.claimBtn = Util.createBtnWithLabel2("btn_green_sm", Language.getText("b_claim"),"ari38-b-blue",38,38);
        this.achievementInfo = new AchievementInfo(dto);
        this.setSize(539,138);
        bg.setSize(539, 138);
        achievementInfo.setPosition(16, 18);
        claimBtn.setPosition(373,9);
        // Both buttons sit at the same height. Only Go is added here; Claim is attached later by
        // updateInfo.
        playBtn.setPosition(401,9);
        addActor(bg);
        addActor(this.achievementInfo);
        addActor(playBtn);

        this.playBtn.setUserObject((Runnable) () -> {
            AchievementPanel.inst().hide();
            RootContainer.inst().enterGameScreen();
            SoundUtil.playSound(eSounds.CLICK_2);
        });
        this.claimBtn.setUserObject((Runnable) ()->{
            // The row changes only when the controller reports a successful claim, but the click
            // sound below plays either way.
            if(AchievementController.inst().claimAchievement(dto.id)){
                claimBtn.remove();
                updateInfo();

                Actor iconPosRef =achievementInfo.midInfo.rewardIcon;

                // The start point is 100 units left of the reward icon's position, converted into
                // the renderer root's coordinates so the effect can be drawn above this row.
                Vector2 vector2 = iconPosRef.localToAscendantCoordinates(Main.Renderer().getRoot(),Vector2.Zero.cpy().set(
                        iconPosRef.getX()-100, iconPosRef.getY()
                ));
                // The same three-element list goes to both the effect and handleEffect, so the
                // animation and the granted amount match dto.moneyReward.
                List reward = Arrays.asList(1,1, dto.moneyReward);
                RWEffectComposite.inst().emit(reward, 0.5f,vector2, ()->{
                    FormatManager.inst().handleEffect(reward);
                    // Go is re-added only after the effect finishes, so the row shows no button
                    // while coins are flying.
                    addActor(playBtn);
                });

            }
            SoundUtil.playSound(eSounds.CLICK_2);
        });
        this.dto = dto;
    }

    public void updateInfo() {
        // key and value are used as the bar's two operands and compared for claim readiness. For
        // example, key 3 and value 5 give a bar at 0.6 and the label "5".
        IntMap.Entry<Integer>  ctx = AchievementController.inst().getCurCtx(dto.id);
        achievementInfo.updateInfo(ctx);
        // Claim appears only when value unboxes to exactly key, which is also when the bar reaches
        // 100%. Repeated calls re-add the same claimBtn, and Group.addActor detaches it from its
        // old parent first, so it is never duplicated.
        if(ctx.value.intValue()==ctx.key){
            playBtn.remove();
            addActor(claimBtn);
        }
    }

    private  static final class LowInfo extends ProgressBar {

        public LowInfo() {
            super(Main.Asset().getTG("ac_bar"),
                    Main.Asset().getTG("ac_prog")
                    , 2,2
            );
            setSize(293, 28);
        }
        public void updateInfo(int s1, int s2){
                // Float division gives the fill, e.g. 3 of 5 gives 0.6. Overshoot is clamped to 1,
                // so 7 of 5 still shows a full bar. A zero s2 gives infinity (clamped) or NaN for
                // 0/0.
                float percent = s1*1.f/s2;
                if(percent>=1) percent = 1;
                this.setPercent(percent, true);
        }
    }
    private static final class MidInfo extends Table {
        /**
         * Kept as a field so the owning entry can read its position as the start of the reward
         * effect.
         */
        private Image rewardIcon;

        public MidInfo(AchievementData.AchievementDto dto) {
            Label.LabelStyle style = new Label.LabelStyle(Main.Asset().getBMFont("ari60"),Color.valueOf("F2BD00"));
            Label text = new Label(Language.getText("p_a_reward"),style);
            text.setFontScale(.4f);
            text.setSize(text.getPrefWidth(),text.getPrefHeight());
            this.rewardIcon = new Image(new TextureRegionDrawable(Main.Asset().getTG("sm_coin")));
            Label.LabelStyle style1 = new Label.LabelStyle(Main.Asset().getBMFont("ari60"),Color.valueOf("3DDA48"));
            Label reward = new Label("+"+dto.moneyReward,style1);
            reward.setFontScale(.4f);
            reward.setSize(reward.getPrefWidth(),reward.getPrefHeight());
            add(text).padRight(6);
            // expand lets the reward cell take the spare width, so the coin icon is pushed to the
            // right of the amount.
            add(reward).padRight(6).expand();
            add(this.rewardIcon).width(34).left();
        }
    }
    private static final class HighInfo extends Table {
        private  Label milestone;
        public HighInfo(AchievementData.AchievementDto dto) {
            setHeight(36);
            Label.LabelStyle style = new Label.LabelStyle(Main.Asset().getBMFont("ari60"),
                    Color.valueOf("F2BD00"));
            // The description is always taken in "en", whatever the current Language.
            Label name = new Label(dto.getDesc("en"),style);
            name.setFontScale(.4f);
            name.setSize(name.getPrefWidth(),name.getPrefHeight());
            style = new Label.LabelStyle(Main.Asset().getBMFont("ari60"),
                    Color.valueOf("3DDA48"));
            // Starts empty and gets its text only from updateInfo, so the row shows no number
            // until the first refresh.
            milestone = new Label("",style);
            milestone.setFontScale(.4f);

            milestone.setSize(milestone.getPrefWidth(),milestone.getPrefHeight());
            Image rewardIcon = new Image(new TextureRegionDrawable(Main.Asset().getTG(dto.itemKey)));

            add(name).padRight(6);
            add(milestone).padRight(6);
            add(rewardIcon);
        }
        public void updateInfo(int progress){
            this.milestone.setText(progress+"");
        }

    }
    private class AchievementInfo extends Table {
        HighInfo highInfo;
        MidInfo midInfo;
        LowInfo lowInfo;
        AchievementData.AchievementDto dto;
        public AchievementInfo(AchievementData.AchievementDto dto) {
            this.setSize(291, 108);

            this.highInfo = new HighInfo(dto);
            this.midInfo = new MidInfo(dto);
            this.lowInfo = new LowInfo();
            // Stacks description, reward line and progress bar as three left-aligned rows with 10
            // units of space between them.
            add(this.highInfo).height(36).left().padBottom(10).padLeft(4).row();
            add(this.midInfo).left().padLeft(4).padBottom(10).row();
            add(this.lowInfo).left();
            this.dto = dto;
        }
        public void updateInfo( IntMap.Entry<Integer> ctx){
            // The label shows ctx.value, while the bar divides ctx.key by ctx.value.
            this.highInfo.updateInfo(ctx.value.intValue());
            this.lowInfo.updateInfo(ctx.key, ctx.value.intValue());
        }
    }
}
