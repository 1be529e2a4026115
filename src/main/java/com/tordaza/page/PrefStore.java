/*
 * Wraps one Android SharedPreferences file, resolved by name. Stores come from forName or forClass
 * through holders built once in the static initializer. Every read or write looks the
 * SharedPreferences up again through prefsFactory with getName(), so a store keeps no handle of
 * its own. Each write commits at once and returns this for chaining.
 */
package com.tordaza.page;

import android.content.SharedPreferences;

import com.tordaza.cache.HolderCache;
import com.tordaza.util.DefaultUtils;

/**
 * Provides functions which interact with the Android SharedPreferences.
 *
 */
public class PrefStore {
    /**
     * A SharedPreferences implementation that does nothing.
     */
    static final SharedPreferences noOpPrefs = new NoOpPreferences();
    /**
     * Each holder is queried with the key type its factory's load casts to, e.g. classFactory with
     * a Class and defaultFactory with a String.
     */
    private static final HolderCache prefsFactory;
    private static final HolderCache classFactory;
    private static final HolderCache namedFactory;
    private static final HolderCache defaultFactory;

    static {
        prefsFactory = HolderCache.of(PrefsFactory.class);
        classFactory = HolderCache.of(ClassStoreFactory.class);
        namedFactory = HolderCache.of(NamedStoreFactory.class);
        defaultFactory = HolderCache.of(DefaultStoreFactory.class);
    }

    /**
     * Package-private so the store factories can set it after construction; ClassStoreFactory does
     * not assign it.
     */
    String name = null;

    public PrefStore() {
    }

    public static final PrefStore forClass(Class cls) {
        final PrefStore store;
        if (cls != null) {
            // cls.cast throws ClassCastException when the returned object is not an instance of
            // cls, so forClass(Foo.class) yields a Foo; a null cls skips the lookup and returns
            // null.
            store = (PrefStore) cls.cast(classFactory.get(cls));
        } else {
            store = null;
        }
        return store;
    }

    public static final PrefStore forName(String name) {
        // The lookup key is firstNonNull(name, "_default"), and DefaultStoreFactory gives the new
        // store that same key as its name.
        return (PrefStore) defaultFactory.get(DefaultUtils.firstNonNull(name, "_default"));
    }

    /**
     * @return The preferences file name of this store.
     * @see #getPreferences()
     */
    protected String getName() {
        // Subclasses can override this to choose the file, since getPreferences reads the name
        // only through this method.
        return name;
    }

    /**
     * Returns the android SharedPreferences opened under this store's name,
     * or a no-op implementation when it cannot be opened.
     *
     * @return The SharedPreferences for this store.
     * @see #getName()
     */
    public final SharedPreferences getPreferences() {
        // Resolved again on every call; the cast requires prefsFactory to yield a
        // SharedPreferences for the given name.
        return (SharedPreferences) prefsFactory.get(getName());
    }

    public final PrefStore clear2() {
        // Writes use commit(), which on Android writes synchronously; its boolean result is
        // dropped and this is returned for chaining.
        getPreferences().edit().clear().commit();
        return this;
    }

    public final float getFloat2(String key, float defaultVal) {
        return getPreferences().getFloat(key, defaultVal);
    }

    public final int getInt2(String key, int defaultVal) {
        return getPreferences().getInt(key, defaultVal);
    }

    public final long getLong2(String key, long defaultVal) {
        return getPreferences().getLong(key, defaultVal);
    }

    public final PrefStore registerListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registers on the preferences resolved now, so unregisterListener must be called on a
        // store whose getName() gives the same name.
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
        return this;
    }

    public final String getString2(String key, String defaultVal) {
        return getPreferences().getString(key, defaultVal);
    }

    public final boolean getBoolean2(String key, boolean defaultVal) {
        return getPreferences().getBoolean(key, defaultVal);
    }

    public final PrefStore unregisterListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
        return this;
    }

    public final PrefStore putFloat2(String key, float value) {
        getPreferences().edit().putFloat(key, value).commit();
        return this;
    }

    public final PrefStore putInt2(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
        return this;
    }

    public final PrefStore putLong2(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
        return this;
    }

    public final PrefStore putString2(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
        return this;
    }

    public final PrefStore putBoolean2(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
        return this;
    }

    public final String getStringOrNull(String key) {
        // A null default means a missing key yields null.
        return getString2(key, null);
    }

    public final PrefStore remove2(String key) {
        getPreferences().edit().remove(key).commit();
        return this;
    }
}
