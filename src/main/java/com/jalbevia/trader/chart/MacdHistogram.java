/*
 * Draws the MACD histogram and its DIF and DEA lines for the visible bars. The MacdSeries comes
 * from this component's path, the pane and value axis from its sub key and the viewport from its
 * root key, all through the ChartManager singleton. Bars above zero use the up paints and bars
 * below zero use the down paints. A bar at or above the previous bar's value is outlined, and a
 * lower one is filled. When the pane, viewport and axis are all clean, only the final two bars are
 * repainted.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import java.util.ArrayList;

public class MacdHistogram extends ChartComponent {
	
	private Paint upLinePaint;
	private Paint upFillPaint;
	private Paint downLinePaint;
	private Paint downFillPaint;
	private Paint difPaint;
	private Paint deaPaint;
	
	/**
	 * Only the stroke or fill style is set here; colors come from applyStyle, so until it runs all
	 * six paints keep the Paint default color.
	 */
	public MacdHistogram(String name) {
		super(name);
		
		upLinePaint = new Paint();
		upLinePaint.setStyle(Style.STROKE);
		upFillPaint = new Paint();
		upFillPaint.setStyle(Style.FILL);
		
		downLinePaint = new Paint();
		downLinePaint.setStyle(Style.STROKE);
		downFillPaint = new Paint();
		downFillPaint.setStyle(Style.FILL);
		
		difPaint = new Paint();
		difPaint.setStyle(Style.STROKE);
		deaPaint = new Paint();
		deaPaint.setStyle(Style.STROKE);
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
		
		ChartSeries indicator = c.indicators.get(getPath());
		ArrayList<MacdPoint> points = ((MacdSeries)indicator).points;
		if (points.size() < 1) {
			return;
		}
		
		int slotWidth = viewport.getSlotWidth();
		int candleWidth = viewport.getCandleWidth();
		int startIndex = viewport.getStartIndex();
		int endIndex = viewport.getEndIndex();
		
		int i = startIndex;
		
		// Nothing changed: only the last bars need redrawing
		if (!plot.isDirty() && !viewport.isDirty() && !valueAxis.isDirty()) {
			// For example, startIndex 40 and endIndex 100 give i = 98, so bars 98 and 99 are
			// repainted.
			i = Math.max(startIndex, endIndex - 2);
		}
		
		int lx = viewport.getBarLeft(i);
		int rx = lx + candleWidth;
		int y0 = valueAxis.toPixel(0);
		
		MacdPoint point = null, prevPoint = null;
		int py = -1, pdif = -1, pdea = -1;
		int annot = 0;
		
		annot = viewport.getBarCenter(i);
		// Seeding the previous point and the prior bar center lets a partial redraw compare
		// against the bar before i and join its first line segment to that bar.
		if (i > 0) {
			prevPoint = points.get(i - 1);
		}
		
		if (prevPoint != null) {
			py = annot - slotWidth;
			pdif = valueAxis.toPixel(prevPoint.dif);
			pdea = valueAxis.toPixel(prevPoint.dea);
		}
		
		for (; i < endIndex; ++i) {
			point = points.get(i);
			
			if (point.macd >= 0) {
				int y = valueAxis.toPixel(point.macd);
				
				// A positive bar less than two pixels tall collapses to a line just above the zero
				// baseline, and the negative branch does the same at the baseline.
				if (y0 - 1 - y < 1) {
					canvas.drawLine(lx, y0 - 1, rx, y0 - 1, upLinePaint);					
				} else if (null == prevPoint || point.macd >= prevPoint.macd) {
					canvas.drawRect(lx, y, rx - 1, y0 - 1, upLinePaint);										
				} else {
					canvas.drawRect(lx, y, rx, y0, upFillPaint);
				}
			} else {
				int y = valueAxis.toPixel(point.macd);
				
				if (y - 1 - y0 < 1) {
					canvas.drawLine(lx, y0, rx, y0, downLinePaint);
				} else if (null == prevPoint || point.macd >= prevPoint.macd) {
					canvas.drawRect(lx, y0, rx - 1, y - 1, downLinePaint);										
				} else {
					canvas.drawRect(lx, y0, rx, y, downFillPaint);
				}
			}
			
			int dif = valueAxis.toPixel(point.dif);
			// No segment is drawn at the first visible bar, since no visible bar lies to its left.
			if (i > startIndex) {
				canvas.drawLine(py, pdif, annot, dif, difPaint);
			}
			
			int dea = valueAxis.toPixel(point.dea);
			if (i > startIndex) {
				canvas.drawLine(py, pdea, annot, dea, deaPaint);
			}
			
			py = annot;
			annot += slotWidth;
			lx += slotWidth;
			rx += slotWidth;
			pdif = dif;
			pdea = dea;
			prevPoint = point;
		}
	}
	
	@Override
	public void applyStyle(ChartTheme theme) {
		upLinePaint.setColor(theme.getUpColor());
		upFillPaint.setColor(theme.getUpColor());
		downLinePaint.setColor(theme.getDownColor());
		downFillPaint.setColor(theme.getDownColor());
		difPaint.setColor(theme.getFillColorAt(0));
		deaPaint.setColor(theme.getFillColorAt(1));
	}
	
}
