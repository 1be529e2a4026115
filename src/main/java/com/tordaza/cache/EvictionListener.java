/*
 * Callback interface that receives the key of an entry whose value was released.
 */
package com.tordaza.cache;

public interface EvictionListener {
    void onEvicted(Object key);
}
