/*
 * Writes the volume legend in the pane under the sub key: the title, with the positive periods of
 * the series at sub key plus ".a" in brackets; then the volume of the selected candle, or of the
 * last candle when none is selected; then one value per positive period in that period's color.
 * Drawing stops at the first piece that drawFittedText reports as not drawn.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.jalbevia.phone.R;
import com.jalbevia.phone.SosoApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

class VolumeLegendLayer extends TextPainter {

	public VolumeLegendLayer(String path) {
		super(path);
		// Calling prepare here loads the title before the first draw.
		prepare();
	}

	private String title;
	private final DecimalFormat valueFormat = new DecimalFormat("0.00");

	@Override
	public void prepare() {
		title = SosoApplication.getAppContext().getResources()
				.getString(R.string.chart_volume_title);
	}

	@Override
	public void draw(Canvas canvas) {
		final ChartManager mgr = ChartManager.getInstance();
		final PlotArea pane = mgr.panes.get(getSubKey());
		final ChartViewport viewport = mgr.viewports
				.get(getRootKey());
		ArrayList<?> values = ((PriceSeries) mgr.indicators.get(getSubKey()
				+ ".m")).getValues();
		if (values == null || values.size() < 1) {
			return;
		}
		IndicatorSeries vm = (IndicatorSeries) mgr.indicators.get(getSubKey()
				+ ".a");
		int[] periods = null;
		Rect clipRect = pane.getRect();
		String s = title;
		if (vm != null) {
			StringBuffer maBuilder = new StringBuffer();
			periods = vm.getPeriods();
			// p counts the periods already written, so commas go only between them; periods 7, 30,
			// 0, 0 give "(7,30)".
			for (int i = 0, p = 0; i < periods.length; ++i) {
				if (periods[i] > 0) {
					if (p > 0) {
						maBuilder.append(",");
					}
					maBuilder.append(periods[i]);
					++p;
				}
			}
			s = title + "(" + maBuilder.toString() + ")";
		}
		/* 绘制标题 */
		drawFittedText(canvas, s, clipRect, paint);

		/* 绘制成交量 */
		int idx = viewport.getSelectedIndex();
		if (idx < 0 || idx >= values.size()) {
			idx = values.size() - 1;
		}
		Candle candle = (Candle) values.get(idx);

		String text = ":" + valueFormat.format(candle.volume);

		if (!drawFittedText(canvas, text, clipRect, paint)) { // 如果无法显示成交量，则不显示下面的内容
			return;
		}
		/* 绘制均线参数 */
		if (vm != null) {
			for (int i = 0; i < periods.length; ++i) {
				if (periods[i] <= 0) {
					continue;
				}
				s = " MA" + periods[i] + ":"
						+ valueFormat.format(vm.getSeriesLists()[i].get(idx));
				if (!drawFittedText(canvas, s, clipRect, colors[i])) {
					return;
				}
			}
		}
	}

}
