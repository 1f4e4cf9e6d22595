/*
 * Singleton modal shown after a rewarded ad: a frame, a slowly spinning light, a title badge, the
 * gold amount from BoardConfig and a Claim button. Claiming removes the button, flies coins from
 * the coin image and plays a coin sound. When the effect ends, it records the ad mission and
 * grants the gold. The button is re-attached on every show, so one claim is possible per opening.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.DailyMissionController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.model.composite.Mission;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.drarolix.BoardConfig;

import java.util.Arrays;
import java.util.List;

public class AdsSuccessPanel extends BasePanel {
    private static AdsSuccessPanel inst = new AdsSuccessPanel();
    private Group claim_btn;
    private AdsSuccessPanel() {
        this.setSize(508,511);
        Image outline = new Image(new NinePatch(Main.Asset().getTG("frame"),30,30,30,30));
        Image overlay = new Image(new NinePatch(Main.Asset().getTG("overlay"),14,14,14,14));
        Image light = new Image(Main.Asset().getTG("ads_su_light"));
        // Not added in the constructor; show attaches it each time the panel opens.
        claim_btn = Util.createBtnWithLabel("btn_green_md1",Language.getText("b_claim"),"ari56-b-green",56,26);
        Image price = new Image(Main.Asset().getTG("sm_coin"));
        Group title = Util.createBtnWithLabel("title_green",Language.getText("p_v_s_title")
                ,"ari56-b-green",56,26);
        Label num = Util.makeBMLabel("+" + BoardConfig.adsRewardGold(),"nyellow");
        Label.LabelStyle style1 = new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2"));
        Label text1 = new Label(Language.getText("p_v_s_desc"),style1);
        Label.LabelStyle style2 = new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2"));
        Label text2 = new Label(Language.getText("p_a_reward"),style2);
        text1.setFontScale(35f/60);
        text2.setFontScale(35f/60);
        text1.setSize(text1.getPrefWidth(),text1.getPrefHeight());
        text2.setSize(text2.getPrefWidth(),text2.getPrefHeight());

        outline.setSize(508,484);
        overlay.setSize(461,380);
        overlay.setPosition(24,33);
        light.setPosition(8,14);
        price.setPosition(143,195);
        title.setPosition(63,422);
        num.setPosition(214,196);
        text1.setPosition(outline.getX()+(508-text1.getPrefWidth())/2,341);
        text2.setPosition(outline.getX()+(outline.getWidth()-text2.getPrefWidth())/2,292);
        claim_btn.setPosition(140,57);
        // Half alpha keeps the rotating light behind the content as a soft glow.
        light.getColor().a = 0.5f;
        // Centring the origin makes the rotation spin in place rather than around a corner.
        light.setOrigin(Align.center);
        addActor(outline);
        addActor(overlay);
        addActor(light);
        addActor(price);
        addActor(title);
        addActor(num);
        addActor(text1);
        addActor(text2);
        // Captured because inside the anonymous listener "this" refers to the ClickListener, not
        // the panel.
        AdsSuccessPanel panel = this;
        claim_btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Removing the button at once prevents a second claim while the effect plays; it
                // returns only on the next show.
                claim_btn.remove();

                // Converts the coin image's position from its parent's coordinates into this
                // panel's coordinates as the effect's start point.
                Vector2 priceGlobalPos =
                        price.getParent().localToAscendantCoordinates(panel,
                        Vector2.Zero.cpy().set(price.getX(),price.getY()));
                List reward  = Arrays.asList(1,1, BoardConfig.adsRewardGold());
               RWEffectComposite.inst().emit(reward, 1f, priceGlobalPos,
                       ()->{
                        // The mission record and gold grant wait until the effect's completion
                        // callback, so they happen once the coins land.
                        DailyMissionController.inst().addRecord(Mission.REWARD_ADS_MISSION);
                        FormatManager.inst().handleEffect(Arrays.asList(1,1,BoardConfig.adsRewardGold()));
                       });
                SoundUtil.playSound(eSounds.COIN_15);
                super.clicked(event, x, y);
            }
        });

        // keeps the light spinning for as long as the panel exists
        light.addAction(new Action() {
            float acc = 0;
            @Override
            public boolean act(float delta) {
                // acc falls by 60 per second of delta, so the light turns 60 degrees a second (one
                // turn in 6 seconds), clockwise because of the negative sign.
                acc-=delta*60;
                light.setRotation(acc);
                // Returning false keeps the action running for as long as the light exists.
                return false;
            }
        });
        setOrigin(Align.center);
    }
    public static AdsSuccessPanel inst(){
        return inst;
    }

    @Override
    public void show() {
        super.show();
        // Re-adding after super.show restores the button for a new claim; addActor re-parents it
        // if it is still attached.
        addActor(claim_btn);
    }
}
