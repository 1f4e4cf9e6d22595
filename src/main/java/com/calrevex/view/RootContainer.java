/*
 * Single full-screen table shared by both screens: each screen's show calls one of the init
 * methods, which clears the table, sets the chosen background, lays out that screen's singleton
 * parts and plays their entry effects. It also owns fading black overlays for the middle and top
 * of the layout, and starts screen switches by playing exit effects and then, after a half-second
 * delay, asking Main to show the other screen.
 */
package com.calrevex.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.common.SoundUtil;
import com.common.eSounds;
import com.calrevex.Main;
import com.calrevex.Util;
import com.calrevex.controller.InventoryController;
import com.calrevex.controller.PlayController;
import com.calrevex.view.impl.MainGrid;
import com.calrevex.view.screenGame.Center;
import com.calrevex.view.screenGame.Footer;
import com.calrevex.view.screenGame.Header;
import com.calrevex.view.screenGame.MidField;
import com.calrevex.view.screenWelcome.WCHeader;
import com.calrevex.view.screenWelcome.WCRow1;
import com.calrevex.view.screenWelcome.WCRow2;
import com.calrevex.view.screenWelcome.WCRow3;
import com.calrevex.view.screenWelcome.WCRow4;
import com.drarolix.BGData;

public class RootContainer extends Table {
    /**
     * Created eagerly when the class loads, so the constructor's theme music starts on the first
     * use of RootContainer.
     */
    private static RootContainer inst = new RootContainer();

    public Image blackMidOverlay, blackTopOverlay;
    private Image transOverlay;

    private RootContainer() {
        setFillParent(true);
        blackMidOverlay = Util.createOverlay(0.99f);
        blackTopOverlay = Util.createOverlay(1.0f);
        transOverlay = Util.createOverlay(0f);

        SoundUtil.playMusic(eSounds.MUSICTHEME_19);
    }

    private TextureRegionDrawable loadBackGround() {
        BGData.BGDto bg = BGData.bgMap.get(InventoryController.inst().getDefaultBG());
        // Falls back to the spring entry when the inventory's default background id has no BGData
        // mapping.
        if (bg == null)
            bg = BGData.BGDto.of(1, "spring", false, "bg");
        return new TextureRegionDrawable(Main.Asset().getTG(bg.getRegionName()));
    }

    public static RootContainer inst() {
        return inst;
    }

    public void initGameScreen() {

        // Removes the previous screen's rows, since the same instance is reused for every screen.
        clearChildren();

        setBackground(loadBackGround());

        add(Header.inst()).top().center().pad(50f).row();
        add(MidField.inst()).center().width(720f).row();
        add(Center.inst()).center().expand().row();
        add(Footer.inst()).center().padBottom(20f);

        // sort
        Header.inst().setZIndex(0);
        MidField.inst().setZIndex(1);
        Footer.inst().setZIndex(2);
        Center.inst().setZIndex(3);
        Header.inst().reLayout();
        MidField.inst().reLayout();

        final float interval = .3f;
        Header.inst().addAction(Actions.fadeIn(interval));
        Center.inst().addAction(Actions.fadeIn(interval));
        MidField.inst().addAction(Actions.fadeIn(interval));
        Footer.inst().addAction(Actions.fadeIn(interval));
        MainGrid.inst().addAction(Actions.fadeIn(interval));

    }

    public void initWelcomeScreen() {

        clearChildren();

        setBackground(loadBackGround());

        add(WCHeader.inst()).top().padTop(50f).row();
        add(WCRow1.inst()).top().padTop(10f).row();
        add(WCRow2.inst()).width(720f).top().padTop(20f).row();
        add(WCRow3.inst()).width(720f).top().padTop(100f).row();
        add(WCRow4.inst()).width(720f).bottom().padBottom(150f).expand().row();

        // sort
        WCHeader.inst().setZIndex(0);
        WCRow1.inst().setZIndex(1);
        WCRow2.inst().setZIndex(2);
        WCRow3.inst().setZIndex(3);
        WCHeader.inst().reLayout();

        WCHeader.inst().enter();
        WCRow1.inst().enter();
        WCRow2.inst().enter();
        WCRow3.inst().enter();
        WCRow4.inst().enter();

    }

    public void showTopOverLay() {
        addActor(blackTopOverlay);
        // Raises alpha linearly to 0.8 over 0.3 seconds; halfway through, percent 0.5 gives alpha
        // 0.4.
        blackTopOverlay.addAction(new TemporalAction(.3f) {
            @Override
            protected void update(float percent) {
                blackTopOverlay.getColor().a = percent * 0.8f;
            }
        });
    }

    public void hideTopOverLay() {
        // The overlay is removed only after the fade finishes, and showTopOverLay adds it back
        // each time it is shown.
        blackTopOverlay.addAction(Actions.sequence(Actions.fadeOut(.3f),
                Actions.run(() -> removeActor(blackTopOverlay))));
    }

    public void showMidOverlay() {

        // The overlay is reused on every show, so the previous tap listener is dropped first.
        blackMidOverlay.clearListeners();
        blackMidOverlay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Tapping the dimmed area cancels select mode on the grid and fades the overlay
                // away.
                MainGrid.inst().activeSelectMode(false, "", null);
                hideMidOverlay();
                super.clicked(event, x, y);
            }
        });

        addActor(blackMidOverlay);
        // With the game layout's children at indices 0 to 3, this puts the overlay at index 3 and
        // pushes Center to 4, so Center stays above the dim while the header, mid field and footer
        // sit under it.
        blackMidOverlay.setZIndex(3);
        blackMidOverlay.addAction(new TemporalAction(.3f) {
            @Override
            protected void update(float percent) {
                blackMidOverlay.getColor().a = percent * 0.8f;
            }
        });
    }

    public void hideMidOverlay() {
        blackMidOverlay.addAction(Actions.sequence(Actions.fadeOut(.3f),
                Actions.run(() -> removeActor(blackMidOverlay))));
    }

    // >>  SWITCH SCREEN <<
    public void enterGameScreen() {

        // Added to the renderer itself rather than this table; the outgoing screen's hide clears
        // the renderer afterwards.
        Main.Renderer().addActor(transOverlay);

        WCHeader.inst().leave();
        WCRow1.inst().leave();
        WCRow2.inst().leave();
        WCRow3.inst().leave();
        WCRow4.inst().leave();

        // The switch runs half a second later, giving the exit effects time to play first.
        this.addAction(Actions.delay(.5f, Actions.run(Main::showGameScreen)));

    }

    public void enterWelcomeScreen(String mode) {

        Main.Renderer().addActor(transOverlay);

        Header.inst().addAction(Actions.fadeOut(.3f));
        Center.inst().addAction(Actions.fadeOut(.3f));
        MidField.inst().addAction(Actions.fadeOut(.3f));
        Footer.inst().addAction(Actions.fadeOut(.3f));
        MainGrid.inst().addAction(Actions.fadeOut(.3f));

        this.addAction(Actions.delay(.5f, Actions.run(Main::showWelcomeScreen)));

        // Set now, before the delayed switch, so WelcomeScreen.show sees it; any mode other than
        // "endgame" saves the unfinished board instead.
        PlayController.inst().getGameSession().finishGame = mode.equals("endgame");
        if (!mode.equals("endgame"))
            MainGrid.inst().saveCurrentBoard();

        Main.Platform().ShowFullscreen();

    }

}
