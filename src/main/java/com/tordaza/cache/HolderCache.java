/*
 * Lazily gives each key its own LoadingCache, built by reflection from the holder class passed to
 * of, and sends every lookup to that holder's getOrLoad with the same key.
 */
package com.tordaza.cache;

import com.tordaza.util.ReflectionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one {@link LoadingCache} per key, created from the holder class.
 */
public final class HolderCache {
    /**
     * Maps each requested key to the LoadingCache created for it; nothing shown here ever removes
     * an entry.
     */
    private Map cache = null;
    private Class holderClass = null;

    private HolderCache(Class holderClass) {
        this.holderClass = holderClass;
        cache = new HashMap();
    }

    public static final HolderCache of(Class holderClass) {
        if (holderClass == null) {
            throw new IllegalArgumentException("invalid holder type");
        }

        return new HolderCache(holderClass);
    }

    public final Object get(Object key) {
        LoadingCache holder = (LoadingCache) cache.get(key);
        if (holder != null) {
            return holder.getOrLoad(key);
        } else {
            // On a miss a fresh holder is created; if reflection yields null, nothing is stored
            // and null is returned, so the next call for that key tries again.
            holder = (LoadingCache) ReflectionUtil.newInstance(holderClass);
            if (holder != null) {
                cache.put(key, holder);
                return holder.getOrLoad(key);
            } else {
                return null;
            }
        }
    }

}
