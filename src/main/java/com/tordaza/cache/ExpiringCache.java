package com.tordaza.cache;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map whose entries are dropped once they are no longer read.
 */
public final class ExpiringCache implements EvictionListener {
	
	private final Map entries = Collections.synchronizedMap(new HashMap());
	private final int intervalMillis;
	
	@Override
	public void onEvicted(Object key) {
		entries.remove(key);
	}
	
	public ExpiringCache() {
		this(2000);
	}
	
	public ExpiringCache(int intervalMillis) {
		this.intervalMillis = intervalMillis;
	}
	
	public final void put(Object key, Object value) {
		CountedRef ref = new CountedRef(value, intervalMillis);
		ref.setKey(key);
		ref.setListener(this);
		// The replaced ref stays with its sweeper; detaching its listener keeps its later eviction
		// from removing the new entry under the same key.
		CountedRef old = (CountedRef) entries.put(key, ref);
		if (old != null) {
			old.setListener(null);
		}
	}
	
	public final Object get(Object key) {
		CountedRef ref = (CountedRef) entries.get(key);
		// Each read counts as use for the next sweep; an absent key gives null.
		return ref != null ? ref.getValue() : null;
	}
	
}
