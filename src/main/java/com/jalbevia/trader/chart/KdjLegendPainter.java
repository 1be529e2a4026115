package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.text.DecimalFormat;

/**
 * This class implements a legend displaying the KDJ values
 */
public class KdjLegendPainter extends TextPainter {
	private final static DecimalFormat format2 = new DecimalFormat("0.00");

	/**
	 * Initializes a new instance of {@link KdjLegendPainter}.
	 * 
	 * @param subKey
	 *            Identifier of the target plot area.
	 */
	public KdjLegendPainter(String subKey) {
		super(subKey);
	}

	/**
	 * Renders the KDJ parameters and the selected (or latest) values within
	 * its plot area.
	 * 
	 * @param canvas
	 *            Target for rendering.
	 */
	@Override
	public void draw(Canvas canvas) {
		ChartManager inst = ChartManager.getInstance();
		PlotArea area = inst.panes.get(getSubKey());
		ChartViewport view = inst.viewports.get(getRootKey());
		// The indicator is registered under the plot area key plus ".m".
		KdjIndicator my = (KdjIndicator) inst.indicators.get(getSubKey() + ".m");

		if (my.values.size() >= 1) {
			Rect rect = area.getRect();
			int p[] = my.getParams();

			// Each drawFittedText advances rect.left, so the parts line up left to right. Drawing
			// stops at the first part that does not fit, and the remaining parts are dropped.
			if (!drawFittedText(canvas, "KDJ(" + p[0] + "," + p[1] + "," + p[2]
					+ ")", rect, paint))
				return;

			// A selection outside the values, such as when nothing is selected, falls back to the
			// latest point.
			int cursor = view.getSelectedIndex();

			if ((cursor < 0) || (cursor >= my.values.size()))
				cursor = my.values.size() - 1;

			KdjPoint point = (KdjPoint) my.values.get(cursor);

			if (!drawFittedText(canvas,
					" K:" + format2.format(point.kValue), rect, colors[0])
					|| !drawFittedText(canvas,
							" D:" + format2.format(point.dValue), rect,
							colors[1])
					|| !drawFittedText(canvas,
							" J:" + format2.format(point.jValue), rect,
							colors[2]))
				return;
		}
	}
}
