/*
 * Holds one public int that any holder of the object can change.
 */
package com.jalbevia.trader.chart;

public class IntValue {
	public int value;
}
