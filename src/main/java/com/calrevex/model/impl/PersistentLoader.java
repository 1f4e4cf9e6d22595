/*
 * Ties a model to a DataAccess (a PrefDA for the given class) and to a save timer. load() must run
 * first: it stores the loaded or default model as data, which later saves write. Before load(),
 * data is null and forceSync() writes nothing.
 */
package com.calrevex.model.impl;

import com.badlogic.gdx.Gdx;
import com.calrevex.model.protocols.DataAccess;
import com.calrevex.model.protocols.Model;

/**
 * Keeps one model saved under key through PrefDA: load() once at start, sync(delta) every frame
 * saves once interval seconds have passed, forceSync() saves at once.
 */
public class PersistentLoader<T extends Model<T>> {
    /**
     * Seconds between timed saves.
     */
    private final float interval;
    private final String key;
    private final T defaultData;
    private final DataAccess<T> dataAccess;
    private T data;
    private float elapsed;

    public PersistentLoader(float interval, String key, T defaultData, Class<T> type) {
        this.interval = interval;
        this.key = key;
        this.defaultData = defaultData;
        this.dataAccess = new PrefDA<>(type);
    }

    /**
     * Missing or unreadable data gives the default. Either way the model is rebalanced.
     */
    public T load() {
        try {
            data = dataAccess.load(key);
        } catch (Exception e) {
            Gdx.app.error("PersistentLoader", "load " + key + " failed: " + e.getMessage());
            data = null;
        }
        if (data == null) {
            // The default instance itself becomes data, so later edits change the object that was
            // passed to the constructor.
            data = defaultData;
        }
        data.reBalance();
        return data;
    }

    public void sync(float delta) {
        // forceSync() resets elapsed, so saves come one interval apart. For example, with an
        // interval of 5 and deltas of 1/30 s, a save happens about every 150 frames.
        elapsed += delta;
        if (elapsed >= interval) {
            forceSync();
        }
    }

    public void forceSync() {
        // The timer restarts even when there is nothing to write.
        elapsed = 0;
        if (data != null) {
            dataAccess.sync(key, data);
        }
    }
}
