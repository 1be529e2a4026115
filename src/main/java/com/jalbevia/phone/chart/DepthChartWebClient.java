package com.jalbevia.phone.chart;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DepthChartWebClient extends WebViewClient {
	final DepthChartFragment owner;

	DepthChartWebClient(DepthChartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// push the data received before the page was ready, only once
		if(!owner.pageLoaded){
			owner.loadChartData(owner.pendingData);
			owner.pageLoaded = true;
			owner.pendingData = null;
			owner.webView.setWebViewClient(null);

		}
		
	}

}
