/*
 * Opens links on the same host as the page's own URL inside the WebView and hands links to any
 * other host to an outside app through ACTION_VIEW.
 */
package com.jalbevia.phone.chart;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

 class WebPageClient extends WebViewClient {

	 final WebPageFragment owner;
	 WebPageClient(WebPageFragment f) {
		 owner = f;
	 }
  	@Override
  	public boolean shouldOverrideUrlLoading(WebView view, String url) {
  		// Hosts are compared exactly, so a subdomain counts as a different host; TextUtils.equals
  		// also treats two null hosts as equal.
  		if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(owner.url).getHost()))
  			view.loadUrl(url);// 设置加载的网页的链接
  		else
  			view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));// other sites open in the browser, away from the jalbevia interface
  		return true;
  	}
  }
