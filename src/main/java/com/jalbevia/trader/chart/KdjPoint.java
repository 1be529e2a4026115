package com.jalbevia.trader.chart;

/**
 * Contains a KDJ value set.
 */
public class KdjPoint {
	final KdjIndicator owner;

	public double kValue, dValue, jValue;

	public KdjPoint(KdjIndicator owner) {
		this.owner = owner;
		kValue = 0;
		dValue = 0;
		jValue = 0;
	}
}
