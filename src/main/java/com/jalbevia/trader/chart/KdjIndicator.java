/*
 * Computes the KDJ stochastic indicator for the candles stored under the series' root key, keeping
 * one KdjPoint per candle in values. setParams validates the parameters and rebuilds the whole
 * list, while update either rebuilds it or recomputes the last point and appends points for new
 * candles, depending on the store's update mode. Each point's K and D smooth the previous point's
 * values, so points must be computed in candle order.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

/**
 * This class implements the calculation of KDJ values.
 */
public class KdjIndicator extends ChartSeries {
	public final ArrayList values = new ArrayList();

	private int m1 = 3;
	private int m2 = 3;

	private int period = 9;

	public KdjIndicator(String path) {
		super(path);
	}

	/**
	 * Places the close of curIndex between the lowest low and highest high of the last period
	 * candles, scaled 0 to 100; near the start the window shrinks, so with period 9 index 3 uses
	 * candles 0 to 3.
	 */
	private double computeRsv(CandleStore prices, int curIndex) {
		double closeValue = 0, lowValue, highValue;
		Candle candle;
		lowValue = Double.MAX_VALUE;
		highValue = -Double.MAX_VALUE;
		int counter = Math.min(curIndex, period - 1);

		while (counter >= 0) {
			candle = prices.candles.get(curIndex - counter);
			closeValue = candle.close;
			lowValue = Math.min(lowValue, candle.low);
			highValue = Math.max(highValue, candle.high);
			--counter;
		}

		if (closeValue == lowValue)
			return 0;

		return ((closeValue - lowValue) * 100) / (highValue - lowValue);
	}

	/**
	 * With m1 = m2 = 3, previous K and D of 50 and rsv = 80: K = (80 + 100) / 3 = 60, D = (60 +
	 * 100) / 3 ≈ 53.33, J = 180 − 106.67 ≈ 73.33.
	 */
	private void computeKdj(KdjPoint curPoint, KdjPoint prevPoint, double rsv) {
		curPoint.kValue = (rsv + (m1 - 1) * prevPoint.kValue) / m1;
		curPoint.dValue = (curPoint.kValue + (m2 - 1) * prevPoint.dValue) / m2;
		curPoint.jValue = 3 * curPoint.kValue - 2 * curPoint.dValue;
	}

	public void setParams(int period, int m1, int m2) {
		values.clear();

		// Out-of-range parameters zero all three and leave values empty; later update calls retry
		// with zeros and keep it empty.
		if ((period < 2) || (period > 90) || (m1 < 2) || (m1 > 30) || (m2 < 2)
				|| (m2 > 30)) {
			this.m2 = (this.m1 = (this.period = 0));
			return;
		}

		this.period = period;
		this.m1 = m1;
		this.m2 = m2;

		ChartManager instance = ChartManager.getInstance();
		CandleStore prices = instance.prices
				.get(getRootKey());

		if (prices != null) {
			KdjPoint curPoint;
			final KdjPoint prevPoint = new KdjPoint(this);
			final int count = prices.count();
			double rsv;
			// The first point is smoothed against a K and D of 50.
			prevPoint.kValue = 50;
			prevPoint.dValue = 50;

			for (int h = 0; h < count; ++h) {
				rsv = computeRsv(prices, h);
				curPoint = new KdjPoint(this);
				computeKdj(curPoint, prevPoint, rsv);
				values.add(curPoint);

				prevPoint.jValue = curPoint.jValue;
				prevPoint.dValue = curPoint.dValue;
				prevPoint.kValue = curPoint.kValue;
			}
		}
	}

	@Override
	protected void fillBounds(int index, double[] bounds) {
		KdjPoint point = (KdjPoint) values.get(index);
		bounds[0] = Math.min(Math.min(point.kValue, point.dValue), point.jValue);
		bounds[1] = Math.max(Math.max(point.kValue, point.dValue), point.jValue);
	}

	/**
	 * Denotes the current indicator parameters.
	 * 
	 * @return Integer array [period, m1, m2].
	 */
	public int[] getParams() {
		return new int[] { period, m1, m2 };
	}

	@Override
	public void update() {
		ChartManager instance = ChartManager.getInstance();
		CandleStore prices = instance.prices
				.get(getRootKey());

		if (prices.count() < 1)
			return;

		double rsv;
		KdjPoint curPoint, prevPoint;

		// Mode 1 rebuilds everything; modes 2 and 3 recompute the last point from the current
		// candles and append points for candles beyond values.size(); other modes leave values as
		// they are.
		switch (prices.getUpdateMode()) {
		case 1:
			setParams(period, m1, m2);
			break;

		case 2:
		case 3:
			int size = values.size();

			if (size < 1) {
				setParams(period, m1, m2);
				return;
			}

			int curIndex = size - 1;
			rsv = computeRsv(prices, curIndex);

			if (curIndex == 0) {
				// There is no previous KDJ, assume K = 50 and D = 50.
				prevPoint = new KdjPoint(this);
				prevPoint.kValue = 50;
				prevPoint.dValue = 50;
			} else
				prevPoint = (KdjPoint) values.get(curIndex - 1);

			curPoint = (KdjPoint) values.get(curIndex);
			computeKdj(curPoint, prevPoint, rsv);
			int items = prices.count() - size;

			if (items > 0) {
				int i = curIndex + 1;
				KdjPoint newPoint;

				while (items > 0) {
					rsv = computeRsv(prices, i);
					newPoint = new KdjPoint(this);
					computeKdj(newPoint, curPoint, rsv);
					values.add(newPoint);
					--items;
					++i;
					curPoint = newPoint;
				}
			}

			break;
		}
	}
}
