/*
 * Holds one shared set of chart settings, packed into the fields of a single ChartLabel: interval
 * in left, count in top, main type in text, indicator type in unit.
 */
package com.jalbevia.trader.chart;

public class ChartConfig {

	private static ChartConfig instance;
	
	private ChartLabel settings;
	
	private ChartConfig() {
		
		settings = new ChartLabel();
		
		// Defaults: interval 900000, count 3, main type "MA", indicator type "I".
		settings.left = 900000;
		settings.top = 3;
		settings.text = "MA";
		settings.unit = "I";
	}
	
	public static ChartConfig getInstance() {
		
		// Created on the first call; later calls return the same object, so a setter changes the
		// settings for every caller.
		if (instance == null)
			instance = new ChartConfig();
		
		return instance;
	}
	
	public void setInterval(int interval) {
		settings.left = interval;
	}
	
	public void setMainType(String t) {
		settings.text = t;
	}
	
	public int getInterval() {
		return settings.left;
	}
	
	public void setCount(int count) {
		settings.top = count;
	}
	
	public void setIndicatorType(String t) {
		settings.unit = t;
	}
	
	public int getCount() {
		return settings.top;
	}
	
	public String getMainType() {
		return settings.text;
	}
	
	public String getIndicatorType() {
		return settings.unit;
	}
}
