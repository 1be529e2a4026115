/*
 * Lays out its child plot areas by carving strips off the edges of its own rectangle, in child
 * order. A Bottom, Top, Left or Right child takes a strip as wide as its offset, and the remaining
 * rectangle shrinks. A Fill child takes everything left. Drawing adds a separator line along the
 * top of each Bottom child, and offset changes are passed down with each child's strip removed.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

class StackedLayer extends ChartLayer {

	private final Paint paint = new Paint();
	
	public StackedLayer(String id) {
		super(id);
		paint.setStyle(Paint.Style.STROKE);
	}
	
	@Override
	public void updateBounds(int left, int top, int right, int bottom,
			boolean force) {
		super.updateBounds(left, top, right, bottom, force);
		// If this layer is dirty, every child is forced to update its bounds as well.
		force = force || isDirty();
		
		final int count = children.size();
	    for(int i=0; i<count; i++) {
	    	PlotArea l = children.get(i);

	    	final int offsetx = l.getOffsetX();
	        final int offsety = l.getOffsetY();

	        switch(l.getSide()) {
	            case Fill:
	                l.updateBounds(left, top, right, bottom, force);
	                // After a Fill child, the remaining rectangle collapses to nothing, so any
	                // later child gets zero width or height.
	                top = bottom;
	                left = right;
	                break;

	            case Bottom:
	            	// With bottom 600 and offsety 40, this child gets rows 560 to 600, and the
	            	// bottom edge left for the next child becomes 560.
	            	l.updateBounds(left, bottom-offsety, right, bottom, force);
	                bottom -= offsety;
	                break;

	            case Top:
	            	l.updateBounds(left, top, right, top+offsety, force);
	                top += offsety;
	                break;

	            case Right:
	            	l.updateBounds(right-offsetx, top, right, bottom, force);
	                right -= offsetx;
	                break;

	            case Left:
	            	l.updateBounds(left, top, left+offsetx, bottom, force);
	                left += offsetx;
	                break;
	        }		
	    }
	}

	
	
	@Override
	public void draw(Canvas c) {
	    final int count = children.size();
	    
	    for(int i=0; i<count; i++) {
	    	PlotArea l = children.get(i);

	        switch(l.getSide()) {
	            case Bottom:
	            	// The separator runs across the full width of the layer at the top edge of the
	            	// Bottom child.
	            	c.drawLine(getLeft(), l.getTop(), getRight(), l.getTop(), paint);
	                break;
	        }
	    }
	}
	
	
	
	@Override
	public void applyTheme(ChartTheme theme) {
		paint.setColor(theme.getDownColorAt(1));
	}
	
	
	@Override
	public void setOffsetAndNotify(int ofx, int ofy) {
		setOffset(ofx, ofy);
		final int count = children.size();
		for(int i=0; i<count; i++) {
			
			PlotArea mpc = children.get(i);
			mpc.setOffsetAndNotify(ofx, ofy);
			
			switch(mpc.getSide()) {
			case Left: 
			// Every child receives the offsets that are still left. A side child then reduces them
			// by its own size, and a Fill child sets both to zero for the children after it.
			case Right: ofx -= mpc.getOffsetX(); break;
			
			case Top:
			case Bottom: ofy -= mpc.getOffsetY(); break;
			case Fill: ofx = ofy = 0; break;
			
			}

		}
	}

}
