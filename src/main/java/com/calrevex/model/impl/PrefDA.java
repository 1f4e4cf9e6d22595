/*
 * Persists models as JSON strings in the libGDX preferences store named "def", keyed by
 * caller-chosen strings. sync serializes with the bound class and flushes immediately so the write
 * is not left pending; load reads the stored string back and deserializes it, skipping JSON fields
 * the class lacks.
 */
package com.calrevex.model.impl;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.calrevex.model.protocols.DataAccess;
import com.calrevex.model.protocols.Model;

public class PrefDA<T extends Model<T>> implements DataAccess<T> {
    private final Class<T> type;
    Json serializer;
    Preferences prefs;

    public PrefDA(Class<T> type) {
        this.type = type;
        serializer = new Json();
        serializer.setIgnoreUnknownFields(true);
        prefs = Gdx.app.getPreferences("def");
    }

    @Override
    public void sync(String key, T model) {
        String val = serializer.toJson(model, type);
        prefs.putString(key, val);
        prefs.flush();
    }

    @Override
    public T load(String key) {
        String val = prefs.getString(key, "");
        return serializer.fromJson(type, val);
    }
}
