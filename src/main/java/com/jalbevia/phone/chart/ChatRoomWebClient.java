package com.jalbevia.phone.chart;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.web.WebViewClientImpl;

/** Keeps the chat room's web view on the room's own site; a page of another site opens in the browser. */
class ChatRoomWebClient extends WebViewClientImpl {

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Hosts must match exactly, so a subdomain counts as another site; two null hosts also
      // match.
      if(TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(KlineFragment.klineUrl).getHost())) {
         return super.shouldOverrideUrlLoading(view, url);
      } else {
         // Returning true tells the web view the load is handled here, so it stays on the current
         // page.
         view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
         return true;
      }
   }
}
