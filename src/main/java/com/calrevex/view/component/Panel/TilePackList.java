/*
 * Shows a vertically scrolling two-column grid with one card for each entry in
 * TilePackData.tilePackMap, built once into a single shared instance. Each card shows the pack
 * name, its icon, an unlocked count as "n/20" and a checkbox. Clicking a card toggles the chosen
 * pack in InventoryController and then asks MainGrid to change its tile pack. Every frame, each
 * card re-reads the default and chosen pack ids to set its checkbox and rewrites the count from
 * the array it fetched when it was built, so choices made elsewhere show without rebuilding the
 * list.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.InventoryController;
import com.calrevex.view.impl.MainGrid;
import com.drarolix.TilePackData;

public class TilePackList extends ScrollPane {
    /**
     * Created when the class loads, so the grid and all its cards read TilePackData and
     * InventoryController at that moment; entries added to the map later get no card.
     */
    private static TilePackList inst = new TilePackList();

    private TilePackList() {
        // Horizontal scrolling is off because the grid is as wide as the pane: two 260-wide cards
        // plus 10 left padding each take 540 of the 580.
        super(new TilePackGrid());
        //set size
        setSize(580, 820);
        //disable scroll X
        setScrollingDisabled(true, false);
    }

    public static TilePackList inst() {
        return inst;
    }

    public static class TilePack extends Group {

        //data
        private TilePackData.TileDto dto;
        private Image pane;
        private Label unlock;
        private CheckBox select;
        /**
         * Kept as the array rather than a count so act() can show its current size every frame; it
         * is the list returned for this pack at construction.
         */
        Array<Integer> unlockTiles;

        TilePack(final TilePackData.TileDto dto) {
            this.dto = dto;
            pane = new Image(Main.Asset().getTG("tile_select"));
            // dto.id must be a key of tilePackMap, otherwise get returns null and the chained
            // packIconKey() call throws.
            String tileIcon = TilePackData.tilePackMap.get(dto.id).packIconKey();

            Image tile = new Image(Main.Asset().getTG(tileIcon));

            Label nameLabel = new Label(dto.name, new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("6ADAF5")));
            nameLabel.setFontScale(0.5f);
            nameLabel.setSize(nameLabel.getPrefWidth(), nameLabel.getPrefHeight());


            unlockTiles = InventoryController.inst().getUnlockTiles(dto.id);
            // Red progress text against a fixed total of 20, e.g. 7 unlocked tiles shows "7/20".
            unlock = new Label(unlockTiles.size + "/20", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("FA525D")));
            unlock.setFontScale(0.5f);
            unlock.setSize(unlock.getPrefWidth(), unlock.getPrefHeight());
            final CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
            checkBoxStyle.checkboxOff = new TextureRegionDrawable(Main.Asset().getTG("checkbox_off"));
            checkBoxStyle.checkboxOffDisabled = new TextureRegionDrawable(Main.Asset().getTG("checkbox_off"));
            checkBoxStyle.checkboxOn = new TextureRegionDrawable(Main.Asset().getTG("tickbox_on"));
            checkBoxStyle.checkboxOnDisabled = new TextureRegionDrawable(Main.Asset().getTG("tickbox_on"));
            checkBoxStyle.font = Main.Asset().getBMFont("ari60");
            select = new CheckBox("", checkBoxStyle);

            setSize(260, 260);

            // layout
            nameLabel.setPosition((260 - nameLabel.getWidth()) / 2, 210);
            // Each child is centered in the 260-wide card with (260 - width) / 2, e.g. a 120-wide
            // icon sits at x 70; the y values stack the name, icon, count and checkbox from top to
            // bottom.
            tile.setPosition((260 - tile.getWidth()) / 2, 100);
            unlock.setPosition((260 - unlock.getWidth()) / 2, 70);
            select.setPosition((260 - select.getWidth()) / 2, 18);

            // The pane's origin is centered so the click pulse scales it around its middle instead
            // of its bottom-left corner.
            pane.setOrigin(Align.center);
            addActor(pane);
            addActor(tile);
            addActor(nameLabel);
            addActor(unlock);
            addActor(select);

            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Quick pulse: up to 105% in 0.05s, then back to 100% in 0.05s.
                    pane.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.05f), Actions.scaleTo(1, 1, 0.05f)));
                    //toggle: clicking the chosen pack clears the choice
                    if (InventoryController.inst().getChosenPack() == dto.id)
                        InventoryController.inst().setChosenPackId(0);
                    else InventoryController.inst().setChosenPackId(dto.id);
                    // Called only after the new chosen id has been stored.
                    MainGrid.inst().changeTilePack();
                    SoundUtil.playSound(eSounds.CLICK_2);
                    super.clicked(event, x, y);
                }
            });
        }

        @Override
        public void act(float delta) {
            // The default pack is checked no matter what is chosen, so two boxes can be checked at
            // once; clearing the choice to 0 leaves only the default checked.
            if (dto.id == InventoryController.inst().getDefaultPackId())
                select.setChecked(true);
            else if (dto.id == InventoryController.inst().getChosenPack())
                select.setChecked(true);
            else
                select.setChecked(false);
            unlock.setText(unlockTiles.size + "/20");
            super.act(delta);
        }
    }

    static class TilePackGrid extends Table {
        TilePackGrid() {
            setSize(580, 820);
            for (TilePackData.TileDto i : TilePackData.tilePackMap.values()) {
                // A new row starts before every even cell index, so cards fill in pairs: cells 0
                // and 1 form the first row, 2 and 3 the next.
                if (getCells().size % 2 == 0) row();
                add(new TilePack(i)).center().padLeft(10).padBottom(30);
            }
        }
    }
}
