/*
 * Mirrors the WebView's load progress, 0 to 100, on a progress bar and hides the bar when a page
 * reports 100; nothing here makes it visible again.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {
   final KlineFragment page;
   private final ProgressBar progressBar;


   ProgressChromeClient(KlineFragment page, ProgressBar progressBar) {
      this.page = page;
      this.progressBar = progressBar;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      super.onProgressChanged(view, progress);
      this.progressBar.setProgress(progress);
      // Requests a redraw through the view's message queue.
      this.progressBar.postInvalidate();
      // Only exactly 100 hides the bar.
      if(progress == 100) {
         this.progressBar.setVisibility(View.GONE);
      }
   }
}
