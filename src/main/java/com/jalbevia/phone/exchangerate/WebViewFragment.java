/*
 * Dialog around WebPageFragment that hosts a web view and passes back a single string result. Page
 * event 232 delivers the string to the StringListener, if one is set, and closes the dialog.
 * loadUrl and runScript forward to the page. The lifecycle methods pause and resume the web view's
 * timers and destroy the view when the dialog is destroyed.
 */
package com.jalbevia.phone.exchangerate;

import android.annotation.SuppressLint;
import android.view.WindowManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.WebPageFragment;
import com.tordaza.page.Page;

public class WebViewFragment extends
		com.jalbevia.phone.exchangerate.AnimatedPage {

	private StringListener listener = null;

	private void notifyListener(String p) {
		if (listener != null)
			listener.onString(p);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_web_view;
	}

	@Override
	protected Class getPageClass() {
		return WebPageFragment.class;
	}

	public void onPageEvent(int type, Object p) {
		super.onPageEvent(type, p);
		switch (type) {
		case 232:
			notifyListener((String) p);
			dismiss();
			break;
		}
	}

	public void setListener(StringListener l) {
		// A null listener is ignored, so any earlier listener stays in place.
		if (l != null)
			listener = l;
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void onViewBound(WebPageFragment v) {
		getDialog().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void onPageReady(Page p) {
		onViewBound((WebPageFragment) p);
	}

	public void loadUrl(String url) {
		((WebPageFragment) getPage()).setUrl(url);
	}

	public void runScript(String script) {
		((WebPageFragment) getPage()).setTitle(script);
	}

	@Override
	public void onDestroy() {

		// The web view is released before the base teardown; a null view skips this step.
		if (((WebPageFragment) getPage()).getWebView() != null) {
			((WebPageFragment) getPage()).getWebView()
					.destroyDrawingCache();
			((WebPageFragment) getPage()).getWebView().destroy();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		((WebPageFragment) getPage()).getWebView().resumeTimers();
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		((WebPageFragment) getPage()).getWebView().pauseTimers();
	}
}
