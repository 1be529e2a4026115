/*
 * SharedPreferences that holds no data: every typed getter returns the caller's default, contains
 * is false, getAll returns null, listeners are ignored, and edit hands out one editor that
 * discards writes.
 */
package com.tordaza.page;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * A SharedPreferences that does nothing. Used in place of a "real"
 * SharedPreferences when no context or name is available.
 *
 */
final class NoOpPreferences implements SharedPreferences {
    /**
     * One instance serves every edit() call because NoOpEditor keeps no state between calls.
     */
    private final SharedPreferences.Editor editor = new NoOpEditor();

    @Override
    public final boolean contains(String key) {
        // False matches the getters, which fall back to the default for every key.
        return false;
    }

    @Override
    public final SharedPreferences.Editor edit() {
        return editor;
    }

    @Override
    public final Map getAll() {
        return null;
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultVal) {
        return defaultVal;
    }

    @Override
    public final float getFloat(String key, float defaultVal) {
        return defaultVal;
    }

    @Override
    public final int getInt(String key, int defaultVal) {
        return defaultVal;
    }

    @Override
    public final long getLong(String key, long defaultVal) {
        return defaultVal;
    }

    @Override
    public final String getString(String key, String defaultVal) {
        return defaultVal;
    }

    @Override
    public final Set getStringSet(String key, Set defaultVal) {
        return defaultVal;
    }

    /**
     * No listener is kept, so unregistering one below is likewise a no-op.
     */
    @Override
    public final void registerOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public final void unregisterOnSharedPreferenceChangeListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }
}
