/*
 * Draws a marker holding the latest value of the series for this pane, placed at that value's
 * height on the value axis. The pane is found by the sub key, while the axis and the ".m" series
 * use the root key cut from it. The Polygon shape draws a filled, outlined tag with the currency
 * symbol and price centered. The Arrow shape draws a small left-pointing arrow followed by the
 * price in arrowColor. Any other shape draws nothing.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.TypedValue;

import com.jalbevia.phone.SosoApplication;
import com.jalbevia.trader.util.Dimens;
import com.jalbevia.trader.util.NumberFormats;

public class PriceMarker extends ChartComponent {
	
	private MarkerShape shape = MarkerShape.Polygon;
	private Paint fillPaint = new Paint();
	private Paint strokePaint;
	private float textBaseline;
	/**
	 * The rounded-up font line height; it sets the tag height and the arrow and text offsets.
	 */
	private int textHeight;
	private int arrowColor;
	private int padding;
	private int gap;
	
	public PriceMarker(String name) {
		super(name);
		
		fillPaint.setStyle(Style.FILL);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setTextSize(Dimens.applyDimension(SosoApplication.getAppContext(), TypedValue.COMPLEX_UNIT_SP, 12.0F));
		
		FontMetrics fm = strokePaint.getFontMetrics();
		textHeight = (int)Math.ceil(fm.bottom - fm.top);
		textBaseline = -(float)Math.ceil(fm.bottom - fm.top) / 2 - fm.top;
		
		padding = dpToPx(1);
		gap = dpToPx(2);
	}
	
	@Override
	public void prepare() {
	}
	
	@Override
	public void draw(Canvas canvas) {
		ChartManager c = ChartManager.getInstance();
		
		String subKey = getSubKey();
		PlotArea plot = c.panes.get(subKey);
		if (plot == null) {
			return;
		}
		
		// The root key is the sub key text before its last "Range"; for example, "aRange" gives
		// "a". A sub key without "Range" makes substring throw.
		String rootKey = subKey.substring(0, subKey.lastIndexOf("Range"));
		ValueAxis valueAxis = c.axes.get(rootKey);
		if (valueAxis == null || valueAxis.getRange() == 0) {
			return;
		}
		
		ChartSeries indicator = c.indicators.get(rootKey + ".m");
		if (null == indicator) {
			return;
		}
		
		double lastValue = indicator.lastValue();

		int lx = plot.getLeft() + padding;
		// For example, textHeight 16 gives a tag from y − 8 to y + 8 whose point at lx meets the
		// body at lx + 4.
		int lx1 = lx + (textHeight >> 2);
		int rx = plot.getRight() - gap;
		int y = valueAxis.toPixel(lastValue);
		
		if (shape == MarkerShape.Polygon) {
			int y1 = y - (textHeight >> 1);
			int y2 = y + (textHeight >> 1);
			
			Path path = new Path();
	        path.moveTo(lx, y);
	        path.lineTo(lx1, y1);
	        path.lineTo(rx, y1);
	        path.lineTo(rx, y2);
	        path.lineTo(lx1, y2);
	        path.close();
	        
	        // The fill is drawn first so that the outline lands on top of it.
	        canvas.drawPath(path, fillPaint);
	        canvas.drawPath(path, strokePaint);
	        
	        strokePaint.setTextAlign(Paint.Align.CENTER);
	        String str = c.getCurrencySymbol() + NumberFormats.formatPrice(lastValue);
	        canvas.drawText(str, plot.getCenterX(), y + textBaseline, strokePaint);
		} else if (shape == MarkerShape.Arrow) {
			// The arrow color is swapped in and restored afterwards, so the Polygon shape keeps
			// the themed stroke color.
			int oldColor = strokePaint.getColor();
			strokePaint.setColor(arrowColor);
			
			int y1 = y - (textHeight >> 2);
			int y2 = y + (textHeight >> 2);
			
			canvas.drawLine(lx, y, lx1, y1, strokePaint);
			canvas.drawLine(lx, y, lx + (textHeight >> 1), y, strokePaint);
			canvas.drawLine(lx, y, lx1, y2, strokePaint);
			
			strokePaint.setTextAlign(Paint.Align.LEFT);
	        String str = NumberFormats.formatPrice(lastValue);
	        canvas.drawText(str, lx + (float)textHeight * 0.6f, y + textBaseline, strokePaint);
	        
			strokePaint.setColor(oldColor);
		}
	}
	
	public void setShape(MarkerShape shape) {
		this.shape = shape;
	}

	@Override
	public void applyStyle(ChartTheme style) {
		fillPaint.setColor(style.getFillColor());
		strokePaint.setColor(style.getUpColorAt(3));
		arrowColor = style.getFillColorAt(1);
	}
	
}
