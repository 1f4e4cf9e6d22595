/*
 * Handles the single click that picks a target for a grenade or laser item. active records the
 * item type and emitter, shows the overlay and, for those two types, places an ItemSelect marker
 * at the item's footer position. clicked then spends the item, fires MainGrid's effect at the
 * click point, removes the marker and detaches the listener from MainGrid.
 */
package com.calrevex.view.impl;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.InventoryController;
import com.calrevex.model.composite.Inventory;
import com.calrevex.view.RootContainer;
import com.calrevex.view.component.MoneyIndicator;
import com.calrevex.view.effect.ItemSelect;
import com.calrevex.view.screenGame.Footer;

public class TileSelectListener extends ClickListener{
	/**
	 * Empty until active runs; with any other value, clicked only does the cleanup.
	 */
	private String evt = "";
	private Actor emitter = null;
	private Actor selector = null;
	
	void active(String evtType, Actor emi){
		evt = evtType;
		RootContainer.inst().showMidOverlay();
		// Stays null for other event types, so no marker is added.
		ItemSelect sel = null;
		if(evtType.equals("grenade")) {
			Vector2 p = Footer.inst().getItemXY(Inventory.GRENADE_ITEM);
			sel = new ItemSelect("grenade", "smoke");
			sel.setPosition(p.x, p.y);
			Main.Renderer().addActor(sel);
		}
		else if(evtType.equals("laser")) {
			Vector2 p = Footer.inst().getItemXY(Inventory.LASER_ITEM);
			sel = new ItemSelect("laser", "smoke");
			sel.setPosition(p.x, p.y);
			Main.Renderer().addActor(sel);
		}
		emitter = emi;
		selector = sel;
	}
	
	void setEmitter(Actor emitter, Actor selector){
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Because the listener is on MainGrid, ClickListener passes x and y in MainGrid's local
		// coordinates.
		if(evt.equals("grenade")) {
			InventoryController.inst().useItem(Inventory.GRENADE_ITEM);
			MainGrid.inst().activeGrenade(x,y, emitter) ;
			MoneyIndicator.inst().update();
			SoundUtil.playSound(eSounds.BOOM_6);
		}
		if(evt.equals("laser")) {
			InventoryController.inst().useItem(Inventory.LASER_ITEM);
			MainGrid.inst().activeLaser(x) ;
			MoneyIndicator.inst().update();
			SoundUtil.playSound(eSounds.LASER_SHOOT_2_5);
		}
		if(selector != null) selector.remove();
		// Removed after the first click, so each activation handles exactly one click.
		MainGrid.inst().removeListener(this);
		super.clicked(event, x, y);
	}

	/**
	 * Called when select mode ends; removes the marker, if any, and hides the overlay.
	 */
	public void deActive() {
		if(selector != null) selector.remove();
		RootContainer.inst().hideMidOverlay();;
	}
	
}
