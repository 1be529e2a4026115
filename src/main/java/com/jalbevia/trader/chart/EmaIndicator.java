package com.jalbevia.trader.chart;

import java.util.ArrayList;

/**
 * Keeps up to four exponential moving averages of the source registered as sub key + ".m", one per
 * period slot.
 */
public class EmaIndicator extends IndicatorSeries {
	
	// Smoothing constants for EMA
	//
	private Double[] smoothing = new Double[4];
	
	
	/**
	 * Constructor
	 * 
	 * @param id The id
	 */
	public EmaIndicator(String id) {
		super(id);
	}
	
	
	
	
	/**
	 * Compute the EMA indicator
	 * 
	 * @param index the index of the series
	 * @param period the EMA period
	 */
	@Override
	protected void computeSeries(int index, int period) {
		if(index<0 || index >= 4) return;
		
		// A period outside 2 to 1000 clears the slot. Because the period is set to 0, update skips
		// it.
		if(period<2 || period>1000) {
			periods[index]=0;
			seriesLists[index] = null;
			return;
		}
		
		periods[index]=period;
		seriesLists[index] = new ArrayList<Double>();
		
		ArrayList<Double> al = seriesLists[index];
		ChartManager manager = ChartManager.getInstance();
		CandleStore prices = manager.prices.get(getRootKey());
		ValueSource src = (ValueSource) manager.indicators.get(getSubKey()+".m");
		
		// With no prices or source, the slot keeps an empty list, and update recomputes it later
		// because the size is below 1.
		if(prices==null || src==null) return;
		
		// For example, period 9 gives k = 0.2.
		final double k = 2.0 / (period + 1.0);
		smoothing[index]=k;
		double val = src.valueAt(0);
		al.add(val);
		
		final int last=prices.count()-1;
		int t;
		// Together with the tail step, this stores one value per candle. With a single candle only
		// the seed is stored.
		for(t=1; t<last; t++) {
			val = val + k*(src.valueAt(t)-val);
			al.add(val);
		}
		
		if(t==last) {
			val = val + k*(src.valueAt(t)-val);
			al.add(val);
		}
	}
	

	
	
	
	@Override
	/**
	 * Update the series
	 */
	public void update() {
		ChartManager manager = ChartManager.getInstance();
		
		CandleStore mps = manager.prices.get(getRootKey());
		if(mps.count()<1) return; // we have no valid data to process
		ValueSource src = (ValueSource) manager.indicators.get(getSubKey()+".m");
		
		
		final int n_series = periods.length;
		
		switch(mps.getUpdateMode()) {
		case 1: // recalc all
			for(int i=0; i<n_series; i++) computeSeries( i, periods[i]);
			break;
				
		case 2:
		case 3:
			
			for(int k=0; k<n_series; k++) { // calculate for each period
				if(periods[k]==0) continue;
				ArrayList<Double> al = seriesLists[k]; // the array list for savings
				final int n = al.size();
				if(n<1) { // nothing there yet = run on all data
					computeSeries( k, periods[k]);
					continue;
				}
				
				// The last value is recomputed from the previous one because its candle may have
				// changed.
				final double k2 = smoothing[k];
				
				int t=n-1;
				double val;
				if(t==0)
					val = src.valueAt(t);
				else
					val = al.get(t-1) + k2*(src.valueAt(t)-al.get(t-1));
				
				al.set(t, val);
				
				
				// add to the end
				t++;
				// New candles are appended, and each value is derived from the one before it.
				int n_add = mps.count()-n;
				if(n_add>0) { // has more added
					n_add--;
					while(n_add>0) {
						val = val + k2*(src.valueAt(t)-val);
						al.add(val);
						t++; n_add--;
					}
					val = val + k2*(src.valueAt(t)-val);
					al.add(val);
				}
				
			}
			break;
		}
		
	}
	
}
