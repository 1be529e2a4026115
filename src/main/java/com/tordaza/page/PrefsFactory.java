package com.tordaza.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordaza.cache.LoadingCache;

/**
 * Returns a working SharedPreferences if a context and name are available,
 * else PrefStore.noOpPrefs.
 *
 */
public final class PrefsFactory extends LoadingCache {
    protected SharedPreferences open(String name) {
        Context ctx = AppSession.getContext();
        return ctx != null && !TextUtils.isEmpty(name)
                ? ctx.getSharedPreferences(name, Context.MODE_PRIVATE)
                : PrefStore.noOpPrefs;
    }

    @Override
    protected Object load(Object key) {
        return open((String) key);
    }
}
