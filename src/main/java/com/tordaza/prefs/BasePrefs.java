/*
 * Boolean lookup in which containsKey must select the key before readBoolean reads it; a missing
 * key yields the default, which is false for getBoolean.
 */
package com.tordaza.prefs;

public abstract class BasePrefs {
    public abstract boolean containsKey(String key);
    public abstract boolean readBoolean();

    public final boolean getBoolean(String key) {
        return getBooleanOr(key, false);
    }

    public final boolean getBooleanOr(String key, boolean defVal) {
        return containsKey(key) ? readBoolean() : defVal;
    }
}
