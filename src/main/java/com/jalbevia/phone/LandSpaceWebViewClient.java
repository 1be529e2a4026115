/*
 * Web view client for the landscape web view activity that keeps link navigation inside the same
 * web view.
 */
package com.jalbevia.phone;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LandSpaceWebViewClient extends WebViewClient {
    final LandSpaceWebViewActivity activity;

    LandSpaceWebViewClient(LandSpaceWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    // 点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the web view the load is handled here, since loadUrl has already
        // started it in this view.
        view.loadUrl(url);
        return true;
    }
}
