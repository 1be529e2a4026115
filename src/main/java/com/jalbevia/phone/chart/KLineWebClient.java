/*
 * Keeps every link inside the same WebView by loading it there and reporting the navigation as
 * handled.
 */
package com.jalbevia.phone.chart;

import android.webkit.WebView;
import android.webkit.WebViewClient;

 class KLineWebClient extends WebViewClient {

	 final KLineWebFragment owner;
	 KLineWebClient(KLineWebFragment f) {
		 owner = f;
	 }
  	/**
  	 * Returning true after loadUrl tells the WebView that this client handled the URL itself.
  	 */
  	@Override
  	public boolean shouldOverrideUrlLoading(WebView view, String url) {
  		view.loadUrl(url);// 设置加载的网页的链接
  		return true;
  	}
  }
