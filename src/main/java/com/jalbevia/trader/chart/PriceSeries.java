/*
 * Exposes the candle list of the CandleStore under the root key, refreshed by update, as a value
 * source that reads each candle's volume. Bounds at an index run from 0 to that volume, and an
 * index past the end, or a missing list, reads as 0.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

public class PriceSeries extends ChartSeries implements ValueSource {
	private ArrayList values;

	public PriceSeries(String path) {
		super(path);
	}

	private double valueAt2(int idx) {
		return (values != null && values.size() > idx) ? ((Candle) values
				.get(idx)).volume : 0.0;
	}

	@Override
	public double valueAt(int idx) {
		return valueAt2(idx);
	}

	@Override
	protected void fillBounds(int idx, double[] vals) {
		vals[0] = 0.0;
		vals[1] = valueAt2(idx);
	}

	@Override
	public double lastValue() {
		return values.size() > 0 ? ((Candle) values.get(values.size() - 1)).volume
				: super.lastValue();
	}

	public ArrayList getValues() {
		return values;
	}

	@Override
	public void update() {
		final ChartManager mgr = ChartManager.getInstance();
		CandleStore v = mgr.prices.get(getRootKey());
		values = v.candles;
	}
}
