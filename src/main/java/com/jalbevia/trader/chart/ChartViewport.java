/*
 * Maps candle indexes to horizontal pixels for one chart, keeping the zoom level, the first
 * visible index, the visible count and the selected index. loadLayout reads the content width from
 * the main pane, and refreshLayout works out how many whole slots fit and places them so the last
 * slot ends at the right edge. Drag and zoom gestures work relative to values captured by
 * saveStartIndex and saveZoomLevel, and updateDataCount follows the candle store. Changes that
 * move bars set dirty, which stays set until markClean.
 */
package com.jalbevia.trader.chart;

/**
 * 图表视区，用于描述可见区域图表的状态
 */
class ChartViewport extends IndicatorKey {
	/**
	 * 每个柱体的宽度
	 */
	private final static int[] candleWidths = { 3, 5, 7, 9, 11, 13, 15, 17, 19,
			21, 23, 25, 27, 29, 31, 33 };
	/**
	 * 柱体之间的间隔
	 */
	private final static int[] candleGaps = { 2, 3, 3, 3, 3, 3, 3, 5, 5, 5, 5,
			5, 7, 7, 7, 9 };

	/**
	 * 是否需要重绘
	 */
	private boolean dirty = true;

	/**
	 * 内容区的最左端坐标
	 */
	private int contentLeft = 0;

	/**
	 * 内容区的宽度
	 */
	private int contentWidth = 0;

	/**
	 * 第一根蜡烛图开始的X轴的值
	 */
	private int startX = 0;

	/**
	 * 内容区左侧空白宽度
	 */
	private int leftPadding = 0;

	/**
	 * 内容区右侧空白宽度
	 */
	private int rightPadding = 11;

	/**
	 * 蜡烛图的缩放级别，数字越大，蜡烛图越宽
	 */
	private int zoomLevel = 3;

	/**
	 * 可见区域内节点数
	 */
	private int visibleCount = 0;

	/**
	 * 行情数据的总数，控制最后一根K线的显示
	 */
	private int dataCount = 0;

	/**
	 * 可见区域开始点所在的行情下标，控制蜡烛图内显示的开始点
	 */
	private int startIndex = -1;
	/**
	 * 选中的节点的下标
	 */
	private int selectedIndex = -1;

	/**
	 * 保存的可见区域开始节点下标
	 */
	private int savedStartIndex = -1;
	/**
	 * 保存的视口的缩放级别
	 */
	private int savedZoomLevel = -1;

	public ChartViewport(String key) {
		super(key);
	}

	/**
	 * 数组区间的量化，假设数组总长是datacount，从startOff开始显示count个数据，如果startOff不适合，startoff <0则设置为0
	 * startoff+count>=数据总长则调整为数据总长减count
	 * 
	 * @param startOff
	 *            可见区域开始点
	 * @param count
	 *            可见区域点数
	 * @return 可见区域开始点
	 */
	private int clampStartIndex(int startOff, int count) {
		// With dataCount 100 and count 30, a start of 80 becomes 70 and −5 becomes 0; with only 20
		// candles any start becomes 0, and with no data the result is −1.
		if (dataCount < 1) {
			startOff = -1;
		} else if (startOff < 0) {
			startOff = 0;
		} else {
			int n = dataCount - count;
			if (n <= 0) {
				startOff = 0;
			} else if (startOff > n) {
				startOff = n;
			}
		}
		return startOff;
	}

	private int startIndexFor(int startIndex, int count0, int count1) {
		// Keeps the right end fixed when the visible count changes: start 40 with 30 visible,
		// shrinking to 20, gives 50. Counts below 1 are treated as 1, and the result is never
		// below 0.
		count0 = Math.max(count0, 1);
		count1 = Math.max(count1, 1);
		return Math.max(count0 + startIndex - count1, 0);
	}

	private int xOfIndexFromEnd(int offFromEnd) {
		return contentLeft + contentWidth - getSlotWidth() * offFromEnd;
	}

	private void clampSelection() {
		// A selection outside the visible range from startIndex up to, but not including,
		// getEndIndex() is dropped.
		if (selectedIndex < startIndex) {
			selectedIndex = -1;
		} else if (selectedIndex >= getEndIndex()) {
			selectedIndex = -1;
		}
	}

	/**
	 * 根据内容区宽度重新计算可见节点数、开始下标和开始X坐标
	 */
	private void refreshLayout() {
		int nVisibleCount = pixelsToBars(contentWidth);// 根据可视区域尺寸计算可见区域所能容纳的柱体数，不足的则不显示
		int newStartIndex = clampedIndexAt(nVisibleCount);
		if (startIndex != newStartIndex) {
			startIndex = newStartIndex;
			dirty = true;
		}
		if (visibleCount != nVisibleCount) {
			visibleCount = nVisibleCount;
			dirty = true;
		}
		// Any leftover width stays on the left: 500 pixels with 12-pixel slots fits 41 bars, so
		// startX is contentLeft + 8.
		startX = xOfIndexFromEnd(nVisibleCount);
	}

	public final int pixelsToBars(final int pixels) {
		return pixels / getSlotWidth();
	}

	public void zoom(final float scale) {

		// The scale becomes whole zoom steps of 0.1 relative to the saved level: 0.65 gives −3,
		// 1.25 gives +2, and values from 0.9 to 1.1 keep the saved level.
		float unit = scale;
		int off = 0;
		while (unit < 0.9F) {// 控制图标的缩放
			unit += 0.1F;
			--off;
		}
		while (unit > 1.1F) {
			unit -= 0.1F;
			++off;
		}
		setZoomLevel(off + savedZoomLevel);
		refreshLayout();
		if (selectedIndex >= 0) {
			clampSelection();// 当可见区域发生改变，调整选中点
		}
	}

