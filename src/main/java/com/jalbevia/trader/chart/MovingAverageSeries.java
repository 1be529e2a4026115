/*
 * Keeps up to four simple moving averages, one per sub index, over the ValueSource stored under
 * the sub key plus ".m". Their periods and value lists live in the inherited periods and
 * seriesLists arrays. computeSeries rebuilds one list with one average per candle. update either
 * rebuilds every list or refreshes the last value and appends new ones. Each average is derived in
 * constant time from the one before it.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

public class MovingAverageSeries extends IndicatorSeries {
	
	public MovingAverageSeries(String name) {
		super(name);
	}
	
	/**
	 * Before a full window exists, the result is the mean of all values so far; for example, index
	 * 2 gives v2/3 + (2/3)·prev. After that the window slides; for example, period 3 at index 3
	 * gives prev + (v3 − v0)/3.
	 */
	private double computeAverage(ValueSource series, int index, int period, double prevAverage) {
		double value = 0.0;
		
		// Fewer values than the period: running mean over all values so far
		if (period >= index + 1) {
			value = series.valueAt(index) / (index + 1) + (1 - 1.0 / (index + 1)) * prevAverage;
 		} else {
			value = prevAverage + (series.valueAt(index) - series.valueAt(index - period)) / period;
		}
		
		return value;
	}
	
	@Override
	protected void computeSeries(int subIndex, int period) {
		if (subIndex < 0 || subIndex >= 4) {
			return;
		}
		
		// A period outside 2 to 1000 disables the sub-series, and update then skips it in
		// incremental mode.
		if (period < 2 || period > 1000) {
			periods[subIndex] = 0;
			seriesLists[subIndex] = null;
			return;
		}
		
		periods[subIndex] = period;
		seriesLists[subIndex] = new ArrayList<Double>();
		
		ArrayList<Double> list = seriesLists[subIndex];
		
		ChartManager c = ChartManager.getInstance();
		
		CandleStore prices = c.prices.get(getRootKey());
		ValueSource source = (ValueSource)c.indicators.get(getSubKey() + ".m");
		
		if (prices == null || source == null) {
			return;
		}
		
		// The first average is the first value itself; the loop and the block after it then yield
		// one entry per remaining candle.
		double prevAverage = source.valueAt(0);
		list.add(prevAverage);
		
		int endIndex = prices.count() - 1;
		int index = 1;
		for (; index < endIndex; ++index) {			
			prevAverage = computeAverage(source, index, period, prevAverage);
			list.add(prevAverage);
		}
		
		if (index == endIndex) {
			prevAverage = computeAverage(source, index, period, prevAverage);
			list.add(prevAverage);
		}
	}
	
	@Override
	public void update() {
		ChartManager c = ChartManager.getInstance();
		
		CandleStore prices = c.prices.get(getRootKey());
		if (prices.count() < 1) {
			return;
		}
		
		ValueSource source = (ValueSource)c.indicators.get(getSubKey() + ".m");
		
		int subCount = periods.length;
		
		switch (prices.getUpdateMode()) {
		case 1:
			for (int subIndex = 0; subIndex < subCount; ++subIndex) {
				computeSeries(subIndex, periods[subIndex]);
			}
			 
			break;
		case 2:
		case 3:
			for (int subIndex = 0; subIndex < subCount; ++subIndex) {
				if (periods[subIndex] == 0) {
					continue;
				}
				
				ArrayList<Double> list = seriesLists[subIndex];
				int count = list.size();
				
				if (count < 1) {
					computeSeries(subIndex, periods[subIndex]);
					continue;
				}
				
				double prevAverage = 0.0;
				int index = count - 1;
				if (index == 0) {
					prevAverage = source.valueAt(index);
				} else {
					// The refreshed last value is rebuilt from the stored entry before it, not
					// from its own old value.
					prevAverage = computeAverage(source, index, periods[subIndex], list.get(index - 1).doubleValue());
				}
				
				list.set(index, prevAverage);
				
				int append = prices.count() - count;
				if (append > 0) {
					--append;
					++index;
					
					while (append > 0) {
						prevAverage = computeAverage(source, index, periods[subIndex], prevAverage);
						list.add(prevAverage);
						
						--append;
						++index;
					}
					
					prevAverage = computeAverage(source, index, periods[subIndex], prevAverage);
					list.add(prevAverage);
				}
			}
			
			break;
		default:
			break;
		} 
	}
	
}
