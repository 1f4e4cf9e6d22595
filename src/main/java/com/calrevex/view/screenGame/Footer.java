/*
 * Builds the single bottom bar of buttons: an ad button, the grenade, firework and laser items,
 * and a pause button, laid out left to right in one table row. Grenade and laser only check stock
 * and hand their actor to the main grid's select mode, while firework consumes stock at once and
 * fires straight away. Any item that is out of stock opens the reward-ads panel instead. Outside
 * code sets two flags, and act turns them into the bar's touchability every frame; touch and
 * getItemXY look up items by inventory id.
 */
package com.calrevex.view.screenGame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.InventoryController;
import com.calrevex.model.composite.Inventory;
import com.calrevex.view.component.Item;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.component.Panel.AdsFailPanel;
import com.calrevex.view.component.Panel.AdsSuccessPanel;
import com.calrevex.view.component.Panel.PausePanel;
import com.calrevex.view.component.Panel.RewardAdsPanel;
import com.calrevex.view.impl.MainGrid;

public class Footer extends Table {
    /**
     * Created when the class loads, and the constructor reads assets and adds listeners that use
     * the platform, so these must be ready before first access.
     */
    private static Footer inst = new Footer();

    public static Footer inst() {
        return inst;
    }

    /**
     * Set from outside; act needs this flag true, and itemInUse false, before the bar accepts
     * touches.
     */
    private boolean gridFree;
    private boolean itemInUse;

    /**
     * Keyed by inventory id, and only the grenade, firework and laser entries are ever put in.
     */
    IntMap<Item> items;

    private Footer() {
        setBackground(new TextureRegionDrawable(Main.Asset().getTG("itemBar")));

        StaticItem item = StaticItem.of("ads");
        item.addListener(new ClickListener() {
                             @Override
                             public void clicked(InputEvent event, float x, float y) {
                                 // With a video ready, only a successful view opens the success
                                 // panel and a failed view shows nothing; with no video ready, the
                                 // fail panel opens. The swipe sound plays in both cases.
                                 if (Main.Platform().isVideoRewardReady())
                                     Main.Platform().ShowVideoReward(success -> {
                                         if (success) {
                                             AdsSuccessPanel.inst().show();
                                         }
                                     });
                                 else AdsFailPanel.inst().show();

                                 SoundUtil.playSound(eSounds.SWIPE02_1);

                                 super.clicked(event, x, y);
                             }
                         }

        );
        add(item);

        items = new IntMap<>();
        items.put(Inventory.GRENADE_ITEM, new Item(Inventory.GRENADE_ITEM));
        items.put(Inventory.FIREWORK_ITEM, new Item(Inventory.FIREWORK_ITEM));
        items.put(Inventory.LASER_ITEM, new Item(Inventory.LASER_ITEM));

        Item gre = items.get(Inventory.GRENADE_ITEM);
        gre.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // haveItem only checks stock here and does not consume it; the grid receives the
                // item actor along with the mode name.
                if (InventoryController.inst().haveItem(Inventory.GRENADE_ITEM)) {
                    MainGrid.inst().activeSelectMode(true, "grenade", gre);
                } else {
                    RewardAdsPanel.inst().show();
                }
                super.clicked(event, x, y);
            }
        });
        add(gre).padLeft(20);

        Item fw = items.get(Inventory.FIREWORK_ITEM);
        fw.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                try {
                    // useItem decides the outcome; on true the firework fires and the money
                    // display refreshes, on false the reward-ads panel opens. An exception from
                    // either branch is printed and swallowed, and super.clicked still runs.
                    if (InventoryController.inst().useItem(Inventory.FIREWORK_ITEM)) {
                        MainGrid.inst().activeFirework(fw);
                        MoneyIndicator.inst().update();
                    } else {
                        RewardAdsPanel.inst().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.clicked(event, x, y);
            }
        });
        add(fw).padLeft(20);

        Item laser = items.get(Inventory.LASER_ITEM);
        laser.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                try {
                    // Same stock check as the grenade, but any exception is printed and swallowed.
                    if (InventoryController.inst().haveItem(Inventory.LASER_ITEM))
                    {
                        MainGrid.inst().activeSelectMode(true, "laser", laser);
                    }
                    else
                    {
                        RewardAdsPanel.inst().show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.clicked(event, x, y);
            }
        });
        add(laser).padLeft(20);

        StaticItem pauseItem = StaticItem.of("pause_btn");
        pauseItem.addListener(new ClickListener() {
                                  @Override
                                  public void clicked(InputEvent event, float x, float y) {

                                      PausePanel.inst().show();
                                      SoundUtil.playSound(eSounds.CLICK_2);
                                      super.clicked(event, x, y);
                                  }
                              }

        );
        add(pauseItem).padLeft(20);
    }


    public void setGridFree(boolean gridFree) {
        this.gridFree = gridFree;
    }

    public void setItemInUse(boolean itemInUse) {
        this.itemInUse = itemInUse;
    }

    /**
     * Runs after the children act. For example, gridFree true with itemInUse true gives disabled.
     * A disabled table also blocks hits on all its buttons.
     */
    @Override
    public void act(float delta) {

        super.act(delta);
        if (gridFree && !itemInUse)
            setTouchable(Touchable.enabled);
        else setTouchable(Touchable.disabled);
    }

    /**
     * An id not in items is ignored.
     */
    public void touch(int id) {
        Item item = items.get(id);
        if (item == null) return;
        item.touch();
    }

    /**
     * Converts the item's (ox, oy) local point to stage coordinates in a new vector each call. An
     * unknown id returns the shared Vector2.Zero constant.
     */
    public Vector2 getItemXY(int id) {
        Item item = items.get(id);
        if (item == null) return Vector2.Zero;
        return item.localToStageCoordinates(new Vector2(item.ox, item.oy));
    }

    /**
     * Round button: a "bub" background with the image of asset s centred on it.
     */
    public static class StaticItem extends Table {

        public static StaticItem of(String s) {
            StaticItem item = new StaticItem();
            item.setBackground(new TextureRegionDrawable(Main.Asset().getTG("bub")));
            item.add(new Image(Main.Asset().getTG(s))).center();
            return item;
        }
    }
}
