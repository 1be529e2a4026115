/*
 * Draws a vertical line through the center of the selected bar, spanning one pane from top to
 * bottom. The viewport comes from the root key and the pane from the sub key.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws the vertical line at the selected bar.
 * 
 */
public class CrosshairRenderer extends ChartComponent {

	private final Paint paint;

	public CrosshairRenderer(final String path) {
		super(path);

		this.paint = new Paint();
		this.paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void prepare() {
	}

	@Override
	public void draw(final Canvas canvas) {

		final ChartManager manager = ChartManager.getInstance();
		final ChartViewport viewport = manager.viewports
				.get(this.getRootKey());

		// return if viewport has invalid index
		if (viewport.getSelectedIndex() < 0) {
			return;
		}

		final PlotArea area = manager.panes
				.get(this.getSubKey());

		int selection = viewport.getBarCenter(viewport.getSelectedIndex());
		int top = area.getTop();
		// On the main pane the line starts below the legend text, matching the separator
		// PanelGridRenderer draws at that height.
		if (getSubKey().endsWith(".main")) {
			top += LegendRenderer.textHeight();
		}
		canvas.drawLine(selection, top, selection, area.getBottom(), this.paint);
	}

	@Override
	public void applyStyle(final ChartTheme theme) {

		this.paint.setColor(theme.getTextColor());
	}
}
