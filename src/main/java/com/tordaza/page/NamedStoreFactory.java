/*
 * Loading cache that instantiates the StoreKey's type reflectively, then names the new PrefStore
 * after the key's name, pairing a class with a file name.
 */
package com.tordaza.page;

import com.tordaza.cache.LoadingCache;
import com.tordaza.util.ReflectionUtil;

public final class NamedStoreFactory extends LoadingCache {
    protected PrefStore create(StoreKey key) {
        PrefStore store = (PrefStore) ReflectionUtil.newInstance(key.type);
        store.name = key.name;
        return store;
    }

    @Override
    protected Object load(Object key) {
        return create((StoreKey) key);
    }
}
