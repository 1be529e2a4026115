/*
 * Derives chart lookup keys from a dotted path: the root key is the first segment and the sub key
 * the first two, so "main.macd" gives "main" and "main.macd".
 */
package com.jalbevia.trader.chart;

class IndicatorKey {
	
	private final int groupIndex = 0;
	private final int subIndex = 1;
	
	protected final DottedName name;
	
	public IndicatorKey(String path) {
		name = new DottedName(path);
	}
	
	public final String getPath() {
		return name.getFullPath();
	}
	
	public final String getRootKey() {
		return name.getPrefix(groupIndex);
	}
	
	/**
	 * A path with one segment has no sub key and returns null here.
	 */
	public final String getSubKey() {
		return name.getPrefix(subIndex);
	}
}
