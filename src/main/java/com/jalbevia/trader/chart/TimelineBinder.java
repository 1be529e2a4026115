/*
 * On a PlotArea change, finds the renderer stored under the pane's path plus ".m" and, if it is a
 * TimeAxisLayer, sets the pane offset from the first measure and that layer's line height.
 */
package com.jalbevia.trader.chart;

import com.jalbevia.trader.util.Listener;

class TimelineBinder implements Listener {

	@Override
	public void onChange(final Object sender, final Object newValue) {

		final PlotArea pane = (PlotArea) sender;

		// newValue must be a non-empty int array.
		final int[] measures = (int[]) newValue;

		final ChartManager manager = ChartManager.getInstance();

		final String path = pane.getPath();

		final ChartComponent seriesRenderer = manager.renderers
				.get(path + ".m");

		// size the pane to the height of the time axis line
		if (seriesRenderer instanceof TimeAxisLayer) {
			// The cast truncates the line height toward zero.
			final int offset = (int) ((TimeAxisLayer) seriesRenderer)
					.getLineHeight();
			pane.setOffset(measures[0], offset);
		}
	}
}
