/*
 * Builds the single play-area group: a frame image drawn under the shared main grid, plus a red
 * line and a red shadow that blink without end but stay hidden until shown. The show and hide
 * methods only toggle visibility and leave the blink actions running, so a shown image picks up
 * the cycle wherever it is.
 */
package com.calrevex.view.screenGame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.calrevex.Main;
import com.calrevex.view.impl.MainGrid;

public class Center extends Group {
    /**
     * Created when the class loads, and the constructor reads textures, so the first access must
     * come after assets are loaded.
     */
    private static Center inst = new Center();
    private Image redLine;
    private Image redShadow;

    public static Center inst() {
        return inst;
    }

    private Center() {
        addActor(new Image(Main.Asset().getTG("number_frame")));
        addActor(MainGrid.inst());
        setHeight(860);
        setWidth(580);

        MainGrid.inst().setX(17.5f);
        redLine = new Image(Main.Asset().getTG("red_line"));
        redShadow = new Image(Main.Asset().getTG("red_shadow"));

        addActor(redLine);
        addActor(redShadow);

        redLine.setVisible(false);
        // Centred horizontally, with its bottom edge 12 units below the group's top edge.
        redLine.setPosition((getWidth() - redLine.getWidth()) / 2, getHeight() - 12);

        redShadow.setVisible(false);
        redShadow.setPosition(3, getHeight() - redShadow.getHeight() - 7);

        // One fade cycle takes 1 s, so 1000000 repeats keep it blinking for about 11.6 days.
        redShadow.addAction(
                Actions.repeat(
                        1000000,
                        Actions.sequence(
                                Actions.fadeOut(.5f), Actions.fadeIn(.5f)
                        )
                )
        );

        redLine.addAction(
                Actions.repeat(
                        1000000,
                        Actions.sequence(
                                Actions.fadeOut(.5f), Actions.fadeIn(.5f)
                        )
                )
        );

    }

    public void showRedLine() {
        redLine.setVisible(true);
    }

    public void showRedShadow() {
        redShadow.setVisible(true);
    }

    public void hideRedLine() {
        redLine.setVisible(false);
    }

    public void hideRedShadow() {
        redShadow.setVisible(false);
    }
}
