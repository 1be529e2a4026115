/*
 * Wraps a value with its key and an optional eviction listener; release drops the value and then
 * reports the key to the listener, if one is set.
 */
package com.tordaza.cache;

public class ValueRef {

	private Object value;
	private EvictionListener listener = null;
	private Object key;

	public final void setKey(Object key) {
		this.key = key;
	}


	public ValueRef(Object value) {
		this.value = value;
	}
	
	public Object getValue() {
		return value;
	}
	
	public final void setListener(EvictionListener listener) {
		this.listener = listener;
	}
	
	public final void release() {
		value = null;
		if (listener != null) {
			listener.onEvicted(key);
		}
	}
	
}
