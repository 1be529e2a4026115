/*
 * Paints the value-axis ticks and labels in the narrow range pane beside a plot, and measures
 * label widths so the grid layout can size that pane. It finds its pane under its sub key, and the
 * axis under that key with everything from the last "Range" on removed, so a pane P+"Range" must
 * sit beside an axis registered at P. Drawing happens only when the axis has a nonzero span and
 * the pane or axis is dirty. Each tick value gets a short tick at both pane edges and a label
 * centered between them.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalbevia.trader.util.Dimens;
import com.jalbevia.trader.util.NumberFormats;

import java.text.DecimalFormat;
import java.util.ArrayList;

class AxisLabelRenderer extends ChartComponent {

	private DecimalFormat shortFormat;
	private DecimalFormat fixedFormat;

	private final int labelPadding;
	private boolean showUnitPrefix;

	private final int textHeight;
	private final int textBaseline;
	private final int labelSpacing;

	/**
	 * Paints for ticks and labels.
	 */
	private final Paint textPaint;
	private final Paint linePaint;

	/**
	 * Initialize the AxisLabelRenderer with arguments:
	 * 
	 * @param path
	 *            Renderer path
	 */
	public AxisLabelRenderer(final String path) {
		super(path);

		shortFormat = new DecimalFormat("#.##");
		fixedFormat = new DecimalFormat("#.00");
		showUnitPrefix = false;

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(spToPx(12));

		/*
		 * determine the height of a label and the baseline offset that
		 * centers the text vertically on a tick
		 */
		final Paint.FontMetrics metrics = textPaint.getFontMetrics();
		textHeight = (int) Math.ceil(metrics.bottom - metrics.top);
		// Offset from a tick's y to the text baseline that centers the text box on the tick; with
		// top -14 and bottom 4, height is 18 and the offset is -9 + 14 = 5, so the box spans pos-9
		// to pos+9.
		textBaseline = -(textHeight >> 1) - (int) metrics.top;

		labelSpacing = spToPx(24);

		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);

		labelPadding = dpToPx(4);
	}

	/**
	 * Width of the widest label the pane must fit: the optional currency symbol plus the value in
	 * the fixed format, plus padding on both sides. PanelGridRenderer calls this with each visible
	 * min and max to grow its label column until both fit.
	 */
	public int measureWidth(final double value) {

		final ChartManager manager = ChartManager.getInstance();

		final String unit = showUnitPrefix ? manager
				.getCurrencySymbol() : "";

		// determine the length of the label
		return (int) textPaint.measureText(unit
				+ this.fixedFormat.format(value))
				+ (labelPadding << 1);
	}

	@Override
	public void prepare() {

	}

	@Override
	public void draw(final Canvas canvas) {

		final ChartManager manager = ChartManager.getInstance();

		final String path = this.getSubKey();

		final PlotArea area = manager.panes.get(path);
		final String axisPath = path
				.substring(0, path.lastIndexOf("Range"));
		final ValueAxis axis = manager.axes.get(axisPath);

		// Skipping clean frames relies on RangeRectRenderer repainting the background under the
		// same dirty test, so stale labels are covered only when new ones are drawn.
		if (axis.getRange() == 0.0 || (!area.isDirty() && !axis.isDirty())) {
			return;
		}

		final ArrayList values = axis.getTickValues();
		if (values.size() == 0) {
			return;
		}

		final String unit = showUnitPrefix ? manager
				.getCurrencySymbol() : "";

		final int left = area.getLeft();
		final int right = area.getRight();
		final int center = area.getCenterX();
		final int size = values.size();

		for (int i = 0; i < size; i++) {

			final double value = (Double) values.get(i);
			final int pos = axis.toPixel(value);

			// draw tick on both sides of the plot area
			canvas.drawLine(left, pos, left + labelPadding, pos, linePaint);
			canvas.drawLine(right - labelPadding, pos, right, pos, linePaint);

			// Panes built by the MACD and KDJ layers sit at ".indic1", so their labels use
			// indicator formatting; all others use price formatting.
			if (axisPath.contains("indic1")) {
				canvas.drawText(unit
						+ Dimens.formatIndicatorValue(value), center, pos + textBaseline,
						textPaint);
			} else {
				canvas.drawText(unit
						+ NumberFormats.formatPrice(value), center, pos + textBaseline,
						textPaint);
			}
		}
	}

	@Override
	public void applyStyle(final ChartTheme theme) {

		this.textPaint.setColor(theme.getUpColorAt(1));
		this.linePaint.setColor(theme.getDownColorAt(1));
	}

	public void setShortFormat(final DecimalFormat shortFormat) {
		this.shortFormat = shortFormat;
	}

	public void setShowUnitPrefix(final boolean value) {
		this.showUnitPrefix = value;
	}

	public int getTextHeight() {
		return textHeight;
	}

	public void setFixedFormat(final DecimalFormat fixedFormat) {
		// Only measureWidth reads this format; drawn labels come from NumberFormats or Dimens.
		this.fixedFormat = fixedFormat;
	}
}
