/*
 * Contract for saving a model under a string key and loading it back by that key.
 */
package com.calrevex.model.protocols;

public interface DataAccess<T extends Model<T>> {
    void sync(String key, T data);

    T load(String key) throws Exception;
}
