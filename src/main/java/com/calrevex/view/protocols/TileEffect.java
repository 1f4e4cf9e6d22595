/*
 * Declares a per-actor effect with draw and act hooks matching Actor's signatures, plus a string
 * activation and disposal.
 */
package com.calrevex.view.protocols;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface TileEffect<T extends Actor> {

    void draw(Batch batch, float parentAlpha);

    void act(float delta, T t);

    void active(String msg);

    void dispose();
}
