/*
 * Editor that discards every change: each put, remove and clear returns this same editor so call
 * chains still work, apply does nothing, and commit reports failure.
 */
package com.tordaza.page;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * A SharedPreferences.Editor that does nothing.
 *
 */
final class NoOpEditor implements SharedPreferences.Editor {
    @Override
    public final void apply() {
    }

    @Override
    public final SharedPreferences.Editor clear() {
        return this;
    }

    @Override
    public final boolean commit() {
        // Returning false tells a commit() caller that nothing was written.
        return false;
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean v) {
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float v) {
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int v) {
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long v) {
        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String v) {
        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set v) {
        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        return this;
    }
}
