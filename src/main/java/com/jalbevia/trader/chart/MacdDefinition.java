/*
 * Describes the MACD indicator by its name and its three parameters, which are held in the order
 * SHORT, LONG, MID.
 */
package com.jalbevia.trader.chart;

public class MacdDefinition extends IndicatorSpec {
	
	private final IndicatorParam[] params;
	
	public MacdDefinition() {
		params = new IndicatorParam[3];
		
		params[0] = new IndicatorParam("SHORT", 2, 200, 12);
		params[1] = new IndicatorParam("LONG", 2, 200, 26);
		params[2] = new IndicatorParam("MID", 2, 200, 9);
	}
	
	@Override
	public String name() {
		return "MACD";
	}
	
	@Override
	public IndicatorParam[] outputs() {
		return params;
	}
	
}
