/*
 * Fills the pane like its parent, but only when the pane or viewport is dirty; otherwise it leaves
 * the previous frame as it is.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;

public class HighlightLayer extends FillLayer {

	public HighlightLayer(String path) {
		super(path);
	}

	@Override
	public void draw(Canvas canvas) {
		ChartManager mgr = ChartManager.getInstance();
		final PlotArea area = mgr.panes.get(getSubKey());
		ChartViewport viewport = mgr.viewports
				.get(getRootKey());
		/* 当需要重绘时才绘制 */
		if (area.isDirty() || viewport.isDirty()) {
			canvas.drawRect(area.getRect(), fillPaint);
		}
	}

}
