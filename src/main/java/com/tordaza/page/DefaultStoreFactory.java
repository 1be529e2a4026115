/*
 * Loading cache that, for each string key, creates a plain PrefStore whose preferences name is
 * that key.
 */
package com.tordaza.page;

import com.tordaza.cache.LoadingCache;

public final class DefaultStoreFactory extends LoadingCache {
    protected PrefStore create(String name) {
        PrefStore store = new PrefStore();
        store.name = name;
        return store;
    }

    @Override
    protected Object load(Object key) {
        return create((String) key);
    }
}
