/*
 * Prepares a WebView in one synchronized attach call: enables JavaScript and DOM storage, sets
 * JVM-wide properties preferring IPv4, installs WebViewClientImpl, and exposes a WebSocketBridge
 * to page scripts as WebSocketFactory. A null view is ignored. The private steps read the webView
 * field, so attach assigns it before calling them.
 */
package app.web;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.web.bridge.WebSocketBridge;
import app.webview.WebViewCompat;

public class WebViewConfigurator {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    private void setClient() {
        webView.setWebViewClient(new WebViewClientImpl());
    }

    private void addJsBridge() {
        webView.addJavascriptInterface(new WebSocketBridge(WebViewCompat.from(webView)), "WebSocketFactory");
    }

    private static void configureNetworking() {
        // Process-wide properties: they affect all JVM networking, not just this WebView.
        System.setProperty("java.net.preferIPv6Addresses", "false");
        System.setProperty("java.net.preferIPv4Stack", "true");
    }

    public synchronized void attach(WebView targetWebView) {
        if (targetWebView != null) {
            webView = targetWebView;
            configureSettings();
            configureNetworking();
            setClient();
            addJsBridge();
        }
    }
}
