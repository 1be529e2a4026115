package com.jalbevia.phone.chart;

import android.os.Handler;
import android.os.Message;

import android.text.TextUtils;

class UrlLoadHandler extends Handler {

   @Override
   public void handleMessage(Message message) {
      if(message.what == 200) {
         KlineFragment.failedText.setVisibility(8);
         if(TextUtils.isEmpty((CharSequence)KlineFragment.klineUrl)) {
            KlineFragment.klineView.setVisibility(8);
         } else {
            KlineFragment.klineView.loadUrl(KlineFragment.klineUrl);
            KlineFragment.klineView.setVisibility(0);
         }
      } else {
         KlineFragment.failedText.setVisibility(0);
         KlineFragment.klineView.setVisibility(8);
      }
   }
}
