/*
 * Contract for models; DataAccess requires each model type to implement Model of itself.
 */
package com.calrevex.model.protocols;

public interface Model<A> {
    void reBalance();
}
