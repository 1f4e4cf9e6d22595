/*
 * Vertically scrolling grid of selectable backgrounds, two per row. Each item shows a placeholder
 * tile and a checkbox. Every frame, the checkbox is synced to the inventory's default background
 * and the item checks whether it is now unlocked. On unlock, the real tile replaces the
 * placeholder and becomes clickable; a click makes it the default and applies it to the root
 * container.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.controller.InventoryController;
import com.calrevex.view.RootContainer;
import com.drarolix.BGData;

import java.util.Iterator;

class BackGroundList extends ScrollPane {
	public BackGroundList(Actor widget) {
		super(widget);
	}
	public static BackGroundList of(){
		// Factory that wraps a new grid and sets its fixed size and vertical-only scrolling; the
		// public constructor alone leaves both unset.
		BackGroundList list = new BackGroundList(new BGGrid());
		list.setSize(580,820);
		list.setScrollingDisabled(true,false);
		return list;
	}
	public static class BGItem extends Group{
		private BGData.BGDto dto;
		private boolean unlock;
		private Image bg;
		private CheckBox checkBox;

		public BGItem(BGData.BGDto dto){
			this.dto =dto;
			this.unlock = false;
			// Placeholder tile shown until act() finds the background unlocked.
			this.bg = new Image(Main.Asset().getTG("bg_0_tile"));
			CheckBox.CheckBoxStyle defaultStyle = new CheckBox.CheckBoxStyle();
			defaultStyle.checkboxOff = new TextureRegionDrawable(Main.Asset().getTG("checkbox_off"));
			defaultStyle.checkboxOffDisabled = new TextureRegionDrawable(Main.Asset().getTG("checkbox_off"));
			defaultStyle.checkboxOn = new TextureRegionDrawable(Main.Asset().getTG("checkbox_on"));
			defaultStyle.checkboxOnDisabled = new TextureRegionDrawable(Main.Asset().getTG("checkbox_on"));
			defaultStyle.font = Main.Asset().getBMFont("ari60");
			checkBox = new CheckBox("",defaultStyle);
			addActor(checkBox);
			addActor(bg);
			// The tile sits 5 units above the checkbox, and the checkbox is centred under it.
			this.bg.setPosition(0,checkBox.getHeight()+5);
			this.checkBox.setPosition(this.bg.getWidth()/2.f-this.checkBox.getWidth()/2.f,0);
			this.bg.setOrigin(Align.center);
			// The item's height covers tile, gap and checkbox so the table lays out the full
			// stack.
			setSize(bg.getWidth(), bg.getHeight()+checkBox.getHeight()+5);
		}
		private TextureRegionDrawable loadBackGround(){
			// If the current default id has no entry in bgMap, a fixed fallback entry is used so a
			// drawable is still returned.
			BGData.BGDto bg = BGData.bgMap.get(InventoryController.inst().getDefaultBG());
			if(bg==null){
				bg=BGData.BGDto.of(1,"spring",false, "bg");
			}
			return new TextureRegionDrawable(Main.Asset().getTG(bg.getRegionName()));
		}
		@Override
		public void act(float delta) {
			// Synced every frame, so only the item whose id equals the default stays checked after
			// another item is chosen.
			if(InventoryController.inst().getDefaultBG() ==dto.id){
				this.checkBox.setChecked(true);
			}else{
				this.checkBox.setChecked(false);
			}
			// once unlocked, show the real tile and make it selectable
			if(!unlock && (unlock = InventoryController.inst().checkUnlockBG(dto.id))){
				this.bg.setDrawable(new TextureRegionDrawable(Main.Asset().getTG(dto.getTileRegionName())));
				this.bg.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {

						InventoryController.inst().changeDefaultBG(dto.id);
						// The default is changed first so loadBackGround reads the newly chosen
						// id.
						RootContainer.inst().setBackground(loadBackGround());
						bg.addAction(Actions.sequence(
								Actions.scaleTo(1.05f,1.05f,.05f),
								Actions.scaleTo(1f,1f,.05f)
						));
						SoundUtil.playSound(eSounds.CLICK_2);
						super.clicked(event, x, y);
					}
				});
			}
			super.act(delta);
		}
	}
	public static class BGGrid extends Table{
		public BGGrid() {
			int column =0 ;
			Iterator<BGData.BGDto> iterator = BGData.bgMap.values().iterator();
			while (iterator.hasNext()){
				BGData.BGDto dto = iterator.next();
				// A new row starts after every second item, e.g. five backgrounds give rows of 2,
				// 2 and 1.
				if(column==2){
					row();
					column =0;
				}
				add(new BGItem(dto)).center().pad(20).space(20);
				column++;
			}
			setSize(400,800);
		}
	}
}
