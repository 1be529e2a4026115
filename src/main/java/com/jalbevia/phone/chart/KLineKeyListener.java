/*
 * Routes the back key to the web view's history.
 */
package com.jalbevia.phone.chart;

import android.view.KeyEvent;
import android.view.View;

 class KLineKeyListener implements View.OnKeyListener {
	 final KLineWebFragment owner;
	 KLineKeyListener(KLineWebFragment f) {
		 owner = f;
	 }
  	@Override
  	public boolean onKey(View v, int keyCode, KeyEvent event) {
  		if ((event.getAction() == KeyEvent.ACTION_DOWN)
  				&& (KeyEvent.KEYCODE_BACK == keyCode)) {
  			// A back key-down is consumed only when history exists; every other case falls through
  			// to default handling.
  			if (owner.webView.canGoBack()) {
  				owner.webView.goBack();
  				return true;
  			}
  		}
  		return false;
  	}
  }
