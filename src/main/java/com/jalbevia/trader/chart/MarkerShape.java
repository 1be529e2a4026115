/*
 * Lists the two marker shapes as plain enum constants.
 */
package com.jalbevia.trader.chart;

public enum MarkerShape {
	
	Polygon,
	Arrow
	
}
