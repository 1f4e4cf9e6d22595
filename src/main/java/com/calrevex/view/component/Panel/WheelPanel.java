/*
 * Runs the daily spin-wheel panel. It first loads the shared Wheel's static textures, sound, font
 * and items from WheelData, centers the wheel on the panel origin, and adds a title, center
 * images, a transparent overlay, an ad button and a hand hint. show() checks DailyGiftController:
 * with a spin available the overlay and ad button are hidden and the hand hint loops; without one,
 * the overlay sits over the wheel and only the ad button is offered. A successful rewarded video
 * hides both and rolls the wheel. While the wheel spins, its listener locks the top overlay; when
 * it stops, the listener unlocks it, shows the reward and marks the spin as used. stopGuide is the
 * shared flag that ends the hint loop.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.IntMap;
import com.common.Language;
import com.common.SoundUtil;
import com.common.Wheel;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.DailyGiftController;
import com.calrevex.controller.InventoryController;
import com.calrevex.view.RootContainer;
import com.drarolix.TilePackData;
import com.drarolix.WheelData;

public class WheelPanel extends BasePanel {
  /**
   * Created when the class loads, so every asset lookup in initWheel happens at that moment.
   */
  private static final WheelPanel inst = new WheelPanel();
  private Image overlayNoTouch;
  private Group adsBtn;
  private Image handGuide;
  /**
   * Checked by actionGuide before each hint cycle; it is set true when a spin starts or when no
   * free spin is left.
   */
  private boolean stopGuide = false;

  private WheelPanel() {
    initWheel();
  }

  @Override
  public void show() {
    super.show();
    // A false result means no free spin is left, so the overlay covers the wheel and only the ad
    // path remains.
    if (!DailyGiftController.inst().getHaveSpin()) {
      showOverlayNoTouch(true);
      adsBtn.setVisible(true);
      stopGuide = true;
    } else {
      showOverlayNoTouch(false);
      adsBtn.setVisible(false);
      handGuide.setVisible(true);
      handGuide.clearListeners();
      stopGuide = false;
      // actionGuide starts a cycle only if the hand has no running actions, so calling show()
      // again does not stack hint loops.
      actionGuide();
    }
  }

  private void initWheel() {
    Wheel.wheelTex = Main.Asset().getTG("spin");
    Wheel.wheelTex.flip(false, true);
    Wheel.wheelTick = Main.Asset().getSound("wheel_sound");
    Wheel.pointer = Main.Asset().getTG("spin_pointer");
    Wheel.pointer.flip(false,true);
    Wheel.wheelDot= Main.Asset().getTG("dot");
    Wheel.lightDot= Main.Asset().getTG("lightDot");
    Wheel.wheelText = Main.Asset().getBMFont("nyellow");
    Wheel.TEXT_SPACE=13;
    // One WheelItem per WheelData entry, using the quantity as its text. Items are appended to
    // Wheel's static list, so this must run once, which the private constructor guarantees.
    for (WheelData.WheelDto wheel : WheelData.WheelDto.wheelMap.values()) {
      Wheel.wheelItems.add(Wheel.WheelItem.newInst(Main.Asset().getTG(wheel.region), wheel.id, wheel.quantity, wheel.quantity + "", wheel.percent));
    }

    Wheel.inst().setWheelListener(new Wheel.EventListener() {
      @Override
      public boolean start() {
        // A spin has started: input on the top overlay is blocked and the hint loop stops after
        // its current cycle.
        lockTopOverlay();
        topOverLay.setTouchable(Touchable.disabled);
        stopGuide = true;
        return true;
      }

      @Override
      public void end(Wheel.WheelItem item) {
        // Input is restored before the reward is shown, so the reward popup can be interacted
        // with.
        topOverLay.setTouchable(Touchable.enabled);
        unlockTopOverlay();
        showPanelReward(item);
      }

      @Override
      public void error(String msg) {
        Gdx.app.log("Wheel error", msg);
      }
    });
    Wheel.inst().init();
    // Shifting by half the texture size puts the wheel's center on the panel's origin, e.g. a
    // 600-wide texture is placed at x -300.
    Wheel.inst().setPosition(-Wheel.wheelTex.getRegionWidth() / 2f, -Wheel.wheelTex.getRegionHeight() / 2f);
    addActor(Wheel.inst());

    Label title = new Label(Language.getText("p_w_title"),
            new Label.LabelStyle(Main.Asset().getBMFont("ari60"), null));
    // Centered over the wheel, 100 units above its top edge.
    title.setPosition(Wheel.inst().getX() + (Wheel.wheelTex.getRegionWidth() - title.getPrefWidth()) / 2, Wheel.inst().getY() + Wheel.wheelTex.getRegionHeight() + 100);
    addActor(title);

    Image panelWhiteRound = new Image(Main.Asset().getTG("spin_pointer"));
    Image centerShield = new Image(Main.Asset().getTG("center_shield"));
    // Offsets are measured from the wheel's bottom-left corner.
    panelWhiteRound.setPosition(Wheel.inst().getX() + 298, Wheel.inst().getY() + 302);
    centerShield.setPosition(Wheel.inst().getX() + 235, Wheel.inst().getY() + 235);

    addActor(centerShield);
    addActor(panelWhiteRound);
    // The overlay is added after the wheel so it draws over the wheel and receives touches first
    // when visible.
    initOverlayNoTouch();
    initBtnAds();
    initHandGuide();
  }

  private void showPanelReward(Wheel.WheelItem item) {
    SoundUtil.playSound(eSounds.LEVELREACHED_14);
    // The free spin is marked as used, and the ad button and overlay return so the next spin needs
    // a video.
    DailyGiftController.inst().setSpin(false);
    adsBtn.setVisible(true);
    overlayNoTouch.setVisible(true);
    final int id = item.getId();
    // Item id 7 is handled through InventoryController.rewardSpin(); a return of -1 or -2 shows no
    // popup at all.
    if (id != 7) {
      RewardSpinPanel.inst().show(item.getQty(), WheelData.WheelDto.wheelMap.get(id).region, item.getId());
    } else {
      int val = InventoryController.inst().rewardSpin();
      if (val != -2 && val != -1) {
        final IntMap.Entry pack = InventoryController.inst().getCurrentUnlockTilePack();
        // The texture name is the returned value followed by the current unlock pack's postfix,
        // e.g. 5 and "_b" give "5_b".
        String reg = val + TilePackData.tilePackMap.get(pack.key).texturePostfix;
        ShopPanel.inst().updatePackDataSpin(val);
        RewardSpinPanel.inst().show(item.getQty(), reg, item.getId());
      }
    }
  }

  private void initBtnAds() {
    adsBtn = Util.createBtnWithLabel("btn_green_ads", Language.getText("p_w_adsBtn"), "ari56-b-green", 29, 299, 56, 38);
    adsBtn.setPosition(Wheel.inst().getX() + (Wheel.wheelTex.getRegionWidth() - adsBtn.getWidth()) / 2, Wheel.inst().getY() - adsBtn.getHeight() - 50);
    addActor(adsBtn);
    adsBtn.setVisible(false);
    adsBtn.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Acts on touchDown, so it fires on press. If no video is ready, AdsFailPanel is shown
        // instead.
        if(Main.Platform().isVideoRewardReady()){
          Main.Platform().ShowVideoReward(success -> {
            // On success, the button and overlay are hidden before the roll so the wheel is no
            // longer covered. On failure, nothing changes, so the user can try again.
            if (success) {
              System.out.println("success");
              adsBtn.setVisible(false);
              overlayNoTouch.setVisible(false);
          Wheel.inst().rollWheel();
            } else {
              System.out.println("failed");
            }
          });
        }else {
          AdsFailPanel.inst().show();
        }
        // Passes the event on to ClickListener so it keeps tracking the press.
        return super.touchDown(event, x, y, pointer, button);
      }
    });
  }

  private void initHandGuide() {
    handGuide = new Image(Main.Asset().getTG("hand"));
    addActor(handGuide);
    handGuide.setVisible(false);
    // Not touchable, so the hint never takes input meant for the wheel underneath.
    handGuide.setTouchable(Touchable.disabled);
  }

  private void actionGuide() {
    System.out.println("size action: " + handGuide.getActions().toString());
    // Starts a cycle only when the loop is allowed and the hand is idle.
    if (!stopGuide && handGuide.getActions().size == 0) {
      handGuide.setPosition(120, 100);
      handGuide.getColor().a = 0;
      // One cycle fades in for 0.3s, moves down 250 over 1s, fades out for 0.3s and resets to
      // (120, 100). The panel then waits 1s before calling actionGuide again, by which time the
      // hand's sequence has ended, so the idle check passes unless stopGuide has been set.
      handGuide.addAction(Actions.sequence(Actions.alpha(1, 0.3f),Actions.moveBy(0, -250, 1, Interpolation.fastSlow), Actions.alpha(0, 0.3f), Actions.run(
          () -> {
            handGuide.setPosition(120, 100);
            addAction(Actions.sequence(Actions.delay(1f),Actions.run(this::actionGuide)));
          }
      )));
    }
  }
  private void initOverlayNoTouch() {
    final Color black = new Color(Color.BLACK);
    // Fully transparent, so it hides nothing but still catches touches while visible.
    black.a = 0;
    overlayNoTouch = new Image(com.common.Util.createSolid(black));
    overlayNoTouch.setSize(Wheel.wheelTex.getRegionWidth(), Wheel.wheelTex.getRegionHeight());
    // Matches the wheel's size and centered position exactly.
    overlayNoTouch.setPosition(-overlayNoTouch.getWidth() / 2, -overlayNoTouch.getHeight() / 2);
    addActor(overlayNoTouch);
    overlayNoTouch.setVisible(false);
  }

  @Override
  public void hide() {
    super.hide();
  }

  private void showOverlayNoTouch(boolean status) {
    overlayNoTouch.setVisible(status);
  }

  private void lockTopOverlay() {
    RootContainer.inst().showTopOverLay();
  }

  private void unlockTopOverlay() {
    RootContainer.inst().hideTopOverLay();
  }

  public static WheelPanel inst() {
    return inst;
  }
}
