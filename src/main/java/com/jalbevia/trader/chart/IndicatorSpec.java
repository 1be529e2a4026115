/*
 * Declares what each indicator provides: a name and its output parameters.
 */
package com.jalbevia.trader.chart;

public abstract class IndicatorSpec {
	public abstract String name();

	public abstract IndicatorParam[] outputs();
}
