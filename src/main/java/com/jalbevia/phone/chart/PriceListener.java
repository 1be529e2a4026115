/*
 * Hides the price panel when the quote's coin matches the no_display string; otherwise shows it
 * with placeholder price and percent text, then passes the quote to the fragment.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.ChatResultListener;

import org.json.JSONObject;

class PriceListener implements ChatResultListener {

   final KlineFragment page;


   PriceListener(KlineFragment page) {
      this.page = page;
   }

   @Override
   @SuppressLint({"DefaultLocale"})
   public void onResult(JSONObject quote) {
      // optString returns a default rather than null for a missing "coin", so equals can be called
      // on it directly.
      if(quote.optString("coin").equals(this.page.getStringRes(R.string.no_display))) {
         this.page.setGone(R.id.chat_price_container);
      } else {
         this.page.show2(R.id.chat_price_container);
         this.page.setText2(R.id.text_price, this.page.getStringRes(R.string.data_empty));
         this.page.setText2(R.id.text_percent, this.page.getStringRes(R.string.data_empty));
      }

      // Runs in both branches, after the panel's visibility is set.
      this.page.notifyPrice(quote);
   }
}
