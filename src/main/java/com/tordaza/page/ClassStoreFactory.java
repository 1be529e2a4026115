/*
 * Loading cache whose loader builds a PrefStore by reflectively instantiating the key class; a
 * null key yields null rather than an instance.
 */
package com.tordaza.page;

import com.tordaza.cache.LoadingCache;
import com.tordaza.util.ReflectionUtil;

public final class ClassStoreFactory extends LoadingCache {
    protected PrefStore create(Class key) {
        PrefStore store = null;
        if(key != null) {
            store = (PrefStore) ReflectionUtil.newInstance(key);
        }
        return store;
    }

    @Override
    protected Object load(Object key) {
        return create((Class) key);
    }
}
