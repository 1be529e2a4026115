package com.tordaza.cache;

/**
 * Holds a single loaded value and loads it again once it has been released.
 */
public abstract class LoadingCache {
	
	private CountedRef current = null;
	private int timeoutMillis;


    public LoadingCache() {
		this(2000);
	}

	public LoadingCache(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

    protected abstract Object load(Object key);

	protected void onLoaded(Object value) {}
	
	public final Object getOrLoad(Object key) {
		Object value = null;
		if (current != null) {
			value = current.getValue();
		}
		if (value == null) {
			value = load(key);
			onLoaded(value);
			current = new CountedRef(value, timeoutMillis);
		}
		return value;
	}
	
}
