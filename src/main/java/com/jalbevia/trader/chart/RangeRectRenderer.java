/*
 * Refills a range pane with its background whenever the pane or its axis is dirty, clearing old
 * labels so AxisLabelRenderer can draw new ones on the same condition.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;

public class RangeRectRenderer extends FillLayer {

	/**
	 * Create an instance with a path
	 * 
	 * @param path
	 *            layout path
	 */
	public RangeRectRenderer(final String path) {
		super(path);
	}

	@Override
	public void draw(final Canvas canvas) {

		final ChartManager manager = ChartManager.getInstance();

		final String path = this.getSubKey();
		// Removing "Range" and what follows gives the path of the axis built for the matching plot
		// pane.
		final String axisPath = path
				.substring(0, path.lastIndexOf("Range"));

		final PlotArea pane = manager.panes.get(path);
		final ValueAxis axis = manager.axes.get(axisPath);

		if (pane.isDirty() || axis.isDirty()) {
			canvas.drawRect(pane.getRect(), this.fillPaint);
		}
	}
}
