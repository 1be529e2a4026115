/*
 * Shows a titled web page. onPrepare sets the title text, then configures the WebView with
 * JavaScript and DOM storage but without app cache or database. It starts loading the URL, exposes
 * this object to page scripts, and installs the link and progress handlers. setUrl and setTitle
 * must be called before onPrepare, because the URL is loaded and the title set only there. Script
 * calls to onRegister arrive off the UI thread and are posted to the WebView as a RegisterTask.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.web.WebViewConfigurator;
import com.jalbevia.phone.R;

public class WebPageFragment extends TitleBarPage
{
    String url = null;
    String title = null;
    private WebView webView;
    private boolean clearCacheOnLoad = false;

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private final void initWebView()
    {
        ProgressBar progressBar = (ProgressBar) this.getView2(R.id.webView_progress_bar);

        this.webView = ((WebView) this.getView2(R.id.webView_k_line));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAppCacheEnabled(false);
        this.webView.getSettings().setDatabaseEnabled(false);
        this.webView.loadUrl(url);
        this.webView.addJavascriptInterface(this, "jalbevia");
        this.webView.setWebViewClient(new WebPageClient(this));
        this.webView.setWebChromeClient(new WebPageChromeClient(this, progressBar));
    }

    /**
     * Checked once, after initWebView has created the view that clearWebCache reads.
     */
    private void clearCacheIfNeeded()
    {
        if (this.clearCacheOnLoad)
            clearWebCache();
    }

    private void clearWebCache()
    {
        WebView webView2 = getWebView();
        webView2.clearCache(true);
        new WebViewConfigurator().attach(webView2);
    }

    public WebView getWebView()
    {
        return this.webView;
    }

    /**
     * Posting to the WebView moves the work onto the UI thread before any view is touched.
     */
    @JavascriptInterface
    public void onRegister(String json)
    {
        this.webView.post(new RegisterTask(this, json));
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    protected void onPrepare()
    {
        super.onPrepare();
        this.setText2(R.id.tools_title, this.title);
        initWebView();
        clearCacheIfNeeded();
    }
}
