/*
 * Declares a board tile with an id, row and column position, a settable value and state checks.
 */
package com.calrevex.controller.protocols;

public interface GridTile {
    int id();

    int row();

    int col();

    int val();

    void setVal(int val);

    void cr(int col, int row);

    boolean isZombie();

    boolean isDragOut();

    void unPlug(String type);
}
