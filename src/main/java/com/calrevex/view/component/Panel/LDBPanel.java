/*
 * Shows a scrollable leaderboard that is fetched each time the panel opens. On show, a player
 * without a valid name is first asked for one through the platform text input. input() stores the
 * filtered name, and canceled() closes the panel. Once a name is available, a record request
 * carrying user id, name and best score goes to the leaderboard host. The JSON reply arrives in
 * onData, which sorts the scores and fills the table on the render thread, while onError closes
 * the panel and hide empties the table for the next opening.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.common.HTTPClient;
import com.common.Language;
import com.calrevex.Const;
import com.calrevex.Main;
import com.calrevex.controller.ProfileController;

public class LDBPanel extends BasePanel implements HTTPClient.Handler<LDBPanel.ScoreResult>, Input.TextInputListener {
    /**
     * Eager singleton. It is its own HTTP handler and text input listener, so replies and typed
     * names come back to this one instance.
     */
    private static LDBPanel inst = new LDBPanel();
    ProfileController profCtl = ProfileController.inst();
    Table scoreList;
    ScrollPane pane;

    private LDBPanel() {
        setSize(581, 859);
        Image frame = new Image(new NinePatchDrawable(new NinePatch(Main.Asset().getTG("frame"), 30, 30, 30, 30)));
        Label label = new Label(Language.getText("p_c_title"), new Label.LabelStyle(Main.Asset().getBMFont("ari60"), Color.valueOf("708DE2")));
        label.setPosition(frame.getX() + (581 - label.getPrefWidth()) / 2, 778);
        frame.setSize(581, 859);

        addActor(frame);
        addActor(label);
        this.setOrigin(Align.center);

        scoreList = new Table();
        scoreList.setSize(515, 700);
        pane = new ScrollPane(scoreList);
        pane.setScrollingDisabled(true, false);
        pane.setSize(515, 700);
        pane.setPosition(33, 37);
        addActor(pane);
    }

    public static LDBPanel inst() {
        return inst;
    }

    @Override
    public void show() {
        super.show();
        if (!ProfileController.inst().isValidUserName()) {
            Gdx.input.getTextInput(this, "Enter Your Name", "", "8 characters max");
        } else {
            // The same request is built in input(), so any change to the query has to be made in
            // both places.
            String url = String.format("/record_v2?userId=%d&name=%s&score=%d", profCtl.userId(), profCtl.userName(), profCtl.bestScore());
            Main.HTTPClient().JsonGet(Const.LDB_HOST, url, ScoreResult.class, this);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Rows are appended on every successful reply. Clearing here keeps a reopened panel from
        // showing the previous list twice.
        scoreList.clear();
    }

    @Override
    public void onData(ScoreResult result) {
        if (result.scores == null) return;
        // Row building is posted to the render thread with postRunnable, since scene2d actors are
        // meant to be changed there and the HTTP callback may arrive on another thread.
        Gdx.app.postRunnable(() -> {
            Array<ScoreObj> scores = result.scores;
            // highest score first
            scores.sort((o1, o2) -> (o2.score < o1.score) ? -1 : (o2.score == o1.score) ? 0 : 1);
            // The counter is advanced inside the row call, so ++i gives 1-based ranks: the entry
            // at index 0 is shown as rank 1. The boolean marks the row whose id matches the
            // current player.
            for (int i = 0; i < scores.size; ) {
                ScoreObj entry = scores.get(i);
                scoreList.add(new LDBScoreEntry(++i, entry.name, entry.score, entry.id == ProfileController.inst().getId())).padBottom(10).row();
            }
            // Jumps back to the top of the list so the highest scores are in view first.
            pane.setScrollPercentY(0);
            pane.updateVisualScroll();
        });
    }

    @Override
    public void onError(int code) {
        this.hide();
    }

    @Override
    public void input(String text) {
        // the field only serves to filter the entered name to letters and 8 characters
        TextField textField = new TextField("", new TextField.TextFieldStyle(Main.Asset().getBMFont("ari60"), Color.WHITE, null, null, null));
        textField.setMaxLength(8);
        textField.setTextFieldFilter((textField1, c) -> Character.toString(c).matches("^[a-zA-Z]"));
        textField.setText(text);
        // The name is stored before the URL is built, because userName() is read right after to
        // fill the query.
        ProfileController.inst().updateName(textField.getText());

        String url = String.format("/record_v2?userId=%d&name=%s&score=%d", profCtl.userId(), profCtl.userName(), profCtl.bestScore());
        Main.HTTPClient().JsonGet(Const.LDB_HOST, url, ScoreResult.class, this);
    }

    @Override
    public void canceled() {
        this.hide();
    }

    public static class ScoreResult {
        public Array<ScoreObj> scores;
    }

    public static class ScoreObj {
        public long id;
        public String name;
        public long score;
    }
}
