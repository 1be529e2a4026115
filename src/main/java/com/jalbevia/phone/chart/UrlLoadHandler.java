/*
 * Switches the chart screen between the WebView and the connection-failure text based on a message
 * code, using KlineFragment's static views and URL.
 */
package com.jalbevia.phone.chart;

import android.os.Handler;
import android.os.Message;

import android.text.TextUtils;
import android.view.View;

class UrlLoadHandler extends Handler {

   @Override
   public void handleMessage(Message message) {
      // 200 is the HTTP OK code; any other value, such as -1, shows the failure text and hides the
      // WebView.
      if(message.what == 200) {
         KlineFragment.failedText.setVisibility(View.GONE);
         // A null or empty URL hides the WebView as well, leaving neither the chart nor the
         // failure text visible.
         if(TextUtils.isEmpty((CharSequence)KlineFragment.klineUrl)) {
            KlineFragment.klineView.setVisibility(View.GONE);
         } else {
            KlineFragment.klineView.loadUrl(KlineFragment.klineUrl);
            KlineFragment.klineView.setVisibility(View.VISIBLE);
         }
      } else {
         KlineFragment.failedText.setVisibility(View.VISIBLE);
         KlineFragment.klineView.setVisibility(View.GONE);
      }
   }
}
