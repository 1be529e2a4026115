/*
 * Base for series that hold up to four lists of Double values, one per entry in periods.
 * fillBounds reports the lowest and highest value at an index over every list whose period is
 * non-zero, so with the defaults only the first two count.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

abstract class IndicatorSeries extends ChartSeries {
	protected final ArrayList[] seriesLists = new ArrayList[4];
	/**
	 * 均线参数，缺省为M1,M2,M3,M4,=7,30,0,0
	 */
	protected int[] periods = { 7, 30, 0, 0 };

	public IndicatorSeries(String path) {
		super(path);
	}

	protected abstract void computeSeries(int n, int c);

	@Override
	protected void fillBounds(int idx, double[] vals) {
		vals[0] = Double.MAX_VALUE;
		vals[1] = -Double.MAX_VALUE;
		for (int j = 0, n = seriesLists.length; j < n; ++j) {
			if (periods[j] == 0) {
				continue;
			}
			double v = ((Double) seriesLists[j].get(idx)).doubleValue();
			if (vals[0] > v) {
				vals[0] = v;
			}
			if (vals[1] < v) {
				vals[1] = v;
			}
		}
	}

	/**
	 * 取得均线列
	 */
	public final ArrayList[] getSeriesLists() {
		return seriesLists;
	}

	public final int[] getPeriods() {
		return periods;
	}
}
