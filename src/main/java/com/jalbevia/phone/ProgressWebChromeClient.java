/*
 * Copies the WebView's page-load progress into a ProgressBar and hides the bar once loading
 * reaches 100.
 */
package com.jalbevia.phone;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressWebChromeClient extends WebChromeClient {
    final LandSpaceWebViewActivity activity;
    private final ProgressBar progressBar;

    ProgressWebChromeClient(LandSpaceWebViewActivity activity, ProgressBar bar) {
        this.activity = activity;
        this.progressBar = bar;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        // postInvalidate asks for a redraw and can be called from any thread.
        progressBar.postInvalidate();
        if (newProgress == 100) {
            // Nothing in this class makes the bar visible again, so later loads update a hidden
            // bar.
            progressBar.setVisibility(View.GONE);
        }
    }
}
