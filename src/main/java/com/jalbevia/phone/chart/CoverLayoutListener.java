/*
 * Keeps a cover image's height at its width divided by 1.8 by adjusting its layout parameters
 * after each global layout pass of its view tree.
 */
package com.jalbevia.phone.chart;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InfoDetailFragment detail;
	private final ImageView coverView;
	CoverLayoutListener(InfoDetailFragment infoDetailFragment, ImageView pic) {
		this.detail = infoDetailFragment;
		this.coverView=pic;
	}
	@Override
	public void onGlobalLayout() {
	       ViewGroup.LayoutParams lp = coverView.getLayoutParams();  
	       // Returning early when the height already matches avoids setLayoutParams, which would
	       // request another layout; for example, width 360 gives height 200.
	       if (lp.height == (int) (coverView.getWidth()/1.8)) return;
	       lp.height = (int) (coverView.getWidth()/1.8);  
	       coverView.setLayoutParams(lp);
	}
}
