/*
 * Keeps the WebViewCompat handed in at construction in a private field.
 */
package app.web.bridge;

import app.webview.WebViewCompat;

public class WebSocketBridge {
    private WebViewCompat provider;

    public WebSocketBridge(WebViewCompat provider) {
        this.provider = provider;
    }
}
