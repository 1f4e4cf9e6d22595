/*
 * Wraps the given content actor in a ScrollPane and adds nothing else.
 */
package com.calrevex.view.component.Panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class LDBList extends ScrollPane {
    public LDBList(Actor actor) {
        super(actor);
    }
}
