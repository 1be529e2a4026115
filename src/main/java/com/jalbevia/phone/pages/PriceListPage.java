/*
 * Loads one market type's quote list and shows it in a QuoteListFragment page. refreshData picks
 * the request from type: types 2 and 3 pass the loader gate first, then post to the tickers
 * endpoint, using type 5 and the coin value for symbols with hidden platforms. Type 1 posts its
 * own type without the gate, and any other type hands the refresh to refreshCallback. Replies go
 * through PriceListCallback into showPriceData or onHidden. Those methods, onError and onSuccess
 * release the gate. Settings changes to userid, refreshTime and root_nav are watched from bindView
 * until onDestroy.
 */
package com.jalbevia.phone.pages;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.QuoteListFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.callback.LoadCallback;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.MarketCoinConfig;
import com.jalbevia.phone.util.MarketListFetcher;
import com.jalbevia.phone.util.MarketListListener;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

import org.json.JSONArray;

public class PriceListPage extends BaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, MarketListListener {
    private RefreshCallback refreshCallback;
    private LoadCallback loadingHandler;
    /**
     * Default 4 is none of 1, 2 or 3, so refreshData for it only calls refreshCallback, and does
     * nothing if none was set.
     */
    int type = 4;
    /**
     * Only refreshData's type 2 and 3 path acquires this gate; release happens in showPriceData,
     * onHidden, onError, onSuccess and in PriceListCallback.
     */
    OneShotGate loader = new OneShotGate();
    /**
     * Chooses between the plain and the hidden-platform request in refreshData; setSymbol also
     * passes it to the page as the order key.
     */
    private String symbol = "btc";
    private boolean firstLoad = true;
    /**
     * Last "data" array written by PriceListCallback; null until a reply arrives.
     */
    JSONArray priceData = null;
    /**
     * Mirrors the root_nav setting (true when getRootNav is 0) and gates FloatWindowManager.start
     * after a load; it stays true until that setting changes.
     */
    private boolean rootNav = true;
    private CountdownListener refreshListener = new AccountRefreshListener(this);

    /**
     * One handler serves both posts, so replies from either request are treated the same way.
     */
    private final JsonObjectMappingHandler priceCallback = new PriceListCallback(this);

    /**
     * Sends the page's own type and does not touch the loader gate.
     */
    private void fetchCustomTickers() {
        startLoading();
        PushIdBinder.post("http://api.quotes.example/direct/android/getcustomtickers.php",
                RequestParams.userLanParams().add("type", Integer.valueOf(this.type)),
                this.priceCallback);
    }

    private void stopLoading() {
        if (loadingHandler != null) {
            loadingHandler.onLoadEnd();
        }
    }

    private void startLoading() {
        if (loadingHandler != null) {
            loadingHandler.onLoadStart();
        }
    }

    /**
     * firstLoad makes only the first visit fetch; later loads come from refreshData callers such
     * as the settings listener.
     */
    public void onVisible() {
        this.showView();
        if (this.firstLoad) {
            refreshData();
            this.firstLoad = false;
        }
    }

    public void showView() {

        ((QuoteListFragment) this.getPage()).showCachedItems();
    }

    /**
     * Ends a load that produced no list: it stops the spinner, restarts the float window under the
     * same conditions as showPriceData, shows the empty-list tip and frees the gate.
     */
    public void onHidden() {
        ((QuoteListFragment) this.getPage()).stopRefresh();
        this.stopLoading();
        if (SettingsProvider.getSettings().getRefreshTime() != -1 && this.rootNav) {
            FloatWindowManager.start();
        }

        ((QuoteListFragment) this.getPage()).showProgressTip();
        this.loader.release();
    }

    /**
     * The tip reflects the cached list before the new request goes out; while priceData is null
     * the tip is left unchanged.
     */
    public void refreshData() {
        if (this.priceData != null) {
            if (this.priceData.length() > 0) {

                ((QuoteListFragment) this.getPage()).hideProgressTip();
            } else {
                ((QuoteListFragment) this.getPage()).showProgressTip();
            }
        }

        if (type == 2 || type == 3) {

            // A load still holding the gate makes this call return without a request or spinner.
            if (!this.loader.tryAcquire()) {
                return;
            }


            this.startLoading();
            // In this branch the page's own type is not sent; the request carries type 5 and the
            // symbol's coin value as str.
            if (MarketCoinConfig.hasHiddenPlatforms(this.symbol)) {
                PushIdBinder.post("http://api.quotes.example/direct/android/getcustomtickers.php",
                        RequestParams.userLanParams()
                                .add("type", Integer.valueOf(5))
                                .add("str", MarketCoinConfig.getCoinValue(this.symbol)),
                        this.priceCallback);
            } else {
                this.fetchCustomTickers();
            }
        } else if (type == 1) {

            this.fetchCustomTickers();
        } else if (this.refreshCallback != null) {
            this.refreshCallback.onRefreshRequested();
        }
    }

