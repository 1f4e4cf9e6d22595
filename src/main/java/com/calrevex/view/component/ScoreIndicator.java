/*
 * Builds a two-row table with a scaled caption label above a value label, each in its own bitmap
 * font.
 */
package com.calrevex.view.component;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.calrevex.Main;

public class ScoreIndicator extends Table {
    public Label text, val;

    public static ScoreIndicator of(String t, String v) {
        ScoreIndicator ret = new ScoreIndicator();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Main.Asset().getBMFont("ari60");
        Label.LabelStyle valStyle = new Label.LabelStyle();
        valStyle.font = Main.Asset().getBMFont("ari50-b-gray");

        ret.text = new Label(t, labelStyle);
        ret.val = new Label(v, valStyle);
        // Only the caption is scaled down; the value keeps its font's full size.
        ret.text.setFontScale(.4166666666666f);

        ret.add(ret.text).row();
        ret.add(ret.val);

        return ret;
    }
}
