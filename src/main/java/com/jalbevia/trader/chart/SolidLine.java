/*
 * Draws a connected line through the close prices of the visible candles. It takes the pane,
 * viewport and axis from ChartManager, and the candles from the KlineSeries stored under its own
 * path. When any of these is dirty, it draws from the first visible bar; otherwise it draws only
 * the last segments. The theme's foreground colour sets the line colour.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * @brief Draws a solid line through the close prices of the kline data
 */
public class SolidLine extends ChartComponent {

    // Reused paint
    //
    private Paint paint = new Paint();
    
    /**
     * Constructor
     */
    public SolidLine(String id) {
        super(id);
        paint.setStyle(Paint.Style.STROKE);
    }
    
    @Override
    public void prepare() {
    }

    @Override
    public void draw(Canvas c) {
    	ChartManager cm = ChartManager.getInstance();
        PlotArea dr = cm.panes.get(getSubKey());
        ChartViewport vp = cm.viewports.get(getRootKey());
        ValueAxis axis = cm.axes.get(getSubKey());
        
        KlineSeries kls = (KlineSeries) cm.indicators.get(getPath());
        
        ArrayList<Candle> data = kls.getCandles(); // the data
        int start = vp.getStartIndex();
        int end = vp.getEndIndex();
        
        // Here smart is true when anything is dirty, which means a full redraw from start.
        final boolean smart = (dr.isDirty() || vp.isDirty() || axis.isDirty());
        // A clean redraw begins at max(start, end-2); with start 0 and end 5 that is bar 3.
        final int i = smart?start: Math.max(start, end-2);
        
        final int w = vp.getSlotWidth();
        int x0,y0, x1,y1;
        // When i is past start, the first segment begins at bar i-1, so the redrawn part joins the
        // earlier line. At start, x0 equals x1, so the first drawLine has zero length and the line
        // begins at bar i.
        if(i>start) {
        	x0 = vp.getBarCenter(i-1);
        	y0 = axis.toPixel(data.get(i-1).close);
        	x1 = x0+w;
        } else {
        	x0 = vp.getBarCenter(i);
        	y0 = axis.toPixel(data.get(i).close);
        	x1 = x0;
        }
        
        for(int j=i; j<end; j++) {
        	y1 = axis.toPixel(data.get(j).close);
        	c.drawLine(x0, y0, x1, y1, paint);
        	x0 = x1;
        	y0 = y1;
        	// The next x is found by adding the slot width, so bar centres must be exactly w
        	// pixels apart.
        	x1+=w;
        }

    }
    
    
    
    @Override
    public void applyStyle(ChartTheme theme) {
    	 paint.setColor(theme.getForegroundColor());
    }

}
