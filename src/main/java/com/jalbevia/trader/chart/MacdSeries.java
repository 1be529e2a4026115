/*
 * Computes MACD values from the closes of the CandleStore under the root key. The fast and slow
 * EMAs both start at the first close, DIF is their difference, and DEA is an EMA of DIF that
 * starts at zero; the histogram value is 2 × (DIF − DEA). recalculate rebuilds every point.
 * update, depending on the store's update mode, either rebuilds or refreshes the last point and
 * appends one point per new candle, continuing from the stored EMAs. fillBounds reports each
 * point's value span for axis scaling.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

public class MacdSeries extends ChartSeries {
	
	/**
	 * Invalid arguments to recalculate zero all three periods, so later update calls keep
	 * producing an empty list until valid periods are passed in.
	 */
	private int fastPeriod = 12;
	private int slowPeriod = 26;
	private int signalPeriod = 9;
	private double fastAlpha;
	private double slowAlpha;
	private double signalAlpha;
	
	public final ArrayList<MacdPoint> points = new ArrayList<MacdPoint>();
	
	public MacdSeries(String name) {
		super(name);
	}
	
	public void recalculate(int fast, int slow, int signal) {
		points.clear();
		
		if (fast < 2 || fast > 1000 || slow < 2 || slow > 1000 || signal < 2 || signal > 1000) {
			fastPeriod = slowPeriod = signalPeriod = 0;
			return;
		}
		
		fastPeriod = fast;
		slowPeriod = slow;
		signalPeriod = signal;
		
		CandleStore prices = ChartManager.getInstance().prices.get(getRootKey());
		if (null == prices || prices.count() < 1) {
			return;
		}
		
		// EMA smoothing factors: 2 / (period + 1)
		fastAlpha = 2.0 / (fastPeriod + 1);
		// With the default periods 12, 26 and 9, the factors are 2/13 ≈ 0.1538, 2/27 ≈ 0.0741 and
		// 0.2.
		slowAlpha = 2.0 / (slowPeriod + 1);
		signalAlpha = 2.0 / (signalPeriod + 1);
		
		// For example, closes of 10 then 11 give ea 10.1538, se 10.0741, dif 0.0798, dea 0.0160
		// and macd 0.1276 at index 1.
		double se = prices.candles.get(0).close, dea = 0.0;
		points.add(new MacdPoint(this));
		
		// The loop covers indexes 1 to size − 2 and the block after it handles the last index, so
		// one point is produced per candle; a single candle yields only point 0.
		int endIndex = prices.size() - 1;
		int i = 1;
		double ea = se;
		for (; i < endIndex; ++i) {
			double close = prices.candles.get(i).close;
			ea += fastAlpha * (close - ea);
			se += slowAlpha * (close - se);
			
			double dif = ea - se;
			dea += signalAlpha * (dif - dea);
			
			points.add(new MacdPoint(this, ea, se, dif, dea, 2 * (dif - dea)));
		}
		
		if (i == endIndex) {
			double close = prices.candles.get(i).close;
			ea += fastAlpha * (close - ea);
			se += slowAlpha * (close - se);
			
			double dif = ea - se;
			dea += signalAlpha * (dif - dea);
			
			points.add(new MacdPoint(this, ea, se, dif, dea, 2 * (dif - dea)));
		}
	}
	
	@Override
	protected void fillBounds(int index, double[] bounds) {
		// An index past the end reports a span of 0 to 0.
		if (points != null && points.size() > index) {
			MacdPoint point = points.get(index);
			bounds[0] = Math.min(Math.min(point.dif, point.dea), point.macd);
			bounds[1] = Math.max(Math.max(point.dif, point.dea), point.macd);
		} else {
			bounds[0] = 0d;
			bounds[1] = 0d;
		}
	}
	
	public int[] getPeriods() {
		return new int[] { fastPeriod, slowPeriod, signalPeriod };
	}
	
	@Override
	public void update() {
		ChartManager c = ChartManager.getInstance();
		
		CandleStore prices = c.prices.get(getRootKey());
		if (prices.count() < 1) {
			return;
		}
		
		switch (prices.getUpdateMode()) {
		case 1:
			recalculate(fastPeriod, slowPeriod, signalPeriod);
			
			break;
		case 2:
		case 3:
			int count = points.size();
			
			if (count < 1) {
				recalculate(fastPeriod, slowPeriod, signalPeriod);
				break;
			}
			
			// Recompute the last point, then append points for new candles
			int i = count - 1;			
			
			double close = 0.0, ea = 0.0, se = 0.0, dif = 0.0, signal = 0.0, macd = 0.0;	
			// Index 0 is reset to its close with zero DIF, DEA and histogram value. Other indexes
			// chain from the stored point before them, so a changed last close is picked up.
			if (i == 0) {
				close = prices.candles.get(i).close;
				ea = close;
				se = close;
			} else {
				ea = points.get(i - 1).fastEma;
				se = points.get(i - 1).slowEma;
				signal = points.get(i - 1).dea;
				close = prices.candles.get(i).close;
				ea += fastAlpha * (close - ea);
				
				se += slowAlpha * (close - se);
				dif = ea - se;
				signal += signalAlpha * (dif - signal);
				macd = 2 * (dif - signal);
			}
			points.set(i, new MacdPoint(this, ea, se, dif, signal, macd));	
				
			// For example, with 5 points and 7 candles, index 4 is refreshed, the loop adds index
			// 5 and the final block adds index 6.
			int append = prices.count() - count;
			if (append > 0) {
				--append;
				++i;
				
				while (append > 0) {
					close = prices.candles.get(i).close;
					ea += fastAlpha * (close - ea);
					
					se += slowAlpha * (close - se);
					dif = ea - se;
					signal += signalAlpha * (dif - signal);
					macd = 2 * (dif - signal);
					
					points.add(new MacdPoint(this, ea, se, dif, signal, macd));

					--append;
					++i;
				}
				
				close = prices.candles.get(i).close;
				ea += fastAlpha * (close - ea);
				
				se += slowAlpha * (close - se);
				dif = ea - se;
				signal += signalAlpha * (dif - signal);
				macd = 2 * (dif - signal);
				
				points.add(new MacdPoint(this, ea, se, dif, signal, macd));
			}
			
			break;
		default:
			break;
		}
	}
	
}
