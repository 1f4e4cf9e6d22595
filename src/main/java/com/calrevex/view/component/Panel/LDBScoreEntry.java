/*
 * Builds one leaderboard row as a fixed 515 by 80 group. A stretched nine-patch forms the
 * background, and three labels in the same font are shrunk to 0.6 scale, sized to their preferred
 * size and centred vertically. Rank and name keep fixed left offsets, while the score is
 * right-aligned. The player's row swaps the background tint and the text colour.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.calrevex.Main;

/**
 * One leaderboard row: rank, name and score. The player's own row is tinted so it stands out.
 */
public class LDBScoreEntry extends Group {

    public LDBScoreEntry(int rank, String name, long score, boolean isMe) {
        setSize(515, 80);

        // The 14 px borders keep the overlay's corners unstretched when it is sized to 515 by 80.
        Image bg = new Image(new NinePatch(Main.Asset().getTG("overlay"), 14, 14, 14, 14));
        bg.setSize(515, 80);
        if (isMe) bg.setColor(Color.valueOf("F2BD00"));

        // Rows of other players use one fixed text colour; the player's own row uses white.
        Color textColor = isMe ? Color.WHITE : Color.valueOf("708DE2");
        Label rankLabel = new Label(rank + "", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), textColor));
        Label nameLabel = new Label(name, new Label.LabelStyle(Main.Asset().getBMFont("ari60"), textColor));
        Label scoreLabel = new Label(score + "", new Label.LabelStyle(Main.Asset().getBMFont("ari60"), textColor));
        rankLabel.setFontScale(0.6f);
        nameLabel.setFontScale(0.6f);
        scoreLabel.setFontScale(0.6f);
        // The size is taken after the font scale is set, so the centring and right alignment below
        // use the scaled size.
        rankLabel.setSize(rankLabel.getPrefWidth(), rankLabel.getPrefHeight());
        nameLabel.setSize(nameLabel.getPrefWidth(), nameLabel.getPrefHeight());
        scoreLabel.setSize(scoreLabel.getPrefWidth(), scoreLabel.getPrefHeight());

        // The label is centred in the 80 px row: a label 30 high gets y (80 - 30) / 2 = 25.
        rankLabel.setPosition(24, (80 - rankLabel.getHeight()) / 2);
        nameLabel.setPosition(100, (80 - nameLabel.getHeight()) / 2);
        // The score's right edge sits 24 px from the row's right edge, mirroring the rank's left
        // margin. A score 60 wide lands at x 515 - 24 - 60 = 431.
        scoreLabel.setPosition(515 - 24 - scoreLabel.getWidth(), (80 - scoreLabel.getHeight()) / 2);

        // The background is added first so it is drawn under the labels.
        addActor(bg);
        addActor(rankLabel);
        addActor(nameLabel);
        addActor(scoreLabel);
    }
}
