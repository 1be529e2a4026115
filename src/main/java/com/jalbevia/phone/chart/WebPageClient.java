package com.jalbevia.phone.chart;

import android.webkit.WebView;
import android.webkit.WebViewClient;

 class WebPageClient extends WebViewClient {

	 final WebPageFragment owner;
	 WebPageClient(WebPageFragment f) {
		 owner = f;
	 }
  	@Override
  	public boolean shouldOverrideUrlLoading(WebView view, String url) {
  		view.loadUrl(url);// 设置加载的网页的链接
  		return false;
  	}
  }
