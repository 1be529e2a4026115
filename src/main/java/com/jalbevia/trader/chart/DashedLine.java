/*
 * Draws a dashed horizontal line across the plot area at each tick value of its value axis. It
 * looks up the pane, viewport and axis through ChartManager using its sub and root keys. When none
 * of these is dirty, it clips drawing to the newest bars. The theme's down colour at index 1 sets
 * the line colour.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.ArrayList;

public class DashedLine extends ChartComponent {
	
	private final Paint paint = new Paint();
	
	public DashedLine(String id) {
		super(id);
		paint.setStyle(Paint.Style.STROKE);
		// The dash pattern is 2 pixels drawn and 6 skipped, starting 1 pixel into the pattern.
		paint.setPathEffect(new DashPathEffect(new float[] {2, 6}, 1));
	}

	@Override
	public void prepare() {
	}


	@Override
    public void draw(Canvas c) {
        ChartManager cm = ChartManager.getInstance();
        PlotArea mpc = cm.panes.get(getSubKey());
        ChartViewport mv = cm.viewports.get(getRootKey());
        ValueAxis ga = cm.axes.get(getSubKey());
        
        
        // Abort when the range is zero
        final double range = ga.getRange();
        if(range==0) return;
        
        final int left = mpc.getLeft();
        final int right = mpc.getRight();
        
        // Detect dirtyness for clipping
        final boolean smart = !(mpc.isDirty() || mv.isDirty() || ga.isDirty());
        
        // Make use of clipping to speed up rendering
        if(smart) {
            // Starts the clip at the second-to-last visible bar but never before the first visible
            // one; with start 10 and end 50 that is 48, and with end 11 it stays 10.
            final int last = Math.max(mv.getStartIndex(), mv.getEndIndex()-2);
            c.save();
            c.clipRect(mv.getBarLeft(last), mpc.getTop(), mpc.getRight(), mpc.getBottom());
        }
        
            // Each tick value is mapped to a pixel row, and a line is drawn from the pane's left
            // edge to its right edge.
            for(Double d : (ArrayList<Double>) ga.getTickValues()) {
                int py = ga.toPixel(d);
                c.drawLine(left, py, right, py, paint);
            }
            
        
        if(smart) c.restore();
	}
    
    @Override
    public void applyStyle(ChartTheme theme) {
    	 paint.setColor(theme.getDownColorAt(1));
    }

}
