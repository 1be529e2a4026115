/*
 * Draws each line of the IndicatorSeries at this path as segments joining the centres of
 * consecutive visible bars. Each line gets a pen in the theme's fill color for its index, so
 * applyStyle must have stored a theme before the first draw.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 指标线绘制组件，用于绘制各条指标线
 */
class LineLayer extends ChartComponent {
	/**
	 * 图表可见区域的样式
	 */
	private ChartTheme theme;

	public LineLayer(String path) {
		super(path);
	}

	@Override
	public void prepare() {

	}

	@Override
	public void draw(final Canvas canvas) {
		final ChartManager mgr = ChartManager.getInstance();
		final PlotArea pane = mgr.panes.get(getSubKey());

		final ChartViewport viewport = mgr.viewports
				.get(getRootKey());
		int istart = viewport.getStartIndex(), iend = viewport.getEndIndex();// 获得可视化开始节点和结束节点号
		if (istart < 0) {
			return;
		}
		final ValueAxis axis = mgr.axes.get(getSubKey());
		if (axis.getRange() == 0) {
			return;
		}
		final ArrayList[] lines = ((IndicatorSeries) mgr.indicators
				.get(getPath())).getSeriesLists();
		/* 按主题颜色建立画笔 */
		final Paint[] strokePaints = new Paint[lines.length];
		for (int i = 0; i < lines.length; i++) {
			strokePaints[i] = new Paint();
			strokePaints[i].setStyle(Paint.Style.STROKE);
			strokePaints[i].setColor(theme.getFillColorAt(i));
		}
		final int slotWidth = viewport.getSlotWidth();
		int sx;
		if (pane.isDirty() || viewport.isDirty()// 均无变化时只重绘最后两个节点
				|| axis.isDirty()) {
			sx = istart;
		} else {
			// When nothing is dirty, only the last two points are redrawn.
			sx = Math.max(istart, iend - 2);
		}
		final int startCenter = viewport.getBarCenter(sx);
		int x0 = -1, y0 = -1, x, y;
		for (int j = 0; j < lines.length; j++) {

			/* 根据循环次数取出对应的指标线 */
			final ArrayList line = lines[j];
			if (line == null) {
				continue;
			}
			x = startCenter;
			// The point before sx seeds the first segment, so a partial redraw still joins onto
			// the earlier line.
			if (sx > 0) {
				x0 = x - slotWidth;
				y0 = axis.toPixel(((Double) line.get(sx - 1)).doubleValue());
			}
			/* 绘制可见区域内的指标线 */
			for (int i = sx; i < iend; ++i, x += slotWidth) {
				y = axis.toPixel(((Double) line.get(i)).doubleValue());
				// No segment is drawn into the first visible point, because its predecessor lies
				// to the left of the view.
				if (i > istart) {
					canvas.drawLine(x0, y0, x, y, strokePaints[j]);
				}
				x0 = x;
				y0 = y;
			}

		}
	}

	@Override
	public void applyStyle(ChartTheme theme) {
		this.theme = theme;
	}
}
