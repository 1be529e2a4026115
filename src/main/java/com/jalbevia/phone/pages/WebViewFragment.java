/*
 * Wraps a KLineWebFragment page, forwarding reload, URL and title-visibility calls to it, and
 * manages its WebView across the lifecycle. loadOnce loads the page only on its first call. Once
 * the fragment has been paused, each later resume loads the page again. WebView timers are paused
 * and resumed with the fragment, and the WebView is destroyed with it.
 */
package com.jalbevia.phone.pages;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.KLineWebFragment;
import com.tordaza.page.BaseFragment;

public class WebViewFragment extends BaseFragment {
	private boolean firstLoad = true;
	/**
	 * Set on the first pause and never cleared, so the first resume does not reload the page but
	 * every later one does.
	 */
	private boolean pageLoaded = false;

	public void refreshContent() {
		((KLineWebFragment) this.getPage()).reloadPage();
	}

	public void loadOnce() {
		if (this.firstLoad) {
			this.firstLoad = false;
			((KLineWebFragment) this.getPage()).loadPage();
		}
	}

	public void loadUrl(String url) {
		((KLineWebFragment) getPage()).setUrl(url);
	}

	public void setPageVisible(boolean visible) {
		((KLineWebFragment) getPage()).setShowTitle(visible);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_web_view_fragment;
	}

	@Override
	protected Class getPageClass() {
		return KLineWebFragment.class;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(pageLoaded) {
			((KLineWebFragment)getPage()).loadPage();
		}
		((KLineWebFragment) this.getPage()).getWebView()
				.resumeTimers();
	}

	@Override
	public void onPause() {
		pageLoaded = true;
		// Android's pauseTimers affects every WebView in the process, not only this one, until
		// resumeTimers runs in onResume.
		super.onPause();
		((KLineWebFragment) this.getPage()).getWebView()
				.pauseTimers();
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed only if the page still has one, and this happens before
		// super.onDestroy runs.
		if (((KLineWebFragment) this.getPage())
				.getWebView() != null) {
			((KLineWebFragment) this
					.getPage()).getWebView().destroyDrawingCache();
			((KLineWebFragment) this.getPage())
					.getWebView().destroy();
		}
		super.onDestroy();

	}
}
