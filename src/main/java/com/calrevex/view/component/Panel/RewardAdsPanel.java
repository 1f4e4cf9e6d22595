/*
 * Offers a rewarded video for free coins. A click on the button checks whether the platform has a
 * video ready. If so, it plays the video and opens the success panel only when the callback
 * reports a reward; otherwise it opens the failure panel at once. The click sound plays and this
 * panel hides at the end of every click, whichever branch ran.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;

public class RewardAdsPanel extends BasePanel {

    /**
     * Eager singleton, created when the class loads.
     */
    private static RewardAdsPanel inst = new RewardAdsPanel();

    Image rewardPic;
    Group rewardBtn;

    private RewardAdsPanel() {
        this.setSize(581, 563);
        this.setOrigin(Align.center);

        Image frame = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));
        frame.setSize(581, 563);
        Image overlay = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14)));
        overlay.setSize(539, 354);
        // The overlay frames the picture from y 107 to 461, between the button at the bottom and
        // the title at y 476.
        overlay.setPosition(21, 107);

        rewardPic = new Image(Main.Asset().getTG("reward_pic"));
        rewardPic.setPosition(75, 154);

        rewardBtn = Util.createBtnWithLabel("btn_blue_lg", Language.getText("p_v_freeCoins"), "ari38-b-blue", 38, 38);
        rewardBtn.setPosition(121, 8);

        Label rewardLbl = new Label(Language.getText("p_v_freeCoins"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        rewardLbl.setPosition((this.getWidth() - rewardLbl.getPrefWidth()) / 2, 476);

        addActor(frame);
        addActor(overlay);
        addActor(rewardPic);
        addActor(rewardBtn);
        addActor(rewardLbl);

        rewardBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Main.Platform().isVideoRewardReady()) {
                    Main.Platform().ShowVideoReward(rewarded -> {
                        // A false result shows nothing, so an unrewarded video only closes this
                        // panel.
                        if (rewarded) AdsSuccessPanel.inst().show();
                    });
                } else {
                    AdsFailPanel.inst().show();
                }
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
                // Uses the outer instance, since this would mean the listener here. hide is called
                // as soon as ShowVideoReward returns, not from the reward callback.
                RewardAdsPanel.this.hide();
            }
        });
    }

    public static RewardAdsPanel inst() {
        return inst;
    }
}
