/*
 * Fills the whole rectangle of the pane under this component's sub key with the theme's fill color
 * on every draw.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

class FillLayer extends ChartComponent {
	protected final Paint fillPaint = new Paint();

	public FillLayer(String path) {
		super(path);
		fillPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void prepare() {
	}

	@Override
	public void draw(Canvas canvas) {
		final ChartManager mgr = ChartManager.getInstance();
		final PlotArea pane = mgr.panes.get(getSubKey());
		canvas.drawRect(pane.getRect(), fillPaint);
	}

	@Override
	public void applyStyle(ChartTheme theme) {
		fillPaint.setColor(theme.getFillColor());
	}
}
