/*
 * Shows a web page forced into landscape inside a SimpleBackFragment page. When the page is ready,
 * the URL is read from the launching intent's "url" extra, and the WebView is set up and loaded.
 * WebView timers and MobclickAgent analytics are paused and resumed with the activity. Page event
 * type 48 closes the activity.
 */
package com.jalbevia.phone;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalbevia.phone.chart.SimpleBackFragment;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

public class LandSpaceWebViewActivity extends BaseActivity {
    private WebView webView;
    /**
     * Default address, replaced in onPageReady by the intent extra before anything is loaded.
     */
    String url = "http://k.coinquotes.example/";

    @Override
    protected int getLayoutId() {
        return R.layout.page_land_space_web_view;
    }

    @Override
    protected Class getPageClass() {
        return SimpleBackFragment.class;
    }

    protected void onPageReady(SimpleBackFragment page) {
        super.onPageReady(page);
        // Overwrites the default even when the extra is absent, since getStringExtra then returns
        // null.
        url=getIntent().getStringExtra("url");
        initWebView();
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((SimpleBackFragment) page);
    }

    @Override
    public void onPageEvent(int type, Object data) {
        // Base handling runs for every event first; only type 48 additionally finishes the
        // activity.
        super.onPageEvent(type, data);
        switch (type) {
            case 48:
                finish();
                return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is assigned only in initWebView, which runs once the page is ready, so it can
        // still be null here.
        if(webView != null){
        	webView.destroy();
        	webView.destroyDrawingCache();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private final void initWebView() {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.webView_progress_bar);
        webView = (WebView) findViewById(R.id.webView_k_line);
        webView.getSettings().setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new LandSpaceWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this, progressBar));
    }

    @Override
    protected final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // pauseTimers is process-wide, so it halts JavaScript timers of every WebView, not just
        // this one.
        webView.pauseTimers();
    }

    @Override
    protected void onResume() {
    	// Requests landscape on every resume, before super.onResume.
    	if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        MobclickAgent.onResume(this);
        webView.resumeTimers();
    }

}
