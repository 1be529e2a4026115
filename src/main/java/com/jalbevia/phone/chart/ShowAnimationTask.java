/*
 * Runnable that starts a given animation on a given view, so the start can be scheduled to run
 * later instead of happening at once.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationTask implements Runnable {
    final InfoListFragment fragment;
	private final View view;
	private final Animation animation;
	ShowAnimationTask(InfoListFragment infoListFragment, View v, Animation ani) {
		this.fragment = infoListFragment;
		this.view = v;
		this.animation = ani;  
	}
	@Override
	public void run() {  
		view.startAnimation(animation);  
	}  
}
