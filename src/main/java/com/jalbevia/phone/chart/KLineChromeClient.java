/*
 * Mirrors web page load progress in a progress bar and keeps the fragment's back button in step
 * with the web view's history.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalbevia.phone.R;

 class KLineChromeClient extends WebChromeClient {

	 final KLineWebFragment owner;
     private final ProgressBar progressBar;
	 KLineChromeClient(KLineWebFragment f, ProgressBar b) {
		 owner = f;
		 progressBar = b;
	 }
  	@Override
  	public void onProgressChanged(WebView view, int newProgress) {
  		super.onProgressChanged(view, newProgress);

  		this.progressBar.setProgress(newProgress);
  		this.progressBar.postInvalidate();

  		// The bar hides only at 100; any lower value shows it again, so a new load reveals it.
  		if (newProgress == 100)
  			this.progressBar.setVisibility(View.GONE);
  		else {
  			this.progressBar.setVisibility(View.VISIBLE);
  		}

  		// This is rechecked on every progress update, and the button shows only when the fragment
  		// allows it and there is a page to go back to.
  		if (owner.showBackButton) {
  			if (owner.webView.canGoBack())
  				owner.setViewVisibility2(R.id.back_button, View.VISIBLE);
  			else
  				owner.setViewVisibility2(R.id.back_button, View.GONE);
  		} else {
  			owner.setViewVisibility2(R.id.back_button, View.GONE);
  		}
  	}
  }
