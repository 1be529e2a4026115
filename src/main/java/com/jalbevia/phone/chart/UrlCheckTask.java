/*
 * Posts a message to the fragment's static handler; what is 200 only when the URL status is 200.
 */
package com.jalbevia.phone.chart;

import android.os.Message;

class UrlCheckTask implements Runnable {

   final KlineFragment page;


   UrlCheckTask(KlineFragment page) {
      this.page = page;
   }

   @Override
   public void run() {
      Message message = new Message();
      // Otherwise what stays 0.
      if(this.page.getUrlStatus() == 200) {
         message.what = 200;
      }

      KlineFragment.urlHandler.sendMessage(message);
   }
}
