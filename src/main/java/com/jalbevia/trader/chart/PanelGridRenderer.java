package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Lays out children as pairs: each even index is a plot pane, and the next odd index is its value
 * label pane placed to its right.
 */
class PanelGridRenderer extends ChartLayer {

	private final Paint gridPaint;

	public PanelGridRenderer(final String path) {
		super(path);

		this.gridPaint = new Paint();
		this.gridPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void updateBounds(int left, int top, final int right,
			final int bottom, final boolean forceDirty) {

		super.updateBounds(left, top, right, bottom, forceDirty);

		if (this.children.size() < 1) {
			return; // nothing to lay out
		}

		// The first plot's width is used for every plot, which keeps all label panes in one
		// column.
		final int mainAreaWidth = this.children.get(0)
				.getOffsetX(); // reserve space for the major pane

		// propagate the dirty state of this layer to the children
		final boolean updateAll = forceDirty || this.isDirty();

		final int count = this.children.size();

		int index = 0;
		while (index < count) {

			/*
			 * create areas for main pane and range pane
			 */
			final PlotArea mainArea = this.children
					.get(index++);
			final int areaBottom = top + mainArea.getOffsetY();

			PlotArea rangeArea = null;

			// create the major pane
			mainArea.updateBounds(left, top, left + mainAreaWidth, areaBottom,
					updateAll);

			// create the range pane, falling back to the main pane if missing
			if (index < this.children.size()) {
				rangeArea = this.children.get(index++);
			} else {
				// With an odd child count the last plot is bounded twice and ends up in the label
				// column.
				rangeArea = mainArea;
			}
			rangeArea.updateBounds(left + mainAreaWidth, top, this
					.getRight(), areaBottom, updateAll);

			top = areaBottom;
		}
	}

	@Override
	public void draw(final Canvas canvas) {

		if (this.children.size() < 1) {
			return; // nothing to draw
		}

		// horizontal line below the legend
		final int areaTop = LegendRenderer.textHeight();
		canvas.drawLine(this.getLeft(), this.getTop() + areaTop, this
				.getRight(), this.getTop() + areaTop, this.gridPaint);

		final PlotArea area = this.children
				.get(0);
		canvas.drawLine(area.getRight(), this.getTop() + areaTop, area
				.getRight(), this.getBottom(), this.gridPaint);

		final int count = this.children.size();

		for (int i = 2; i < count; i += 2) {
			final PlotArea pane = this.children.get(i);
			canvas.drawLine(this.getLeft(), pane.getTop(), this.getRight(),
					pane.getTop(), this.gridPaint);
		}
	}

	@Override
	public void applyTheme(final ChartTheme theme) {
		this.gridPaint.setColor(theme.getDownColorAt(1));
	}

	@Override
	public void setOffsetAndNotify(int width, int height) {

		/* update the boundary first */
		this.setOffset(width, height);

		/* adjust the offsets before notifying children, one pane has two components */
		final int offset = this.children.size() + 1 >> 1;

		// Every pane after the first gets two parts of height / (2 * pairs + 3). For example, 3
		// pairs and 900px give 200px each to panes 1 and 2, leaving 500px for the first.
		final int unit = (int) ((double) height
				/ (offset * 2 + 3) * 2);

		final int[] heights = new int[offset];
		for (int j = offset - 1; j > 0; --j) {
			heights[j] = unit;
			height -= unit;
		}

		heights[0] = height; // the first pane takes the remaining height

		int offsetRight = ChartComponent.dpToPx(8);
		int labelWidth = 7 * offsetRight;
		final int maxOffsetRight = width / 3;

		/* find the label width that fits the value ranges */
		ChartManager manager = ChartManager.getInstance();

		final ChartViewport viewport = manager.viewports
				.get(this.getRootKey());

		if (viewport.getStartIndex() >= 0) {
			// adjust padding range
			final int step = offsetRight;
			final int count = Math.max(0, (maxOffsetRight - labelWidth) / step + 1);

			// pre-calculate x for each offset
			final int[] xs = new int[count];
			// xs[count - 1] is the bar at the narrowest label width and xs[0] the bar at the
			// widest, each counted from the right edge.
			for (int j = xs.length - 1, labelOffset = labelWidth; j >= 0; --j, labelOffset += step) {
				xs[j] = viewport.clampedIndexAt(viewport.pixelsToBars(width
						- labelOffset));
			}

			// get the range for each x
			final int endIndex = viewport.getEndIndex();
			final String[] postfixes = { ".m", ".a" };

			final double[][] r = new double[xs.length][2];

			// for each plot
			for (int i = 0, j = 0; i < this.children.size() && j < xs.length; i += 2) {

				final PlotArea area = this.children.get(i);
				final AxisLabelRenderer renderer = (AxisLabelRenderer) manager.renderers
						.get(area.getPath() + "Range" + ".m");

				// call ChartSeries.computeRanges to get ranges of columns j -> xs.length
				final int count2 = postfixes.length;
				for (int n = 0; n < count2; ++n) {

					final ChartSeries series = manager.indicators
							.get(area.getPath() + postfixes[n]);
					if (series == null) {
						continue;
					}
					
					// for each x
					series.computeRanges(xs, endIndex, r, null);

					for (; j < xs.length; ++j) {

						// determine the width of the label given the min and max value
						final int width1 = renderer.measureWidth(r[j][0]);
						final int width2 = renderer.measureWidth(r[j][1]);

						// stop once the labels fit
						if (Math.max(width1, width2) < labelWidth) {
							break;
						}

						// widen the label area
						labelWidth += offsetRight;
					}

					// only the first available series is measured
					break;
				}
			}
		}

		// distributes height for each component
		for (int i = 1; i < this.children.size(); i += 2) {

			final PlotArea pane = this.children
					.get(i);
			pane.setOffsetAndNotify(labelWidth, heights[i >> 1]);
		}

		width -= labelWidth;
		for (int i = 0; i < this.children.size(); i += 2) {

			final PlotArea pane = this.children
					.get(i);
			pane.setOffsetAndNotify(width, heights[i >> 1]);
		}
	}
}
