/*
 * Builds a 91-by-91 shop cell for one item id, using its data from ItemData. The cell stacks a
 * bubble, the centred item picture, a coin icon with the price, and a count badge showing how many
 * the inventory holds. Every frame, act re-reads the inventory count, so the badge follows changes
 * without outside calls. Calling touch plays a short scale pulse on the item picture.
 */
package com.calrevex.view.component;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.calrevex.Main;
import com.calrevex.controller.InventoryController;
import com.drarolix.ItemData;

public class Item extends Group {
    public Image item;
    public float ox,oy;
    int id;

    Image cnt;
    Label amount;
    /**
     * For an unknown tid the group keeps its size but gets no children, and id stays at its
     * default of 0.
     */
    public Item(int tid) {
        setSize(91,91);
        ItemData.ItemDto e = ItemData.itemMap.get(tid);
        if (e == null) return;
        this.id = e.id;

        Image bubble = new Image(Main.Asset().getTG("bub"));
        cnt = new Image(Main.Asset().getTG("cnt"));
        Label cost = new Label(e.price+"", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), null));
        amount = new Label(InventoryController.inst().getAmount(tid)+"", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), null));
        cost.setFontScale(.4f);
        cost.setSize(cost.getPrefWidth(),cost.getPrefHeight());
        amount.setFontScale(.33333333333333f);
        amount.setSize(amount.getPrefWidth(),amount.getPrefHeight());

        Image coin =new Image(Main.Asset().getTG("coin_tiny"));
        item = new Image(Main.Asset().getTG(e.tgKey));
        // These offsets centre the item picture in the cell. They are public, presumably so
        // callers can return the picture to its resting spot.
        ox = (getWidth()-item.getWidth())/2;
        oy = (getHeight()-item.getHeight())/2;
        item.setPosition(ox,oy);

        // The coin and price run along the bottom edge, and the badge and count sit in the
        // top-right corner.
        coin.setPosition(13,4);
        cost.setPosition(35,0);
        cnt.setPosition(61,67);
        amount.setPosition(70,67);
        addActor(bubble);
        addActor(item);
        addActor(coin);
        addActor(cost);
        addActor(cnt);
        addActor(amount);

        setOrigin(Align.center);

        item.setOrigin(Align.center);
    }

    @Override
    public void act(float delta) {
        // An unknown tid built no badge or count, so there is nothing to update.
        if (cnt == null) {
            super.act(delta);
            return;
        }
        // The inventory is queried on every frame. The badge and number are hidden whenever the
        // amount is zero or less.
        int a = InventoryController.inst().getAmount(id);
        cnt.setVisible( a > 0);
        amount.setVisible( a > 0);
        amount.setText(a);
        super.act(delta);
    }

    /**
     * Pulses only the item picture, up to 1.2 scale and back over 0.4 seconds.
     */
    public void touch() {
        item.addAction(Actions.sequence(
            Actions.scaleTo(1.2f,1.2f,0.2f)
            ,Actions.scaleTo(1.f,1.f,0.2f)
        ));
    }
}
