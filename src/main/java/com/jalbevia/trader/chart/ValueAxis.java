package com.jalbevia.trader.chart;

import java.util.ArrayList;

/**
 * ValueAxis abstracts a vertical panel that displays values.
 * 
 */
abstract class ValueAxis extends IndicatorKey {

	/* maps the value to a pixel */
	private double scale;

	/* pixel offset from the top */
	private int offset;

	/* pixel margin from the bottom */
	private int margin;

	/* min and max value */
	private double minValue, maxValue;

	/* marked as dirty if the range or the layout has been changed */
	private boolean dirty = false;

	/* the target location to draw */
	private int pixelBottom, pixelTop;

	private int cachedIndex = -1;

	private double unsetMax = -Double.MAX_VALUE;

	protected ArrayList tickValues;

	public ValueAxis(final String path) {
		super(path);

		this.minValue = 0.0;
		this.maxValue = 0.0;
		this.scale = 0.0;
		this.offset = 0;
		this.margin = 0;

		this.tickValues = new ArrayList();
	}

	/**
	 * Sets the margin occupied by this axis, in screen pixels. This value is
	 * subtracted from the bottom.
	 * 
	 * @param margin
	 *            the margin in screen pixels
	 */
	public void setMargin(final int margin) {
		this.margin = margin;
	}

	public int getMargin() {
		return this.margin;
	}

	/**
	 * Gets the offset added to the top.
	 * 
	 * @return offset in pixels
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Sets the offset for this component, in pixels.
	 * 
	 * @param offset
	 */
	public void setOffset(final int offset) {
		this.offset = offset;
	}

	public void fitRange() {

		// Starting at the opposite extremes lets the first series replace both. With neither
		// series present, max stays below min and updateScale then yields zero.
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;

		final ChartManager manager = ChartManager.getInstance();

		// fit the range to the visible values if they exist
		final ChartSeries major = manager.indicators
				.get(this.getPath() + ".m");

		if (major != null) {

			min = Math.min(min,
					major.getMinValue());
			max = Math.max(max,
					major.getMaxValue());
		}

		final ChartSeries auxi = manager.indicators
				.get(this.getPath() + ".a");

		if (auxi != null) {

			min = Math.min(min,
					auxi.getMinValue());
			max = Math.max(max,
					auxi.getMaxValue());
		}

		this.setRange(min, max);
	}

	public final void layout(int top, int bottom) {

		top += this.offset;
		bottom -= this.margin;

		// Also re-scales when the range changed since the last layout, because setRange only marks
		// the axis dirty.
		if (this.pixelTop != top || this.pixelBottom != bottom || dirty) {

			this.dirty = true;

			/* if top >= bottom, reset the range and exit */
			if (top >= bottom) {
				// A collapsed pixel span collapses the range to zero, while the old pixel bounds
				// and scale are kept.
				this.minValue = this.maxValue;
				return;
			}

			this.pixelTop = top;
			this.pixelBottom = bottom;

			this.updateScale();
			this.setPixelHeight(this.getPixelHeight());
		}
	}

	protected final void setRange(final double min, final double max) {

		if (this.minValue == min && this.maxValue == max) {
			return;
		}

		this.dirty = true;
		this.minValue = min;
		this.maxValue = max;
	}

	public abstract void setPixelHeight(final int pixelHeight);

	public final boolean isDirty() {
		return this.dirty;
	}

	public final void clearDirty() {
		this.dirty = false;
	}

	public final double getMinValue() {
		return this.minValue;
	}

	public final double getMaxValue() {
		return this.maxValue;
	}

	public final double getRange() {
		return this.maxValue - this.minValue;
	}

	public final int getPixelHeight() {

		return Math.max(0, this.pixelBottom - this.pixelTop); // pixel height can
														// never be negative!
	}

	private void updateScale() {

		/* NOTE: pixelTop can be greater than pixelBottom ! */
		if (this.pixelBottom >= this.pixelTop && this.maxValue > this.minValue) {
			this.scale = (this.pixelBottom - this.pixelTop)
					/ (this.maxValue - this.minValue);
		} else {
			this.scale = 0.0;
		}
	}

	public int toPixel(final double v) {

		if (v >= this.maxValue)
			return this.pixelTop;
		else if (v <= this.minValue)
			return this.pixelBottom;

		// Values outside the range clamp to the edges. Inside it they round to the nearest pixel,
		// so with that scale 110 lands 160px below pixelTop.
		return this.scale > 0.0 ? pixelTop
				+ (int) ((this.maxValue - v) * this.scale + 0.5) : this.pixelTop;
	}

	/**
	 * Converts a value length to a pixel length. Negative values are kept.
	 * 
	 * @param v
	 * @return the pixel length.
	 */
	public int toPixelLength(final double v) {

		// Adding 1.5 rounds and then adds one pixel: scale 4 and v 2.3 give 10.
		return (int) (this.scale * v + 1.5);
	}

	public ArrayList getTickValues() {
		return this.tickValues;
	}
}
