/*
 * Paints the background of a plot pane with the inherited fill paint, using the pane, viewport and
 * value axis found through this layer's root and sub keys in the shared ChartManager.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

public class BackgroundDrawer extends FillLayer {
	
	public BackgroundDrawer(String name) {
		super(name);
	}
	
	@Override
	public void draw(Canvas canvas) {
		ChartManager c = ChartManager.getInstance();
		
		PlotArea plot = c.panes.get(getSubKey());
		ChartViewport viewport = c.viewports.get(getRootKey());
		ValueAxis valueAxis = c.axes.get(getSubKey());
		
		Rect rect = plot.getRect();
		
		// Nothing changed: only clear the area of the last bars
		if (!plot.isDirty() && !viewport.isDirty() && !valueAxis.isDirty()) {
			int i = Math.max(viewport.getStartIndex(), viewport.getEndIndex() - 2);
			rect.left = viewport.xOfIndex(i);
		}
		
		canvas.drawRect(rect, fillPaint);
	}
	
}
