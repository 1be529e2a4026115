/*
 * Animation listener that hides its view once the fade-out animation ends and does nothing on
 * start or repeat.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final InfoListFragment fragment;
	private final View view;
	FadeOutListener(InfoListFragment infoListFragment,View v) {
		this.fragment = infoListFragment;
		this.view = v;
	}
	@Override
	public void onAnimationEnd(Animation arg0) {
		// GONE rather than INVISIBLE, so the view stops taking up space in the layout.
		view.setVisibility(View.GONE); 
	}
	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}
	@Override
	public void onAnimationStart(Animation arg0) {
		
	} 
}
