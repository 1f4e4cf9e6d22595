/*
 * Singleton modal shown when an ad fails: a frame, an inner overlay, a title, two description
 * lines and a Done button. All parts are placed with absolute coordinates in a 508 by 484 panel.
 * The Done button's Runnable closes it through the inherited hide animation.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.Language;
import com.calrevex.Main;
import com.calrevex.Util;

public class AdsFailPanel extends BasePanel {
    private static AdsFailPanel inst = new AdsFailPanel();
    public Group doneBtn;
    private AdsFailPanel() {
        this.setSize(508,484);
        Image outline = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"),30,30,30,30)));
        Image overlay = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("overlay"),14,14,14,14)));
        this.doneBtn = Util.createBtnWithLabel2("btn_green_lg",Language.getText("b_done"),"ari56-b-green",56,38);
        Label.LabelStyle longText = new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2"));
        Label.LabelStyle middleText = new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("E77645"));
        Label title = new Label(Language.getText("p_v_f_title"), longText);
        Label desc = new Label(Language.getText("p_v_f_desc"),middleText);
        Label desc2 = new Label(Language.getText("p_v_f_desc2"),middleText);
        // Scaling the 60-pixel font by 37/60 renders the descriptions at roughly 37 pixels.
        desc.setFontScale(37f/60f);
        desc2.setFontScale(37f/60f);
        // Sizing to the preferred size after scaling keeps the label bounds matched to the scaled
        // text.
        desc.setSize(desc.getPrefWidth(), desc.getPrefHeight());
        desc2.setSize(desc2.getPrefWidth(), desc2.getPrefHeight());
        outline.setSize(508,484);
        overlay.setSize(461,224);
        overlay.setPosition(24,158);
        this.doneBtn.setPosition(85, 33);
        // Centres within the overlay: x = 24 + (461 - prefWidth) / 2, so a 301-wide line starts at
        // 104.
        desc.setPosition(overlay.getX()+(461-desc.getPrefWidth())/2,298);
        desc2.setPosition(overlay.getX()+(461-desc2.getPrefWidth())/2,242);
        title.setPosition(outline.getX()+(508-title.getPrefWidth())/2,398);
        addActor(outline);
        addActor(overlay);
        addActor(title);
        addActor(desc);
        addActor(desc2);
        addActor(doneBtn);
        // The method reference binds to this instance, so pressing Done runs the same fade-out as
        // tapping the backdrop.
        this.doneBtn.setUserObject((Runnable)this::hide);
        setOrigin(Align.center);
    }
    public static AdsFailPanel inst(){
        return inst;
    }
}
