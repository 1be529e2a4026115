/*
 * Feeds web page load progress into a progress bar and hides the bar once loading reaches 100.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

 class WebPageChromeClient extends WebChromeClient {

	 final WebPageFragment owner;
     private final ProgressBar progressBar;
	 WebPageChromeClient(WebPageFragment f, ProgressBar b) {
		 owner = f;
		 progressBar = b;
	 }
  	@Override
  	public void onProgressChanged(WebView view, int newProgress) {
  		super.onProgressChanged(view, newProgress);

  		this.progressBar.setProgress(newProgress);
  		this.progressBar.postInvalidate();

  		// Nothing here makes the bar visible again, so after a full load later progress updates go
  		// to a hidden bar.
  		if (newProgress == 100) {
  			this.progressBar.setVisibility(View.GONE);
  		}
  	}
  }