    @Override
    public void onError() {
        if (this.isActive()) {
            ((QuoteListFragment) this.getPage()).hideSubPage();
        }

        this.loader.release();
    }

    @Override
    public void onPageEvent(int id, Object result) {
        super.onPageEvent(id, result);
        switch (id) {
            case 128: {

                FloatWindowManager.stop();
                break;
            }
            case 160: {
                // The page listens for its own market list, so the reply lands in onSuccess or
                // onError below; those release the gate even though this path never acquired it.
                if (LoginGuard.requireLogin(this)) {

                    ((QuoteListFragment) this.getPage()).openSubPage(2);
                    MarketListFetcher.fetchAnonymousMarketList(this, this);
                }
                break;
            }
            case 176: {
                if (LoginGuard.requireLogin(this))
                    ((QuoteListFragment) this.getPage()).onEvent(176, Boolean.valueOf(true));
                break;
            }


            // The result must be a Bundle or the cast throws ClassCastException; the slide
            // animation is applied after the activity starts.
            case 252: {
                Context context = this.getActivity();
                Intent intent = new Intent("com.jalbevia.phone.PRICE_DETAILS_ACTIVITY");
                intent.putExtras((Bundle) result);
                context.startActivity(intent);
                this.getActivity()
                        .overridePendingTransition(R.anim.slide_in_t_left, R.anim.slide_out_t_left);
            }

        }
    }


    /**
     * A null argument is ignored, so a callback once set cannot be cleared through this setter.
     */
    public void setRefreshCallback(RefreshCallback refresh) {
        if (refresh != null) {
            this.refreshCallback = refresh;
        }
    }

    public void setLoadingHandler(LoadCallback handler) {
        if (handler != null) {
            this.loadingHandler = handler;
        }
    }

    /**
     * Registers the float-window and settings listeners that onDestroy removes; a type 1 page with
     * no user id shows its add button.
     */
    protected void bindView(QuoteListFragment page) {
        FloatWindowManager.addListener(this.refreshListener);
        if (type == 1) {
            if (SettingsProvider.getSettings().getUserid() == null)
                ((QuoteListFragment) this.getPage()).showAddButton();

        }
        SettingsProvider.getSettings().registerListener(this);
    }

    @Override
    protected void onPageReady(Page page) {
        bindView((QuoteListFragment) page);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        ((QuoteListFragment) this.getPage()).setOrderKey(symbol);
    }

    /**
     * Forwards the market list to the page as event 160 and closes the sub page opened for event
     * 160.
     */
    @Override
    public void onSuccess(JSONArray result) {
        if (this.isActive()) {
            ((QuoteListFragment) this.getPage()).onEvent(160, result);
            ((QuoteListFragment) this.getPage()).hideSubPage();
        }

        this.loader.release();
    }

    public void setRefreshing(boolean isRefreshing) {
        ((QuoteListFragment) this.getPage()).setCurrencyMode(isRefreshing);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_price_list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: an empty array of length 0 shows the progress tip, and on an active type 1 page the
     * add button. A non-empty one hides both.
     */
    public void showPriceData(JSONArray result) {
        this.stopLoading();
        ((QuoteListFragment) this.getPage()).applyQuotes(result);
        if (result != null && result.length() > 0) {
            ((QuoteListFragment) this.getPage()).hideProgressTip();
        } else {
            ((QuoteListFragment) this.getPage()).showProgressTip();
        }
        if (this.isActive()) {
            if (SettingsProvider.getSettings().getRefreshTime() != -1) {
                if (this.rootNav)
                    FloatWindowManager.start();
            }
            if (this.type == 1) {
                if (result != null && result.length() != 0) {
                    ((QuoteListFragment) this.getPage()).hideAddButton();
                } else {
                    ((QuoteListFragment) this.getPage()).showAddButton();
                }
            }
        }

        this.loader.release();
    }

    @Override
    protected Class getPageClass() {
        return QuoteListFragment.class;
    }

    public void setCompact(boolean compactMode) {
        ((QuoteListFragment) this.getPage()).setUppercaseSymbol(compactMode);
    }

    @Override
    public void onDestroyView() {
        ((QuoteListFragment) this.getPage()).clearDisplayedItems();
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        if (key.equals("userid") && type == 1) {
            if (this.isActive())
                this.refreshData();
        }
        // A refresh-time change stops the float window; the next showPriceData or onHidden
        // restarts it if the new time is not -1.
        if (key.equals("refreshTime")) {
            FloatWindowManager.stop();
        }
        // 0 means true and any other value false.
        if (key.equals("root_nav")) {
            if (SettingsProvider.getSettings().getRootNav() == 0) {
                rootNav = true;
            } else {
                rootNav = false;
            }
        }
    }

    /**
     * Undoes bindView's registrations before the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        FloatWindowManager.removeListener(this.refreshListener);
        SettingsProvider.getSettings().unregisterListener(this);
        super.onDestroy();
    }


}
