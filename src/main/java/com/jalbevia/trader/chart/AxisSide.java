/*
 * Five positions a chart element can take: four edges and Fill.
 */
package com.jalbevia.trader.chart;

public enum AxisSide {
	
	Left, 
	
	Top, 
	
	Right, 
	
	Bottom, 
	
	Fill
}
