package com.jalbevia.trader.util;

public interface Listener {
	/**
	 * Called when the owning list fires a change.
	 * 
	 * @param source
	 *            The source object.
	 * @param args
	 *            The event argument.
	 */
	void onChange(Object source, Object args);
}
