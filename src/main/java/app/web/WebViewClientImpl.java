/*
 * Keeps link navigation inside the WebView by loading the requested URL itself; reports handled
 * only when view and URL are non-null.
 */
package app.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientImpl extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean success = false;
        if (view != null && url != null) {
            view.loadUrl(url);
            success = true;
        }
        return success;
    }
}
