/*
 * Hosts the quotation tabs page and routes its events: market-list loads (160 after a login check,
 * 233 without one), an exchange-rate request (245), a drag tip dialog (234) and stopping the float
 * window (194). loadQuotes records the event id, and only when the loader gate is free it opens
 * sub page 2 and fetches the market list. onSuccess sends the result to the tabs under that id and
 * onError just closes the sub page; both release the gate. The float-window and settings listeners
 * run from bindView until onDestroy, and the connectivity receiver from onResume until onPause.
 */
package com.jalbevia.phone.pages;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.QuotationTabsFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.exchangerate.DragTipDialog;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.MarketListFetcher;
import com.jalbevia.phone.util.MarketListListener;
import com.jalbevia.phone.util.LoginGuard;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.page.Page;
import com.tordaza.task.ListenerTask;

import org.json.JSONArray;

public class QuotationPage extends ListenerTask
        implements SharedPreferences.OnSharedPreferenceChangeListener, MarketListListener {
    /**
     * Set before the gate check, so a 233 call made while a 160 load runs makes that load's result
     * arrive as event 233.
     */
    private int pendingType;
    private BroadcastReceiver networkReceiver =
            new ConnectivityReceiver(this);
    private final CountdownListener quoteListener = new QuotationListener(this);
    private JsonObjectResponseHandler quoteCallback = new QuotationCallback(this);
    private OneShotGate loader = new OneShotGate();

    /**
     * Returns false when there is no active network; the "connectivity" service name is
     * Context.CONNECTIVITY_SERVICE.
     */
    final boolean isWifi() {
        NetworkInfo nwk =
                ((ConnectivityManager) this.getActivity()
                        .getSystemService("connectivity")).getActiveNetworkInfo();
        if (nwk != null && nwk.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    private void loadQuotes(int eventId) {
        this.pendingType = eventId;
        // A call made while a load holds the gate opens nothing and fetches nothing.
        if (this.loader.tryAcquire()) {
            ((QuotationTabsFragment) this.getPage()).openSubPage(2);
            if (eventId == 160) {
                MarketListFetcher.fetchMarketList(this, this);
            } else {
                MarketListFetcher.fetchMarketList(this, this);
            }
        }
    }

    @Override
    public void onError() {
        if (this.isActive()) {
            ((QuotationTabsFragment) this.getPage()).hideSubPage();
        }

        this.loader.release();
    }

    @Override
    public void onPageEvent(int id, Object result) {
        super.onPageEvent(id, result);
        switch (id) {
            case 35:
                ((QuotationTabsFragment) this.getPage()).onEvent(35, null);
                break;
            case 160: {
                if (LoginGuard.requireLogin(this)) {
                    this.loadQuotes(160);
                }
                break;
            }
            case 194: {

                FloatWindowManager.stop();
                break;
            }
            case 233: {
                this.loadQuotes(233);
                break;
            }
            case 234:
                DragTipDialog dialog = new DragTipDialog();
                dialog.show(getChildFragmentManager(), null);
                break;
            // This request bypasses the gate; its reply goes to QuotationCallback, not to
            // onSuccess.
            case 245: {

                ((QuotationTabsFragment) this.getPage()).openSubPage(2);
                PushIdBinder.post("http://api.quotes.example/tool/rate", null, this.quoteCallback);
                break;
            }

        }
    }

    protected void bindView(QuotationTabsFragment page) {
        // Retaining the instance keeps pendingType and the loader across configuration changes.
        this.setRetainInstance(true);
        FloatWindowManager.addListener(this.quoteListener);
        SettingsProvider.getSettings().registerListener(this);
        this.notifyCallback();
    }


    @Override
    protected void onPageReady(Page page) {
        bindView((QuotationTabsFragment) page);
    }


    @Override
    public void onSuccess(JSONArray result) {
        if (this.isActive()) {

            ((QuotationTabsFragment) this.getPage()).hideSubPage();
            ((QuotationTabsFragment) this.getPage()).onEvent(this.pendingType, result);
        }

        this.loader.release();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_quotation;
    }

    @Override
    protected Class getPageClass() {
        return QuotationTabsFragment.class;
    }

    /**
     * Restarts the float window only when root_nav becomes 0, the refresh time is not -1 and the
     * window has finished.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String key) {
        if (key.equals("root_nav")) {
            if (SettingsProvider.getSettings().getRootNav() == 0) {
                if (SettingsProvider.getSettings().getRefreshTime() != -1) {
                    if (FloatWindowManager.isFinished()) {
                        FloatWindowManager.start();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // A finished float window is stopped on each resume.
        if (FloatWindowManager.isFinished()) {
            FloatWindowManager.stop();
        }
        IntentFilter intentFilter =
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on every resume and paired with the unregister in onPause, so each resume
        // needs a matching pause.
        this.getActivity().registerReceiver(this.networkReceiver, intentFilter);

        super.onResume();
    }

    @Override
    public void onPause() {
        this.getActivity().unregisterReceiver(this.networkReceiver);

        super.onPause();
    }

    /**
     * Removes the listener before stopping, so the stop does not reach this page's listener.
     */
    @Override
    public void onDestroy() {
        FloatWindowManager.removeListener(this.quoteListener);
        FloatWindowManager.stop();
        SettingsProvider.getSettings().unregisterListener(this);

        super.onDestroy();
    }
}
