/*
 * Draws the MACD legend text at the top of a pane: a title built from the series' three periods,
 * then the DIF, DEA and MACD values of the selected point. The series is found under the pane's
 * sub key plus ".m".
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.text.DecimalFormat;

public class MacdLegend extends TextPainter {
	
	/**
	 * Formats each value to two decimals, so 0.1234 becomes "0.12".
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
	
	public MacdLegend(String name) {
		super(name);
	}
	
	@Override
	public void draw(Canvas canvas) {
		ChartManager c = ChartManager.getInstance();
		
		PlotArea plot = c.panes.get(getSubKey());
		ChartViewport viewport = c.viewports.get(getRootKey());
		
		MacdSeries indicator = (MacdSeries)c.indicators.get(getSubKey() + ".m");
		// An empty series draws nothing, not even the title.
		if (indicator.points.size() < 1) {
			return;
		}
		
		Rect rect = plot.getRect();
		int[] periods = indicator.getPeriods();
		
		// Each item stops drawing as soon as drawFittedText returns false, so the items that
		// follow it are skipped.
		if (!drawFittedText(canvas, new StringBuffer().append("MACD(").append(periods[0])
				.append(",").append(periods[1]).append(",").append(periods[2]).append(")").toString(),
				rect, paint)) {
			return;
		}
		
		int index = viewport.getSelectedIndex();
		// A selection outside the series, such as -1, falls back to the latest point.
		if (index < 0 || index >= indicator.points.size()) {
			index = indicator.points.size() - 1;
		}
		
		MacdPoint point = indicator.points.get(index);
		
		if (!drawFittedText(canvas, new StringBuffer().append(" DIF:")
				.append(decimalFormat.format(point.dif)).toString(), rect, colors[0])) {
			return;
		}
		
		if (!drawFittedText(canvas, new StringBuffer().append(" DEA:")
				.append(decimalFormat.format(point.dea)).toString(), rect, colors[1])) {
			return;
		}
		
		if (!drawFittedText(canvas, new StringBuffer().append(" MACD:")
				.append(decimalFormat.format(point.macd)).toString(), rect, colors[2])) {
			return;
		}
	}
	
}
