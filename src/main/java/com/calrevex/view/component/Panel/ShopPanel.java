/*
 * Shows a tile shop with the current pack's icon and price at the top, a buy button, and a
 * vertically scrolling grid of three-column tile cells padded to 20 below. show asks
 * InventoryController for the current pack entry, looks up its TileDto in
 * TilePackData.tilePackMap, and rebuilds the header and the grid. The buy Runnable calls buyTile.
 * For any result other than -3, -2 or -1, it rebuilds the grid, scrolls to the new tile, plays its
 * effect and refreshes the money indicator. updatePackDataSpin does the same rebuild and effect
 * from outside, with no indicator refresh.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.common.Language;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.InventoryController;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.effect.ParticleImage;
import com.drarolix.TilePackData;
import com.drarolix.TilePackData.TileDto;

public class ShopPanel extends BasePanel {
    /**
     * Eagerly created, so its constructor's asset lookups happen at class load; inst() returns
     * this same object every time.
     */
    private static ShopPanel inst = new ShopPanel();
    ItemTable itemTable;
    ScrollPane itemList;
    Image curPack;
    Image buyBtn;
    Label price;

    private ShopPanel() {
        setSize(581, 903);

        Image frame = new Image(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30));
        Image bg = new Image(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14));
        Group title = Util.createBtnWithLabel("title_green", Language.getText("p_s_title"), "ari56-b-green", 56, 44);
        buyBtn = Util.createBtn("buy_btn");
        itemTable = new ItemTable();
        itemList = new ScrollPane(itemTable);

        frame.setSize(581, 859);
        bg.setSize(537, 536);
        itemList.setSize(527, 527);

        title.setPosition(78, 820);
        bg.setPosition(22, 19);
        buyBtn.setPosition(179, 577);
        itemList.setPosition(28, 23);
        addActor(frame);
        addActor(bg);
        addActor(title);
        addActor(buyBtn);
        addActor(itemList);
        // Horizontal scrolling is off and vertical scrolling is on, so the grid moves only up and
        // down.
        itemList.setScrollingDisabled(true, false);

        buyBtn.setUserObject(((Runnable) () -> {
            // The purchase sound plays for every result. -3 opens RewardAdsPanel, -2 and -1 stop
            // there, and any other value is treated as the bought tile index.
            int idx = InventoryController.inst().buyTile();
            SoundUtil.playSound(eSounds.PURCHASE_16);
            if (idx == -3) RewardAdsPanel.inst().show();
            else if (idx == -2) {
                return;
            } else if (idx == -1) {
                return;
            } else {
                itemTable.updatePackData(itemList, idx);
                MoneyIndicator.inst().update();
            }
        }));
        setOrigin(Align.center);
    }

    public void updatePackDataSpin(int idx) {
        itemTable.updatePackData(itemList, idx);
    }

    public static ShopPanel inst() {
        return inst;
    }

    @Override
    public void show() {
        super.show();
        // The previous header actors are removed before new ones are built, so repeated shows
        // don't stack icons and prices.
        removeActor(curPack);
        removeActor(price);

        IntMap.Entry<Array<Integer>> tileStorage = InventoryController.inst().getCurrentUnlockTilePack();
        TileDto tileDto = TilePackData.tilePackMap.get(tileStorage.key);
        // With no TileDto for the key, show returns here: the header stays empty and the grid
        // keeps its previous contents.
        if (tileDto == null) return;

        curPack = new Image(Main.Asset().getTG(tileDto.getStorePackIcon()));
        price = new Label(tileDto.tilePrice + "", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("E77645")));
        price.setFontScale(0.6166667f);
        // The size is fixed to the scaled preferred size, so the centring on the next line uses
        // the scaled width: x = (581 - width) / 2.
        price.setSize(price.getPrefWidth(), price.getPrefHeight());
        price.setPosition((getWidth() - price.getWidth()) / 2, 591);
        curPack.setPosition(241f, 679f);
        addActor(curPack);
        addActor(price);

        // null and -1 rebuild the grid without scrolling and without the bought-tile effect.
        itemTable.updatePackData(tileStorage, tileDto, null, -1);
    }


    /**
     * A 174-pixel cell. A positive idx shows an unlocked background and the texture named idx
     * followed by the pack's store icon name; zero or below shows only the lock. status is 1 or 0
     * to match.
     */
    private static class TileItem extends Group {
        Image unlockBG, lockBG;
        Image tile;
        int status = 0;

        TileItem(int idx, TileDto tileDto) {
            setSize(174f, 174f);
            unlockBG = new Image(Main.Asset().getTG("store_entry"));
            lockBG = new Image(Main.Asset().getTG("store_lock"));
            if (idx > 0) {
                String tileNamePng = idx + tileDto.getStorePackIcon();
                tile = new Image(Main.Asset().getTG(tileNamePng));
                tile.setPosition(38f, 33f);
                status = 1;
                addActor(unlockBG);
                addActor(tile);
            } else {
                status = 0;
                addActor(lockBG);
            }
        }

        /**
         * Places a particle image of the same tile over the cell. It waits 0.5 s, then fades out
         * while scaling to 2 over 0.5 s, then removes itself.
         */
        public void emitBoughtEff(int packID, int tileIdx) {
            TileDto tileDto = TilePackData.tilePackMap.get(packID);
            if (tileDto == null) return;
            String tileNamePng = tileIdx + tileDto.getStorePackIcon();

            Image bv = makeTileEffect(tileNamePng);
            bv.setOrigin(Align.center);
            bv.setPosition(39f, 33f);
            addActor(bv);
            bv.addAction(Actions.sequence(
                    Actions.delay(0.5f),
                    Actions.parallel(
                            Actions.fadeOut(0.5f),
                            Actions.scaleTo(2f, 2f, 0.5f)
                    ),
                    Actions.run(() -> bv.remove())
            ));
        }

        private ParticleImage makeTileEffect(String img) {
            return new ParticleImage(img, "buyblock") {
                @Override
                public void init() {
                    // Scales the particle effect to four times its authored size.
                    pe.scaleEffect(4f);
                }
            };
        }
    }

    private static class ItemTable extends Table {

        public ItemTable() {
            setSize(527f, 527f);
        }

        /**
         * Clears and refills the table. Example: 7 stored tiles fill rows of 3, 3 and 1, then 13
         * lock cells bring the total to 20 over 7 rows.
         */
        private void updatePackData(IntMap.Entry<Array<Integer>> tileStorage, TileDto tileDto, ScrollPane scrollPane, int newTile) {
            this.clear();
            for (Integer idx : tileStorage.value) {
                TileItem item = new TileItem(idx, tileDto);
                add(item).padLeft(3f).padBottom(3f);
                // getCells().size counts every cell added so far, so a new row starts after cells
                // 3, 6, 9 and so on.
                if (getCells().size % 3 == 0) row();
                if (scrollPane != null) {
                    // idx is unboxed, so this is a value comparison. layout() runs first so the
                    // row count and heights are current before scrolling to cell height times the
                    // rows built so far.
                    if (idx == newTile) {
                        scrollPane.layout();
                        scrollPane.setScrollY(item.getHeight() * getRows());
                        item.emitBoughtEff(tileStorage.key, idx);
                    }
                }
            }
            // With more than 20 stored tiles, space is negative and the loop adds no lock cells.
            int space = 20 - tileStorage.value.size;
            for (int i = 0; i < space; i++) {
                add(new TileItem(-1, tileDto)).padLeft(2f).padBottom(3f);
                if (getCells().size % 3 == 0) row();
            }
        }

        /**
         * Looks up the current pack and its TileDto each time, so the caller only supplies the
         * scroll pane and the new tile index.
         */
        public void updatePackData(ScrollPane scrollPane, int newTile) {
            IntMap.Entry<Array<Integer>> tileStorage = InventoryController.inst().getCurrentUnlockTilePack();
            updatePackData(tileStorage, TilePackData.tilePackMap.get(tileStorage.key), scrollPane, newTile);
        }
    }

}
