/*
 * Presents every level as a vertical, scrollable list of cards that pops up over the screen. show
 * adds the pane to the renderer, brings up the top overlay and runs a 0.3 second scale-and-fade
 * in. It also rebuilds the grid from LevelData, so each opening reflects the current profile
 * level. hide reverses the animation and removes the pane once it ends. LVGrid owns the rows and
 * LVItem draws one level card, locked or unlocked.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.Language;
import com.calrevex.Main;
import com.calrevex.view.RootContainer;
import com.drarolix.LevelData;

public class LevelList extends ScrollPane {
    /**
     * Created on the first call to inst() and reused, so show and hide always act on the same
     * pane.
     */
    private static LevelList inst;

    private LVGrid lvGrid;

    private LevelList(Actor actor) {
        super(actor);
        this.setSize(580, 1000);
        setScrollingDisabled(true, false);
        this.setOrigin(Align.center);
        // Only inst() calls this constructor and it passes an LVGrid, which makes the cast hold.
        lvGrid = (LVGrid) actor;
    }

    public static LevelList inst() {
        if (inst == null) {
            inst = new LevelList(new LVGrid());
        }
        return inst;
    }

    public void show() {
        Main.Renderer().addActor(this);
        RootContainer.inst().showTopOverLay();
        // Starts slightly enlarged and fully transparent, so the parallel actions can shrink it to
        // scale 1 and fade it to alpha 1 over 0.3 seconds.
        this.setScale(1.1f);
        this.getColor().a = 0;
        addAction(Actions.parallel(Actions.scaleTo(1.f, 1.f, 0.3f), Actions.alpha(1, 0.3f)));
        // Centred on the renderer and shifted 60 down, e.g. on a 720 by 1280 renderer the 580 by
        // 1000 pane lands at (70, 80).
        this.setPosition((Main.Renderer().getWidth() - this.getWidth()) / 2, (Main.Renderer().getHeight() - this.getHeight()) / 2 - 60);
        lvGrid.updateData();
    }

    public void hide() {
        RootContainer.inst().hideTopOverLay();
        // Removal runs only after the 0.3 second scale-up and fade-out, so the pane stays on stage
        // until the animation has finished.
        addAction(Actions.sequence(Actions.parallel(
                Actions.scaleTo(1.1f, 1.1f, 0.3f),
                Actions.alpha(0.f, 0.3f)),
                Actions.run(this::remove)));
    }

    private static class LVItem extends Group {
        public LVItem(LevelData.LevelDto item) {
            // allocate
            TextureRegion region = Main.Asset().getTG(item.getRegionName());
            // A missing preview is reported as a custom event and replaced with the lv.1 region,
            // so the card still gets an image.
            if (region == null) {
                Main.Platform().TrackCustomEvent("region" + item.getRegionName() + " is null");
                region = Main.Asset().getTG("lv.1");
            }
            this.setSize(300, 332);
            Image frame = new Image(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30));
            Image overlay = new Image(new NinePatch(Main.Asset().getTG("overlay"), 30, 30, 30, 30));
            Image ribbon = new Image(Main.Asset().getTG("ribbon"));
            Image light = new Image(Main.Asset().getTG("light"));
            Image preview = new Image(region);
            Image locked = new Image(Main.Asset().getTG("lv_lock"));
            Label levelLbl = new Label(Language.getText("p_level") + item.level, new Label.LabelStyle(Main.Asset().getBMFont("ari60"), null));
            // Scales the 60-size font so the label draws at about size 37.
            levelLbl.setFontScale(37f / 60f);
            levelLbl.setSize(levelLbl.getPrefWidth(), levelLbl.getPrefHeight());
            // align
            frame.setSize(300, 300);
            overlay.setSize(280, 260);
            overlay.setPosition(10, 10);
            levelLbl.setPosition((this.getWidth() - levelLbl.getPrefWidth()) / 2, 285);
            // The lock image shares the preview's position, so whichever one stays visible fills
            // the same spot.
            locked.setPosition(90, 50);
            light.setPosition(0, -40);
            ribbon.setPosition(10, 268);
            preview.setPosition(90, 50);
            // addChild
            addActor(frame);
            addActor(overlay);
            addActor(ribbon);
            addActor(light);
            addActor(preview);
            addActor(locked);
            addActor(levelLbl);
            // A level above the profile's level is locked. With profile level 3, level 4 hides
            // preview and light and shows the lock, while level 3 shows its preview and hides the
            // lock.
            if (item.level > Main.Session().profile.level) {
                preview.setVisible(false);
                light.setVisible(false);
            } else {
                locked.setVisible(false);
            }
        }
    }

    private static class LVGrid extends Table {
        public LVGrid() {
            this.setSize(400, 800);
        }

        public void updateData() {
            // Clears the old cards first, so each call rebuilds the grid instead of appending to
            // it.
            this.clear();
            Array<LevelData.LevelDto> dtos = new Array<>();
            for (LevelData.LevelDto item : LevelData.lvMap.values()) {
                dtos.add(item);
            }
            // Sorting ascending by level makes the rows follow level order whatever order the map
            // yields its values. Each card gets its own row, with 40 of spacing.
            dtos.sort((o1, o2) -> Integer.compare(o1.level, o2.level));
            for (LevelData.LevelDto item : dtos) {
                this.add(new LVItem(item)).space(40).row();
            }
        }
    }
}
