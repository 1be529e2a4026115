/*
 * A holder for one WebView, built only through the static from factory.
 */
package app.webview;

import android.webkit.WebView;

public class WebViewCompat {
    private final WebView webView;

    private WebViewCompat(WebView webView) {
        this.webView = webView;
    }

    public static WebViewCompat from(WebView webView) {
        return new WebViewCompat(webView);
    }
}
