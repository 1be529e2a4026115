/*
 * Shows a price header for one coin and market above a web-page K-line chart, plus a dialog of
 * chat quotation platforms. updateQuote feeds the header: the first quote is compared with the
 * last price seen for its coin and market, tagged with a priceStatus, and drawn with a colored
 * arrow. onPrepare wires clicks, sets the title, configures the WebView with a cookie for
 * klineUrl, starts a UrlCheckTask thread and applies the chart setup if setChartReady(true) came
 * first. The WebView, URL and failure text are static so UrlLoadHandler can show or hide them, so
 * setTitle, setKlineUrl and setChartReady need to be called before onPrepare.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.PlatListChatDialog;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.settings.SettingsProvider;
import app.web.WebViewConfigurator;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KlineFragment extends TitleBarPage {
   /**
    * Static and assigned in initWebView, so UrlLoadHandler always drives the views of the most
    * recently prepared instance.
    */
   static WebView klineView;
   /**
    * Static; setKlineUrl sets it, initWebView scopes the cookie to it, getUrlStatus probes it and
    * UrlLoadHandler loads it.
    */
   static String klineUrl = null;
   static TextView failedText = null;
   /**
    * Created once when the class is loaded and shared by every instance.
    */
   static Handler urlHandler = new UrlLoadHandler();

   /**
    * Last seen price per "coin_market" key, created on first use by markPriceStatus.
    */
   private Map priceCache = null;
   String title = null;
   private boolean chartReady = false;
   private JSONArray chatData = null;
   /**
    * Starts true and is set false when the chat button is tapped before data exists, which makes
    * the next setChatData open the dialog.
    */
   private boolean chatRequested = true;
   private JSONObject currentQuote = null;


   /**
    * For coin "a" and market "x" this gives "a_x".
    */
   private String joinKey(String coin, String market) {
      return (new StringBuilder(String.valueOf(coin))).append("_").append(market).toString();
   }

   /**
    * Going through String.valueOf keeps the short decimal form, so 0.1 prints as 0.1 rather than
    * the long binary expansion new BigDecimal(double) would give.
    */
   private BigDecimal toDecimal(Double value) {
      return new BigDecimal(String.valueOf(value));
   }

   private void updatePriceArrow(int viewId, JSONObject quote) {
      // priceStatus is written by markPriceStatus; a quote without it reads as 0 and gets the
      // neutral color, while values other than -1, 0 and 1 leave the view unchanged.
      switch(quote.optInt("priceStatus")) {
      case -1:
         this.setTextColor2(viewId, this.getThemeColorOrZero(R.attr.color_price_down));
         this.setCompoundDrawables(viewId, 4, new Drawable[]{this.getThemeDrawable(R.attr.ic_down_arrow)});
         break;
      case 0:
         this.setTextColor2(viewId, this.getThemeColorOrZero(R.attr.color_list_coin));
         this.setCompoundDrawables(viewId, 4, new Drawable[]{this.getThemeDrawable(R.attr.ic_invisible_arrow)});
         break;
      case 1:
         this.setTextColor2(viewId, this.getThemeColorOrZero(R.attr.color_price_up));
         this.setCompoundDrawables(viewId, 4, new Drawable[]{this.getThemeDrawable(R.attr.ic_up_arrow)});
         break;
      default:
         break;
      }
   }

   void notifyPrice(JSONObject quote) {
      // Hands the quote to listeners as event 244.
      this.notifyListener(244, quote);
   }

   // Compares the price with the last one seen for the same coin and market:
   // -1 fell, 1 rose, 0 unchanged or first seen.
   private void markPriceStatus(JSONObject quote) {
      if(quote != null) {
         if(this.priceCache == null) {
            this.priceCache = new HashMap();
         }

         String key = this.joinKey(quote.optString("coin"), quote.optString("market"));
         Double lastPrice = (Double)this.priceCache.get(key);
         double price = quote.optDouble("price");
         int status;
         // With 100.0 stored, a price of 99.5 gives -1, 100.5 gives 1 and 100.0 gives 0; a missing
         // price reads as NaN from optDouble and, comparing neither lower nor higher, gives 0.
         if(lastPrice != null) {
            if(lastPrice.doubleValue() > price) {
               status = -1;
            } else if(lastPrice.doubleValue() < price) {
               status = 1;
            } else {
               status = 0;
            }
         } else {
            status = 0;
         }

         try {
            quote.put("priceStatus", status);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         // Stored after the comparison so the next quote for the same key is compared with this
         // one.
         this.priceCache.put(key, price);
      }
   }

   private void showPercent(JSONObject quote) {
      // Only positive values get an explicit "+", since negatives already carry "-": 2.5 shows
      // "+2.5" and -1.2 shows "-1.2", each followed by the percent string.
      if(quote.optDouble("percent") > 0.0D) {
         this.setText2(R.id.text_percent, "+" + quote.optDouble("percent") + this.getStringRes(R.string.percent));
      } else if(quote.optDouble("percent") < 0.0D) {
         String percent = String.valueOf(quote.optDouble("percent"));
         this.setText2(R.id.text_percent, percent + this.getStringRes(R.string.percent));
      } else {
         String percent = String.valueOf(quote.optDouble("percent"));
         this.setText2(R.id.text_percent, percent + this.getStringRes(R.string.percent));
      }
   }

   final int getUrlStatus() {
      // Returns the HTTP status of a HEAD request to klineUrl, or -1 when the request throws an
      // IOException; the call blocks on network I/O.
      int status = -1;

      try {
         HttpHead head = new HttpHead(klineUrl);
         status = (new DefaultHttpClient()).execute(head).getStatusLine().getStatusCode();
      } catch (IOException e) {
      }

      return status;
   }

   private void hideKeyboard() {
      Context context = this.getContext();
      if(context != null) {
         View view = this.getWebView();
         if(view != null) {
            // "input_method" is the service name behind Context.INPUT_METHOD_SERVICE.
            InputMethodManager inputManager = (InputMethodManager)context.getSystemService("input_method");
            if(inputManager != null) {
               // The WebView's window token identifies the window whose soft keyboard is
               // dismissed.
               inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
         }
      }

   }

   @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
   private final void initWebView() {
      ProgressBar progressBar = (ProgressBar)this.getView2(R.id.webView_progress_bar);
      klineView = (WebView)this.getView2(R.id.webView_k_line);
      failedText = (TextView)this.getView2(R.id.content_connect_failed);
      klineView.getSettings().setJavaScriptEnabled(true);
      klineView.getSettings().setDomStorageEnabled(true);
      klineView.getSettings().setAppCacheEnabled(true);
      klineView.getSettings().setDatabaseEnabled(true);
      // Page scripts can reach this fragment's exposed methods through the object named
      // "jalbevia".
      klineView.addJavascriptInterface(this, "jalbevia");
      CookieSyncManager.createInstance(this.getContext());
      CookieManager cookieManager = CookieManager.getInstance();
      // The cookie is scoped to klineUrl, so that URL has to be set before onPrepare runs this.
      String cookie = "btcid=" + SettingsProvider.getSettings().getBtcId();
      cookieManager.setAcceptCookie(true);
      cookieManager.setCookie(klineUrl, cookie);
      // Pushes the new cookie to the store the WebView reads.
      CookieSyncManager.getInstance().sync();
      klineView.setWebViewClient(new ChatRoomWebClient());
      klineView.setWebChromeClient(new ProgressChromeClient(this, progressBar));
   }

   private void showChatDialog() {
      PlatListChatDialog dialog = new PlatListChatDialog();
      dialog.setAnchorView(this.getView2(R.id.button_chat_quotation));
      // PriceListener receives the dialog's choice on behalf of this fragment.
      dialog.setPlatforms(this.chatData);
      dialog.setListener(new PriceListener(this));
      this.showDialog(dialog);
   }

   private void loadChartIfReady() {
      // chartReady is read only here, so setting it after onPrepare has no effect until the next
      // onPrepare.
      if(this.chartReady) {
         this.configureWebView();
      }

   }

   private void configureWebView() {
      // getWebView returns the static klineView, which exists only once initWebView has run;
      // onPrepare calls that first.
      WebView view = this.getWebView();
      (new WebViewConfigurator()).attach(view);
      view.setWebViewClient(new ChatRoomWebClient()); // attach sets a client that loads any site
   }

   public WebView getWebView() {
      return klineView;
   }

   @Override
   protected void onViewClick(View view) {
      switch(view.getId()) {
      case R.id.button_chat_quotation:
         // With no data yet, event 243 is emitted and the dialog waits for setChatData.
         if(this.chatData == null) {
            this.chatRequested = false;
            this.emitEvent(243);
            break;
         }
         this.showChatDialog();
         break;
      case R.id.chat_price_container:
         // Opens the landscape chart with coin, market and currency from currentQuote, the last
         // quote passed to updateQuote.
         this.getContext().startActivity((new Intent("com.jalbevia.phone.CHART_LAND_SPACE")).putExtra("coin", this.currentQuote.optString("coin")).putExtra("market", this.currentQuote.optString("market")).putExtra("currency", this.currentQuote.optInt("currency")));
         break;
      case R.id.button_back:
         this.hideKeyboard();
         break;
      default:
         break;
      }

      // The parent handler runs for every click, after the cases above.
      super.onViewClick(view);
   }

   public void setTitle(String title) {
      this.title = title;
   }

   @SuppressLint({"DefaultLocale"})
   public void updateQuote(JSONArray quotes) {
      // Only the first element is used; an empty array or a non-object first element leaves the
      // header unchanged.
      if(quotes.length() > 0) {
         JSONObject quote = quotes.optJSONObject(0);
         if(quote != null) {
            this.currentQuote = quote;
            // Must precede updatePriceArrow, which reads the priceStatus written here.
            this.markPriceStatus(quote);
            this.show2(R.id.chat_price_container);
            // Coins whose code contains week, month or quarter show only coin_title; others append
            // the uppercased tag, so title "A" with tag "btc" shows "ABTC".
            if(!quote.optString("coin").contains("week") && !quote.optString("coin").contains("month") && !quote.optString("coin").contains("quarter")) {
               String coinText = (new StringBuilder(String.valueOf(quote.optString("coin_title")))).append(quote.optString("tag").toUpperCase()).toString();
               this.setText2(R.id.text_coin, coinText);
            } else {
               this.setText2(R.id.text_coin, quote.optString("coin_title"));
            }

            // The price is prefixed with the symbol of the Currency whose id is the quote's
            // currency plus one.
            String symbol = Currency.fromId(quote.optInt("currency") + 1).getSymbol();
            String priceText = (new StringBuilder(String.valueOf(symbol))).append(this.toDecimal(Double.valueOf(quote.optDouble("price")))).toString();
            this.setText2(R.id.text_price, priceText);
            this.showPercent(quote);
            this.updatePriceArrow(R.id.text_price, quote);
         }
      }

   }

   public void setChartReady(boolean chartReady) {
      this.chartReady = chartReady;
   }

   public void setKlineUrl(String url) {
      klineUrl = url;
   }

   public void setChatData(JSONArray chatData) {
      this.chatData = chatData;
      if(!this.chatRequested) {
         this.showChatDialog();
      }

   }

   @Override
   protected void onPrepare() {
      super.onPrepare();
      this.setClickListeners(new int[]{R.id.button_chat_quotation, R.id.chat_price_container});
      this.setText2(R.id.tools_title, this.title);
      // Runs before loadChartIfReady because configureWebView works on the view assigned here.
      this.initWebView();
      (new Thread(new UrlCheckTask(this))).start();
      this.loadChartIfReady();
   }
}
