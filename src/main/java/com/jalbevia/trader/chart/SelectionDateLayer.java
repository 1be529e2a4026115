/*
 * When a candle is selected, draws a boxed label with its date and time, centred on its bar,
 * inside the pane under this component's sub key. Candles come from the KlineSeries at the root
 * key plus ".main.m"; a missing piece or an out-of-range index draws nothing. The label is a
 * filled rectangle, an outline inset by one border width top and bottom, and centred text.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import com.jalbevia.trader.util.Dimens;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectionDateLayer extends ChartComponent {
	private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	private Paint textPaint = new Paint();
	private Paint borderPaint;
	private Paint fillPaint;
	private int borderWidth;

	private float textBaseline;
	private float labelWidth;

	public SelectionDateLayer(String path) {
		super(path);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(Dimens.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float h = (float) Math.ceil(fm.bottom - fm.top);
		// Offset from a vertical centre to the baseline that centres the text: with fm.top −11 and
		// fm.bottom 3, h is 14 and the baseline sits 4 below the centre.
		textBaseline = -h / 2.0F - fm.top;
		// The sample string sets the width of the full date-time text, and 16dp is added as
		// padding split across both sides.
		labelWidth = textPaint.measureText("0000-00-00 00:00")
				+ Dimens.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F);

		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);

		borderWidth = (int) Dimens.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f);
	}

	@Override
	public void prepare() {

	}

	@Override
	public void draw(Canvas canvas) {
		final ChartManager mgr = ChartManager.getInstance();
		final ChartViewport viewport = mgr.viewports
				.get(getRootKey());
		if (viewport != null && viewport.getSelectedIndex() >= 0) {
			PlotArea dateTimeArea = mgr.panes.get(getSubKey());
			if (dateTimeArea != null) {
				ChartSeries line = mgr.indicators
						.get(getRootKey() + ".main" + ".m");
				if (line != null) {
					if (line instanceof KlineSeries) {
						ArrayList<Candle> values = ((KlineSeries) line)
								.getCandles();
						if (values != null) {
							final int idx = viewport.getSelectedIndex();
							if (idx >= 0 && idx < values.size()) {
								// This is the slot position xOfIndex would give, moved to the bar
								// centre by getCenterOffset.
								float x = viewport.getStartX() + (idx - viewport.getStartIndex()) * viewport.getSlotWidth(), x1 = x
										+ viewport.getCenterOffset();

								float left = x1 - labelWidth / 2.0F;
								float right = x1 + labelWidth / 2.0F;

								float y;
								y = dateTimeArea.getCenterY() + textBaseline;

								canvas.drawRect(left, dateTimeArea.getTop(),
										right, dateTimeArea.getBottom(),
										fillPaint);
								canvas.drawRect(left, dateTimeArea.getTop()
										+ borderWidth, right,
										dateTimeArea.getBottom() - borderWidth,
										borderPaint);
								// time is read as milliseconds since the epoch and formatted in
								// the default time zone.
								canvas.drawText(
										dateTimeFormat.format(new Date(
												values.get(idx).time)), x1, y,
										textPaint);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void applyStyle(ChartTheme theme) {
		textPaint.setColor(theme.getUpColorAt(3));
		borderPaint.setColor(theme.getDownColorAt(3));
		fillPaint.setColor(theme.getFillColor());
	}
}
