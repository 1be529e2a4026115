/*
 * Shows a K-line chart as web content. onPrepare sets the title and configures the WebView with
 * JavaScript, DOM storage, app cache and database. It then installs the link, progress and key
 * handlers, and can shift the WebView over a hidden title bar. The URL is given through setUrl and
 * loaded only by loadPage or reloadPage; both do nothing until onPrepare has created the WebView.
 * The back button steps back through the WebView history.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.web.WebViewConfigurator;
import com.jalbevia.phone.R;
import com.tordaza.page.Page;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KLineWebFragment extends Page
{
	String url = null;
	String title = null;
	WebView webView = null;
	private boolean showTitle = true;
	boolean showBackButton = true;
	private boolean clearCacheOnLoad = false;

	/**
	 * Called only from onPrepare, so the flag is checked once per prepare.
	 */
	private void clearCacheIfNeeded()
	{
		if (this.clearCacheOnLoad)
			clearWebCache();
	}

	/**
	 * Clears the cache, disk files included, then attaches a new WebViewConfigurator to the same
	 * view.
	 */
	private void clearWebCache()
	{
		WebView webView2 = getWebView();
		webView2.clearCache(true);
		new WebViewConfigurator().attach(webView2);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private final void initWebView()
	{
		ProgressBar progressBar = (ProgressBar) this
				.getView2(R.id.webView_progress_bar);

		this.webView = ((WebView) this.getView2(R.id.webView_k_line));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setDomStorageEnabled(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setBuiltInZoomControls(false);
		this.webView.getSettings().setLightTouchEnabled(false);
		this.webView.getSettings().setAppCacheEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// From KitKat on, the view is drawn with a software layer instead of hardware
		// acceleration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			this.webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}

		this.webView.setWebViewClient(new KLineWebClient(this));
		this.webView.setWebChromeClient(new KLineChromeClient(this,
				progressBar));
	}

	public void loadPage()
	{
		if ((this.webView != null) && (this.url != null))
			this.webView.loadUrl(this.url);
	}

	public void setViewVisibility2(int id, int visibility)
	{
		setViewVisibility(id, visibility);
	}

	@Override
	protected void onViewClick(View view)
	{
		// Only the back button is handled; with no history the click does nothing.
		switch (view.getId()) {
		case R.id.back_button:
			if (this.webView.canGoBack())
				this.webView.goBack();
			break;
		}
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setShowTitle(boolean showTitle)
	{
		this.showTitle = showTitle;
	}

	public void reloadPage()
	{
		if ((this.webView != null) 
				&& (this.url != null))
			this.webView.loadUrl(this.url);
	}

	@Override
	protected void onPrepare()
	{
		super.onPrepare();
		this.setText2(R.id.tools_title, this.title);
		initWebView();
		setClickListeners(new int[] { R.id.back_button });
		clearCacheIfNeeded();
		// With the title hidden, the WebView gets margins of minus 48dp above and below, rounded
		// to pixels. At density 2.0 that is -(int)96.5 = -96 px on each side.
		if (!this.showTitle) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		             RelativeLayout.LayoutParams.WRAP_CONTENT,
		             RelativeLayout.LayoutParams.WRAP_CONTENT);

			float d= getResources().getDisplayMetrics().density;
			  int padding = -(int) (48.0F * d + 0.5F);
			  layoutParams.setMargins(0, padding,
			            0, -(int) (d * 48.0F + 0.5F));
		     this.webView.setLayoutParams(layoutParams) ;
		}
		// Installed last, after any layout change above.
		this.webView.setOnKeyListener(new KLineKeyListener(this));
	}

	public WebView getWebView()
	{
		return this.webView;
	}
}
