package com.jalbevia.trader.chart;

import android.graphics.Rect;

import com.jalbevia.trader.util.ListenerList;

/**
 * A rectangle in chart coordinates plus an offset into the chart area. The dirty flag records
 * bounds changes until clearDirty is called.
 */
class PlotArea extends IndicatorKey {
	/**
	 * Listeners that are called upon offset changes.
	 */
	public final ListenerList changeListeners = new ListenerList(this);

	public boolean dirty = false;

	/**
	 * Bottom location of the plot area.
	 */
	private int bottom;

	/**
	 * Left location of the plot area.
	 */
	private int left;

	/**
	 * Side of the parent layer that this plot area is placed at.
	 */
	private AxisSide side;

	/**
	 * Right location of the plot area.
	 */
	private int right;

	/**
	 * Top location of the plot area.
	 */
	private int top;

	/**
	 * Horizontal offset of this plot area to the chart area.
	 */
	private int offsetX;

	/**
	 * Vertical offset of this plot area to the chart area.
	 */
	private int offsetY;

	/**
	 * Initializes a new instance of PlotArea.
	 * 
	 * @param name
	 *            A distinct area name.
	 */
	public PlotArea(String name) {
		super(name);
	}

	public final AxisSide getSide() {
		return side;
	}

	/**
	 * Updates the plot area's location within the render surface.
	 * 
	 * @param x
	 *            Horizontal offset.
	 * @param y
	 *            Vertical offset.
	 */
	public final void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Updates the plot area by assigning absolute coordinates to it.
	 * 
	 * @param left
	 *            Left coordinate.
	 * @param top
	 *            Top coordinate.
	 * @param right
	 *            Right coordinate.
	 * @param bottom
	 *            Bottom coordinate.
	 */
	public final void setBounds(int left, int top, int right, int bottom) {
		// The area is marked dirty only if a coordinate actually changes.
		updateBounds(left, top, right, bottom, false);
	}

	/**
	 * Updates the plot area by assigning absolute coordinates to it.
	 * 
	 * @param left
	 *            Left coordinate.
	 * @param top
	 *            Top coordinate.
	 * @param right
	 *            Right coordinate.
	 * @param bottom
	 *            Bottom coordinate.
	 * @param force
	 *            Mark complete area for repaint.
	 */
	public void updateBounds(int left, int top, int right, int bottom,
			boolean force) {
		// dirty is never cleared here. Several updates accumulate until clearDirty is called.
		if (this.left != left) {
			this.left = left;
			dirty = true;
		}

		if (this.top != top) {
			this.top = top;
			dirty = true;
		}

		if (this.right != right) {
			this.right = right;
			dirty = true;
		}

		if (this.bottom != bottom) {
			this.bottom = bottom;
			dirty = true;
		}

		if (force)
			dirty = true;
	}

	/**
	 * Updates the side of the parent layer that this plot area is placed at.
	 * 
	 * @param side
	 *            The side to be stored.
	 */
	public final void setSide(AxisSide side) {
		this.side = side;
	}

	/**
	 * Determines whether a certain location lies within the plot area.
	 * 
	 * @param x
	 *            The horizontal location.
	 * @param y
	 *            The vertical location.
	 * @return true if the location is enclosed by the area; false else.
	 */
	public final boolean contains(float x, float y) {
		// Left and top are inclusive, while right and bottom are exclusive. For example, with left
		// 0 and right 100, x = 100 lies outside.
		return (x >= left) && (x < right) && (y >= top) && (y < bottom);
	}

	public final int getLeft() {
		return left;
	}

	/**
	 * Passes new offset values to the {@link #changeListeners}, or assigns
	 * them directly if there are no listeners.
	 * 
	 * @param offsetX
	 *            Horizontal offset.
	 * @param offsetY
	 *            Vertical offset.
	 */
	public void setOffsetAndNotify(int offsetX, int offsetY) {
		// When listeners exist, they receive {offsetX, offsetY}, and this area's offset fields
		// change only if a listener calls setOffset.
		if (changeListeners.hasListeners())
			changeListeners.fire(new int[] { offsetX, offsetY });
		else
			setOffset(offsetX, offsetY);
	}

	public final int getTop() {
		return top;
	}

	/**
	 * Denotes the plot area's rightmost coordinate.
	 */
	public final int getRight() {
		return right;
	}

	/**
	 * Denotes the plot area's vertical bottom offset.
	 */
	public final int getBottom() {
		return bottom;
	}

	/**
	 * Denotes the plot area's rectangle.
	 */
	public final Rect getRect() {
		// Returns a new Rect on each call, so callers may shrink it. drawFittedText does this.
		return new Rect(left, top, right, bottom);
	}

	public final int getCenterX() {
		// The shift halves and rounds toward negative infinity. For example, left 10 and right 15
		// give 12.
		return (left + right) >> 1;
	}

	public final int getCenterY() {
		return (top + bottom) >> 1;
	}

	public final int getWidth() {
		return right - left;
	}

	/**
	 * Denotes the horizontal offset of this plot area to the chart area.
	 */
	public final int getOffsetX() {
		return offsetX;
	}

	/**
	 * Denotes the vertical offset of this plot area to the chart area.
	 */
	public final int getOffsetY() {
		return offsetY;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final void clearDirty() {
		dirty = false;
	}
}
