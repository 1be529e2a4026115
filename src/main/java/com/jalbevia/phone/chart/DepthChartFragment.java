/*
 * Hosts a WebView that draws the depth chart from a bundled HTML page chosen by the night or day
 * theme setting. Data goes in through a javascript: URL that calls updateChartContent with the
 * chart JSON, the currency and a language code. Data that arrives before the page has loaded is
 * held in pendingData. DepthChartWebClient pushes it on onPageFinished and sets pageLoaded, so
 * callers check isPageLoaded and use setPendingData until then.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;

import java.util.Locale;

public class DepthChartFragment extends Page {

	boolean pageLoaded = false;
	String pendingData = null;
    WebView webView = null;
    private String currency = "usd";

    private final boolean isEnglish(){
    	Configuration config = this.getResources().getConfiguration();
        Locale locale = config.locale;
        String lang = locale.getLanguage();
        // endsWith rather than equals, so any language code ending in "en" counts; every other
        // language is sent to the page as "zh".
        if (lang.endsWith("en")) {
        	return true;
        }else{
        	return false;
        }
    }
    
    public WebView getWebView() {
		return webView;
    }
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onPrepare() {
		
		webView = (WebView) getView2(R.id.depth_chart);
		 // 开启javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setDatabaseEnabled(false);
		
		if(SettingsProvider.getSettings().getTheme().equals("night")){
			webView.loadUrl("file:///android_asset/web/depth-chart_night.html");
		}else{
			webView.loadUrl("file:///android_asset/web/depth-chart_day.html");
		}
		
		webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		webView.setVerticalScrollBarEnabled(false);

        // This client delivers pendingData once the page has finished loading.
        webView.setWebViewClient(new DepthChartWebClient(this));

	}
	
    public final void setPendingData(String data) {
    	this.pendingData = data;
    }
    
	public final void setCurrency(String coinType) {
		currency = coinType;
	}

    public final void loadChartData(String chartData) {
        // Null or empty data is ignored. chartData is inserted unquoted, so it has to be a
        // JavaScript literal such as a JSON object.
        if (!TextUtils.isEmpty(chartData)) {
        	// hands the data, currency and language over to the chart page's script
        	webView.loadUrl("javascript:updateChartContent(" + chartData + ",\"" + this.currency +  "\",\"" + (isEnglish() ? "en" : "zh") + "\");");
        }
    }
    
    public final boolean isPageLoaded() {
    	return pageLoaded;
    }
}
