/*
 * Keeps distinct listeners in the order they were added; fire passes the stored owner and the
 * given argument to each listener's onChange.
 */
package com.jalbevia.trader.util;

import java.util.ArrayList;

public class ListenerList {
	private final ArrayList<Listener> listeners = new ArrayList<Listener>();
	private final Object owner;

	public ListenerList(Object owner) {
		this.owner = owner;
	}

	public void addListener(Listener listener) {
		// contains compares with equals, so a listener equal to one already present is not added
		// again.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void fire(Object args) {
		for (int i = 0; i < listeners.size(); i++)
			listeners.get(i).onChange(owner, args);
	}

	public boolean hasListeners() {
		return listeners.size() > 0;
	}
}
