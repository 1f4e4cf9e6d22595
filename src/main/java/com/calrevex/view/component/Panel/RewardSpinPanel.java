/*
 * Shows one shared popup that announces a spin reward as "+quantity" beside an icon, and grants
 * that reward when it is tapped. show stores the amount and the reward kind, then lays out the
 * label and icon inside the overlay band. A tap on the claim button or on topOverLay calls
 * addReward, which turns the stored kind into money, experience or an inventory item. Money and
 * experience also launch a reward effect from a fixed stage point, and its finish callback passes
 * the same three-number list on to FormatManager.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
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
import com.calrevex.controller.InventoryController;
import com.calrevex.controller.ProfileController;
import com.calrevex.controller.rewardFormat.FormatManager;
import com.calrevex.model.composite.Inventory;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.effect.reward_effect.RWEffectComposite;
import com.drarolix.BoardConfig;

import java.util.Arrays;
import java.util.List;

public class RewardSpinPanel extends BasePanel {
    /**
     * Built eagerly when the class loads, so Main.Asset() must already be able to serve the
     * textures at that point; inst() returns this one object.
     */
    private static RewardSpinPanel inst = new RewardSpinPanel();
    private Image ov;
    private Group btnClaim;
    private Label quantityTxt;
    private Image rewardShape;
    /**
     * -1 until show is called, and again once addReward has granted the reward. addReward has no
     * case for -1, so nothing is granted then.
     */
    private int idItem = -1;
    /**
     * Shown as "+quantity" and passed unchanged to whichever grant addReward chooses.
     */
    private int quantity=0;

    private RewardSpinPanel() {
        // The nine-patch has 30-pixel borders, so the corners keep their size when the frame is
        // stretched to 400 by 280.
        Image frame = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));
        ov = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("overlay"), 15, 15, 15, 15)));
        btnClaim = Util.createBtnWithLabel("btn_green_sm", Language.getText("b_claim"), "ari56-b-green", 56, 26);


        frame.setSize(400, 280);
        ov.setSize(345, 160);

        addActor(frame);
        addActor(ov);
        addActor(btnClaim);

        // The overlay spans y 90 to 250, and show centres both the label and the icon vertically
        // in this band.
        ov.setPosition(26, 90);
        btnClaim.setPosition(121f, 12);

        btnClaim.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // hide is posted to run after the current event, while addReward runs at once
                // inside this click.
                Gdx.app.postRunnable(() -> hide());
                SoundUtil.playSound(eSounds.SWIPE02_1);
                addReward();
                super.clicked(event, x, y);
            }
        });
        // This tap grants the reward but does not hide the panel; the idItem reset in addReward
        // stops a second grant.
        topOverLay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                addReward();
                super.clicked(event, x, y);
            }
        });

        setSize(frame.getWidth(),frame.getHeight());
        setOrigin(Align.center);
    }

    /**
     * 0 and 2 add money, 4 and 6 add experience, and 1, 3 and 5 add firework, laser and grenade
     * items. Any other id grants nothing. Only money and experience emit an effect.
     */
    private void addReward() {
        Vector2 stagePos = null;
        switch (idItem) {
            case 0:
            case 2:{
                ProfileController.inst().addMoney(quantity);
                stagePos = new Vector2(350, 550);
                // The same list goes to emit and to the finish handler. The money indicator is
                // refreshed only after the effect ends, not when addMoney runs.
                List<Integer> coin = Arrays.asList(1, 1, BoardConfig.finishGoldReward());
                RWEffectComposite.inst().emit(coin,1,stagePos,()->{
                    FormatManager.inst().handleEffect(coin);
                    MoneyIndicator.inst().update();
                });
            }break;
            case 1: InventoryController.inst().addItem(Inventory.FIREWORK_ITEM, quantity);break;
            case 3: InventoryController.inst().addItem(Inventory.LASER_ITEM, quantity);break;
            case 4:
            case 6: {
                ProfileController.inst().addEXP(quantity);
                stagePos = new Vector2(350, 550);
                // Same shape as the coin list, with 2 as the second entry and finishExpReward()
                // third; no indicator refresh follows.
                List<Integer> exp = Arrays.asList(1, 2, BoardConfig.finishExpReward());
                RWEffectComposite.inst().emit(exp,1,stagePos,()->{
                    FormatManager.inst().handleEffect(exp);
                });
            }break;
            case 5: InventoryController.inst().addItem(Inventory.GRENADE_ITEM, quantity);break;
        }
        // Granted once: a later tap finds no reward until show stores the next one.
        idItem = -1;
    }

    public void show(int quantity, String icon,int idItem) {
        this.quantity = quantity;
        this.idItem = idItem;
        super.showNoTouch();
        // The label is created on the first show and then reused with new text. Its y centres it
        // in the overlay: if prefHeight were 60, y = 90 + (160 - 60) / 2 = 140.
        if (this.quantityTxt == null) {
            quantityTxt = new Label("+" + quantity, new Label.LabelStyle(Main.Asset().getBMFont("ari50-b-gray"), null));
            addActor(quantityTxt);
            quantityTxt.setPosition(80, ov.getY() + (ov.getHeight() - quantityTxt.getPrefHeight()) / 2f);
        } else {
            quantityTxt.setText("+" + quantity);
        }
        // The old icon is dropped and a new one is built each time. It sits 30 pixels right of the
        // label's current preferred width, so a longer number pushes it right.
        if (rewardShape != null) rewardShape.remove();
        rewardShape = new Image(Main.Asset().getTG(icon));
        addActor(rewardShape);
        rewardShape.setPosition(quantityTxt.getX() + quantityTxt.getPrefWidth() + 30, ov.getY() + (ov.getHeight() - rewardShape.getHeight()) / 2f);
    }

    public static RewardSpinPanel inst() {
        return inst;
    }
}
