/*
 * Shows the star chest popup: a chest over a slowly turning light, a pulsing star, two lines
 * telling how many stars are still needed, and a play or claim button. show compares
 * ProfileController's star count with BoardConfig.maxStarCollect() to set the text and choose
 * which button is visible. Claim calls useStar, and only on success does it emit the chest reward
 * from the chest's stage position, call ShowFullscreen if the platform reports a video reward
 * ready, and hide the panel. Play hides the panel and enters the game screen.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.InventoryController;
import com.calrevex.controller.ProfileController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.view.RootContainer;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.drarolix.BoardConfig;

import java.util.List;

public class StarChestPanel extends BasePanel {
    /**
     * Created at class load, so Main.Asset() must be usable by then; inst() hands out only this
     * object.
     */
    private static StarChestPanel inst = new StarChestPanel();
    private Label desc,desc2;
    private Group playBtn;
    private Group claimBtn;

    public static StarChestPanel inst() {
        return inst;
    }

    private StarChestPanel() {
        setSize(581, 563);

        Image bg = new Image(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30));
        Image overlay = new Image(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14));
        Image light = new Image(Main.Asset().getTG("light"));
        Image chest = new Image(Main.Asset().getTG("star_chest_big"));
        // show rewrites this text with the real missing-star count whenever that count is above
        // zero.
        desc = new Label(Language.getText("p_sc_desc","0"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
        desc2 = new Label(Language.getText("p_sc_desc2"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
        desc.setFontScale(0.5f);
        desc2.setFontScale(0.5f);
        // Both labels are sized to their half-scale preferred size, so the centring below uses the
        // scaled width.
        desc.setSize(desc.getPrefWidth(),desc.getPrefHeight());
        desc2.setSize(desc2.getPrefWidth(),desc2.getPrefHeight());
        playBtn = Util.createBtnWithLabel("btn_blue_md2", Language.getText("b_playMain"), "ari38-b-blue", 38, 38);
        claimBtn = Util.createBtnWithLabel("btn_green_md2", Language.getText("b_claim"), "ari56-b-green", 56, 38);
        Image star = new Image(Main.Asset().getTG("star_gift"));
        Label title = new Label(Language.getText("p_sc_title"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));

        bg.setSize(581, 563);
        overlay.setSize(539, 354);
        overlay.setPosition(21, 107);
        // setSize has already run, so getWidth() is 581 and these x values centre each actor on
        // the panel.
        light.setPosition((getWidth() - light.getWidth()) / 2, 110);
        chest.setPosition((getWidth() - chest.getWidth()) / 2, 195);
        playBtn.setPosition(147f, 6f);
        claimBtn.setPosition(137f, 6f);
        desc.setPosition((getWidth() - desc.getWidth()) / 2, 149);
        desc2.setPosition((getWidth() - desc2.getWidth()) / 2, 114);
        star.setPosition(94f, 301f);
        title.setPosition(bg.getX() + (581 - title.getPrefWidth()) / 2f, 478);

        light.getColor().a = 0.5f;
        light.setOrigin(Align.center);
        light.setScale(1.2f);
        chest.setOrigin(Align.center);
        star.setOrigin(Align.center);
        // Each cycle takes 1.2 s, so 10000 repeats keep the pulse running for about 12000 s,
        // roughly 3.3 hours.
        star.addAction(
                Actions.repeat(10000,Actions.sequence(
                        Actions.scaleTo(1.05f, 1.05f, 0.6f),
                        Actions.scaleTo(1.0f, 1.0f, 0.6f)
                ))
        );
        // act always returns false, so the action never completes. The angle falls by 60 each
        // second, turning the light clockwise at 60 degrees per second.
        light.addAction(new Action() {
            float acc = 0f;

            @Override
            public boolean act(float delta) {
                acc -= delta * 60f;
                light.setRotation(acc);
                return false;
            }
        });
        setOrigin(Align.center);
        addActor(bg);
        addActor(overlay);
        addActor(title);
        addActor(light);
        addActor(chest);
        addActor(playBtn);
        addActor(star);
        addActor(desc);
        addActor(desc2);
        addActor(claimBtn);

        //add listener
        StarChestPanel self = this;
        playBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                self.hide();
                RootContainer.inst().enterGameScreen();
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
        claimBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The reward, the effect and hiding happen only when useStar() returns true. The
                // click sound plays either way.
                if(ProfileController.inst().useStar()) {
                    List<Integer> rw = InventoryController.inst().getStarChestReward();
                    // The point 65, 57.5 in the chest's own coordinates is converted to stage
                    // coordinates, so the effect starts on the chest wherever the panel is placed.
                    Vector2 startPos = chest.localToStageCoordinates(new Vector2(65f,57.5f));
                    RWEffectComposite.inst().emit(
                            rw,
                            1f,startPos,
                            ()->{
                                FormatManager.inst().handleEffect(rw);
                            }
                    );
                    if(Main.Platform().isVideoRewardReady()) Main.Platform().ShowFullscreen();
                    self.hide();
                }
                SoundUtil.playSound(eSounds.CLICK_2);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void show() {
        // Example: with a maximum of 10 and 7 stars, starNum is 3 and both lines show with 3 in
        // the text; with 10 or more stars, both lines are hidden.
        int maxStarCollect = BoardConfig.maxStarCollect();
        int starNum = maxStarCollect - ProfileController.inst().getStar();
        if(starNum <=0){
            desc.setVisible(false);
            desc2.setVisible(false);
        }else {
            desc.setText(Language.getText("p_sc_desc", starNum+""));
            desc.setVisible(true);
            desc2.setVisible(true);
        }
        // Below the maximum only play is visible, at exactly the maximum only claim is visible,
        // and above it neither button shows.
        playBtn.setVisible(ProfileController.inst().getStar() < maxStarCollect);
        claimBtn.setVisible(ProfileController.inst().getStar() == maxStarCollect);
        super.show();
    }
}