	/**
	 * 是否需要重绘
	 */
	public final boolean isDirty() {
		return dirty;
	}

	/**
	 * 计算可见区域容纳count个节点时的开始下标
	 */
	public final int clampedIndexAt(final int count) {
		return clampStartIndex(startIndexFor(startIndex, visibleCount, count),
				count);
	}

	public final void markClean() {
		dirty = false;
	}

	public final int getCandleWidth() {
		return candleWidths[zoomLevel];
	}

	/**
	 * 所点击位置属于那个下标
	 * 
	 * @param x
	 *            被点击 的x坐标
	 */
	public int indexAtX(final int x) {
		return startIndex + pixelsToBars(x - startX);
	}

	public final int getCandleGap() {
		return candleGaps[zoomLevel];
	}

	/**
	 * 根据下标取得柱体的X坐标
	 * 
	 * @param idx
	 *            下标
	 */
	public int xOfIndex(final int idx) {
		return startX + getSlotWidth() * (idx - startIndex);
	}

	/**
	 * 返回的是柱体的宽度+柱体之间的间隔
	 */
	public final int getSlotWidth() {
		// Both tables have 16 entries indexed by zoomLevel, which setZoomLevel clamps to 0–15; at
		// the default level 3 this is 9 + 3 = 12 pixels.
		return candleWidths[zoomLevel] + candleGaps[zoomLevel];
	}

	/**
	 * 根据下标取得该柱体的蜡烛图的X的开始坐标，所有的坐标不包含间隔在内
	 * 
	 * @param idx
	 *            下标
	 */
	public int getBarLeft(final int idx) {
		return xOfIndex(idx) + getGapWidth();
	}

	/**
	 * 取得柱体之间的间隔
	 */
	public final int getGapWidth() {
		return getCandleGap();
	}

	/**
	 * 根据下标取得该外形与间隔的总和的中心X坐标
	 */
	public int getBarCenter(final int idx) {
		return xOfIndex(idx) + getCenterOffset();
	}

	/**
	 * 取得中心X坐标的偏移量
	 */
	public final int getCenterOffset() {
		// Each slot is the gap followed by the bar, so at level 3 the centre is 3 + 4 = 7 pixels
		// in.
		return getCandleGap() + (getCandleWidth() >> 1);
	}

	/**
	 * 拖动事件
	 * 
	 * @param off
	 *            X轴的偏移量
	 */
	public void dragTo(final int off) {
		// off is the drag distance in pixels since saveStartIndex; dragging 36 pixels right with
		// 12-pixel slots starts 3 bars earlier.
		startIndex = clampStartIndex(savedStartIndex - pixelsToBars(off),
				visibleCount);
		dirty = true;
		if (selectedIndex >= 0) {
			clampSelection();
		}
	}

	public final int getStartX() {
		return startX;
	}

	public void setZoomLevel(int zoomLevel) {

		this.zoomLevel = zoomLevel;
		if (this.zoomLevel < 0) {
			this.zoomLevel = 0;
		} else if (this.zoomLevel >= candleWidths.length) {
			this.zoomLevel = candleWidths.length - 1;
		}

		// The clamped level is passed on to ChartConfig.
		ChartConfig.getInstance().setCount(this.zoomLevel);
	}

	/**
	 * 区域的开始节点下标
	 */
	public final int getStartIndex() {
		return startIndex;
	}

	public void selectAt(final int x) {
		selectedIndex = indexAtX(x);
		clampSelection();
	}

	/**
	 * 区域的结束节点下标
	 */
	public final int getEndIndex() {
		return Math.min(startIndex + visibleCount, dataCount);
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public void loadLayout() {
		/*
		 * 调整内容区的位置与宽度
		 */
		final ChartManager mgr = ChartManager.getInstance();
		PlotArea r = mgr.panes.get(getRootKey() + ".main");
		contentLeft = r.getLeft() + leftPadding;
		// rightPadding keeps 11 pixels free on the right, and the width is never negative.
		contentWidth = Math.max(0, r.getWidth() - (leftPadding + rightPadding));
		refreshLayout();
	}

	public void saveStartIndex() {
		savedStartIndex = startIndex;
	}

	public void saveZoomLevel() {
		savedZoomLevel = zoomLevel;
	}

	public void clearSelection() {
		selectedIndex = -1;
	}

	public void updateDataCount() {
		final ChartManager mgr = ChartManager.getInstance();
		CandleStore v = mgr.prices.get(getRootKey());
		int old = dataCount;
		dataCount = v.count();// 取得数据量
		int mode = v.getUpdateMode();
		// Mode 1 only fills an unset start so the last visibleCount candles show. Mode 3 scrolls
		// by the number of added candles when the view ended exactly at the old count, keeping the
		// last candle in view. Other modes change nothing.
		switch (mode) {
		case 1:
			if (startIndex < 0) {// 如果无效，重新设置
				startIndex = Math.max(dataCount - visibleCount, 0);
			}
			dirty = true;
			break;
		case 3:
			if (getEndIndex() == old) {
				startIndex += dataCount - old;
				if (selectedIndex >= 0) {
					clampSelection();
				}
				dirty = true;
			}
			break;
		default:
			break;
		}
	}
}
