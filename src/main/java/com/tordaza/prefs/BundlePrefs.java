/*
 * BasePrefs backed by an Android Bundle; it keeps the key from the last containsKey call, so
 * readBoolean, readInt and getString all read that key.
 */
package com.tordaza.prefs;

import android.os.Bundle;

/**
 * warn: is not thread-safe
 *
 */
public class BundlePrefs extends BasePrefs {

    private String key = null;
    private Bundle bundle;
    /**
     * Created lazily once and reused by every instance built without a Bundle, so those instances
     * share the same data.
     */
    private static Bundle sharedBundle = null;

    private static final Bundle defaultBundle() {
        return sharedBundle != null ? sharedBundle : (sharedBundle = new Bundle());
    }

    public BundlePrefs() {
        this(null);
    }

    public BundlePrefs(Bundle value) {
        setBundle(value);
    }

    public String getString() {
        return bundle.getString(key);
    }

    public void setBundle(Bundle value) {
        bundle = value != null ? value: defaultBundle();
    }

    public boolean containsKey(String key) {
        this.key = key;
        return bundle.containsKey(key);
    }

    public boolean readBoolean() {
        return bundle.getBoolean(key);
    }

    public int readInt() {
        return bundle.getInt(key);
    }

}
