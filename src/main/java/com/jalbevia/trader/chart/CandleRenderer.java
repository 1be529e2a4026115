/*
 * Draws candlestick bodies and wicks for the visible range of the KlineSeries at this renderer's
 * path. Rising candles are stroked boxes in the outline paint, and falling ones are filled boxes
 * in the fill paint. Flat candles are a 2-pixel line in the wick paint. Wicks run from the body
 * edges to the high and low at the bar center. When pane, viewport and axis are all clean, only
 * the last two slots are redrawn.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import java.util.ArrayList;

class CandleRenderer extends ChartComponent {
	private Paint fillPaint;
	private Paint outlinePaint;
	private Paint wickPaint;
	
	// 构造函数
    public CandleRenderer(String path){
		super(path);
		outlinePaint = new Paint();
		outlinePaint.setStyle(Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setStyle(Style.FILL_AND_STROKE);
		wickPaint = new Paint();
		wickPaint.setStyle(Style.STROKE);
	}
	
	@Override
	public void prepare() {
	}

	@Override
	public void draw(Canvas canvas) {
		ChartManager manager = ChartManager.getInstance();
		PlotArea plotArea = manager.panes.get(getSubKey());
		ChartViewport viewPort = manager.viewports.get(getRootKey());
		ValueAxis axis = manager.axes.get(getSubKey());
		KlineSeries series = (KlineSeries) manager.indicators.get(getPath());
		ArrayList candles = series.getCandles();
		int slotW = viewPort.getSlotWidth();
		int candleW = viewPort.getCandleWidth();
		int pos = viewPort.getStartIndex();
		int endPos = viewPort.getEndIndex();
		// For example, start 40 and end 100 with nothing dirty begin at 98.
		if(!plotArea.isDirty() && !viewPort.isDirty() && !axis.isDirty())
			pos = Math.max(pos, endPos - 2);
		// left, right and center_pixel start at the first drawn slot and each advance one slot
		// width per candle. The candle width only sets how wide the body is.
		int left = viewPort.getBarLeft(pos);
		float center_pixel = viewPort.getBarCenter(pos);
		int right = left + candleW;
		
		while (pos < endPos) {
			Candle candle = (Candle) candles.get(pos);
			if (candle.close > candle.open) {
				int close = axis.toPixel(candle.close);
				int open = axis.toPixel(candle.open);
				// open - 1 - close below 1 means the pixel gap is under 2; for example, open at
				// 101 and close at 100. In that case a line replaces a box too thin to outline.
				if (open - 1.0F - close < 1.0F)
					canvas.drawLine(left, close, right, close, outlinePaint);
				else
					canvas.drawRect(left, close, right - 1, open - 1, outlinePaint);				
				// The upper wick is skipped when the high equals the close, since the body already
				// reaches it. The lower wick works the same way with open and low.
				if (candle.high > candle.close)
					canvas.drawLine(center_pixel, axis.toPixel(candle.high), center_pixel, close, outlinePaint);					
				if (candle.open > candle.low)
					canvas.drawLine(center_pixel, open, center_pixel, axis.toPixel(candle.low), outlinePaint);
			} else if (candle.close == candle.open) {
				int close = axis.toPixel(candle.close);
				// The body line is drawn 2 pixels wide, then the width returns to 1 so the wicks
				// and later draws stay thin.
				wickPaint.setStrokeWidth(2.0F);
				canvas.drawLine(left, close, right, close, wickPaint);
				wickPaint.setStrokeWidth(1.0F);
				if (candle.high > candle.close)
					canvas.drawLine(center_pixel, axis.toPixel(candle.high), center_pixel, close, wickPaint);
				if (candle.open > candle.low)
					canvas.drawLine(center_pixel, close, center_pixel, axis.toPixel(candle.low), wickPaint);
			} else {
				int open = axis.toPixel(candle.open);
				int close = axis.toPixel(candle.close);				
				// Bodies less than a pixel tall become a single line.
				if (close - open < 1.0F) 
					canvas.drawLine(left, open, right, open, fillPaint);
				else
					canvas.drawRect(left, open, right, close, fillPaint);					
				if (candle.high > candle.open) 
					canvas.drawLine(center_pixel, axis.toPixel(candle.high), center_pixel, open, fillPaint);										
				if (candle.close > candle.low) 
					canvas.drawLine(center_pixel, close, center_pixel, axis.toPixel(candle.low), fillPaint);
			}
			pos++;
			center_pixel += slotW;
			left += slotW;
			right += slotW;
		}
	}
	
	@Override
	public void applyStyle(ChartTheme theme) {
		// Rising candles take the up color, falling ones the down color, and flat ones the line
		// color.
		outlinePaint.setColor(theme.getUpColor());
		fillPaint.setColor(theme.getDownColor());
		wickPaint.setColor(theme.getLineColor());
	}
}
