/*
 * Marks the lowest and highest values of the series stored under the sub key plus ".m" with a
 * short arrow and price text beside their bars. It also draws a horizontal line across the plot at
 * that series' last value. The min and max labels are skipped when ChartConfig's interval is −1.
 * Labels for bars right of the middle of the visible range are drawn on their left side, and the
 * others on their right.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.util.TypedValue;

import com.jalbevia.phone.SosoApplication;
import com.jalbevia.trader.util.Dimens;
import com.jalbevia.trader.util.NumberFormats;

import java.text.DecimalFormat;

public class PriceLabelRenderer extends ChartComponent {
	
	private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
	private Paint textPaint;
	private Paint linePaint;
	private float baselineOffset;
	
	public PriceLabelRenderer(String name) {
		super(name);
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.FILL);
		textPaint.setTextSize(Dimens.applyDimension(SosoApplication.getAppContext(), TypedValue.COMPLEX_UNIT_SP, 12.0F));
		
		FontMetrics fm = textPaint.getFontMetrics();
		// Added to a line's y, this centers the text on the line. With top −11 and bottom 3 the
		// offset is −7 + 11 = 4, so the text spans y − 7 to y + 7.
		baselineOffset = -(float)Math.ceil(fm.bottom - fm.top) / 2 - fm.top;
		
		linePaint = new Paint();
		linePaint.setStyle(Style.STROKE);
	}
	
	private void drawPriceLabel(Canvas canvas, double price, float y,
			int startIndex, int midIndex, int index, ChartViewport viewport) {
		int lx, mx, rx, tx;
		
		// Labels in the right half point to the left, and vice versa
		if (index > midIndex) {
			textPaint.setTextAlign(Paint.Align.RIGHT);
			
			// Positions start from the bar center; the 10, 20, 5 and 10 offsets are plain pixels,
			// not scaled by density.
			lx = viewport.getStartX() + (index - startIndex) * viewport.getSlotWidth() + viewport.getCenterOffset() - 10;
			mx = lx - 20;
			rx = mx - 10;
			tx = lx - 5;
		} else {
			textPaint.setTextAlign(Paint.Align.LEFT);
			
			lx = viewport.getStartX() + (index - startIndex) * viewport.getSlotWidth() + viewport.getCenterOffset() + 10;
			mx = lx + 20;
			rx = mx + 10;
			tx = lx + 5;
		}
		
		canvas.drawLine(lx, y, mx, y, textPaint);
		// The two short strokes meet the shaft at lx, forming an arrowhead that points at the bar.
		canvas.drawLine(lx, y, tx, y + 5, textPaint);
		canvas.drawLine(lx, y, tx, y - 5, textPaint);
		
		canvas.drawText(NumberFormats.formatPrice(Double.valueOf(price)), rx, y + baselineOffset, textPaint);
	}
	
	@Override
	public void prepare() {
	}
	
	@Override
	public void draw(Canvas canvas) {
		ChartManager c = ChartManager.getInstance();
		
		PlotArea plot = c.panes.get(getSubKey());
		ChartViewport viewport = c.viewports.get(getRootKey());
		ValueAxis valueAxis = c.axes.get(getSubKey());
		
		if (valueAxis.getRange() == 0) {
			return;
		}
		
		ChartSeries series = c.indicators.get(getSubKey() + ".m");
		
		if (ChartConfig.getInstance().getInterval() != -1) {
			int startIndex = viewport.getStartIndex();
			int endIndex = viewport.getEndIndex();
			// For example, a visible range of 40 to 100 gives midIndex 70, so an extreme at index
			// 85 is labeled to its left.
			int midIndex = (startIndex + endIndex) >> 1;
			drawPriceLabel(canvas, series.getMinValue(), valueAxis.toPixel(series.getMinValue()),
					startIndex, midIndex, series.getMinIndex(), viewport);
			drawPriceLabel(canvas, series.getMaxValue(), valueAxis.toPixel(series.getMaxValue()),
					startIndex, midIndex, series.getMaxIndex(), viewport);
		}
		
		int y = valueAxis.toPixel(series.lastValue());
		int lx = plot.getLeft();
		int rx = plot.getRight();
		
		canvas.drawLine(lx, y, rx, y, linePaint);
	}
	
	@Override
	public void applyStyle(ChartTheme theme) {
		textPaint.setColor(theme.getUpColorAt(2));
		linePaint.setColor(theme.getTextColor());
	}
	
}
