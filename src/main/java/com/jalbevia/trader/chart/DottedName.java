/*
 * Splits a dot-separated name into segments and precomputes every leading prefix, so "a.b.c"
 * yields "a", "a.b" and "a.b.c".
 */
package com.jalbevia.trader.chart;

public class DottedName {
	
	protected final String[] segments;
	protected final String[] prefixes;
	
	public DottedName(String expr) {
		segments = expr.split("\\.");
		prefixes = new String[segments.length];
		
		prefixes[0] = segments[0];
		int i = 1;
		
		for (; i < prefixes.length; ++i) {
			prefixes[i] = new StringBuilder().append(prefixes[i - 1]).append('.')
					.append(segments[i]).toString();
		}
	}
	
	public String getFullPath() {
		return prefixes[prefixes.length - 1];
	}
	
	/**
	 * Length is a zero-based prefix index, and anything out of range gives null instead of
	 * throwing.
	 */
	public String getPrefix(int length) {
		return (length >= 0 && length < prefixes.length) ? prefixes[length] : null;
	}
	
}
