/*
 * Draws one volume bar per visible candle, taken from the PriceSeries under this component's path,
 * from the value axis's zero pixel up to the pixel of the candle's volume. Rising candles get a
 * hollow bar in the up color and falling ones a filled bar in the down color, so applyStyle must
 * run before drawing.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 成交量柱绘制组件，按涨跌绘制成交量柱
 */
public class CandleLayer extends ChartComponent {
	/**
	 * 柱体绘制的空心画笔
	 */
	private Paint strokePaint = new Paint();
	/**
	 * 柱体绘制的填充画笔
	 */
	private Paint fillPaint;

	public CandleLayer(String path) {
		super(path);
		/*
		 * 初始化画笔的类型
		 */
		strokePaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

	@Override
	public void prepare() {
	}

	@Override
	public void draw(final Canvas canvas) {
		ChartManager mgr = ChartManager.getInstance();
		ChartSeries line;
		PlotArea pane = mgr.panes.get(getSubKey());
		ChartViewport viewport = mgr.viewports
				.get(getRootKey());
		ValueAxis axis = mgr.axes.get(getSubKey());// 获得底部的坐标尺
		// A zero range gives no usable scale, so nothing is drawn.
		if (axis.getRange() == 0) {
			return;
		}
		line = mgr.indicators.get(getPath());// 获得成交量数据序列
		ArrayList<Candle> values = ((PriceSeries) line).getValues();
		final int slotWidth = viewport.getSlotWidth();// 获得每个柱体及其间隔的总宽度
		final int candleWidth = viewport.getCandleWidth();// 获得每个柱体的宽度
		int idx = viewport.getStartIndex();
		int max = viewport.getEndIndex();
		// When pane, viewport and axis are all clean, only the last two bars are redrawn; for
		// example, start 40 and end 70 give idx 68.
		if (!pane.isDirty() && !viewport.isDirty()// 均无变化时只重绘最后两根
				&& !axis.isDirty()) {
			idx = Math.max(idx, max - 2);
		}
		int x;
		int axisy0 = axis.toPixel(0);// 底部的坐标尺的Y坐标
		Candle candle;
		int y0;
		// getBarLeft already skips the gap, so x and right bound only the bar body, and both move
		// one slot per bar.
		x = viewport.getBarLeft(idx);
		int right = x + candleWidth;
		for (int i = idx; i < max; ++i, right += slotWidth, x += slotWidth) {
			candle = values.get(i);
			y0 = axis.toPixel(candle.volume);
			if (candle.close > candle.open) {// 上涨
				// The outline is pulled in by one pixel on the right and bottom so it stays inside
				// the footprint of a filled bar.
				canvas.drawRect(x, y0, right - 1, axisy0 - 1, strokePaint);
			} else if (candle.close == candle.open) {// 不涨不跌
				// A flat candle is filled when it is the first bar or closed below the previous
				// close, and hollow otherwise, including an equal close.
				if (i <= 0 || candle.close < values.get(i - 1).close) {// 比前一根跌
					canvas.drawRect(x, y0, right, axisy0, fillPaint);
				} else {
					canvas.drawRect(x, y0, right - 1, axisy0 - 1, strokePaint);
				}
			} else {// 下跌
				canvas.drawRect(x, y0, right, axisy0, fillPaint);
			}
		}
	}

	@Override
	public void applyStyle(ChartTheme theme) {
		strokePaint.setColor(theme.getUpColor());
		fillPaint.setColor(theme.getDownColor());

	}

}
