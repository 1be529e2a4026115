/*
 * Loads custom ticker quotes for a quotation page and tells an optional LoadCallback when a load
 * starts or ends. Requests go through the loader gate, so a load started while another is
 * outstanding does nothing, and DetailCallback is the single handler for every response. The first
 * refreshOnce call triggers a load, and event 128 loads again. Settings are watched from page
 * readiness until onDestroy to track the root_nav value, which decides whether startCountdown
 * starts the float window timer.
 */
package com.jalbevia.phone.pages;

import android.content.SharedPreferences;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.QuotationFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.callback.LoadCallback;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.MarketCoinConfig;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class AtcPriceFragment extends BaseFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
{

    private LoadCallback listener;
    /**
     * Sent as the request type unless the "atc" platform has hidden entries; it can be changed
     * through setType.
     */
    private int type = 4;
    OneShotGate loader = new OneShotGate();
    private boolean firstLoad = true;
    /**
     * Starts true and changes only when a root_nav change is reported; the value stored before
     * registration is never read.
     */
    private boolean navEnabled = true;

    private final JsonObjectResponseHandler callback = new DetailCallback(this);

    private void loadTickers()
    {

        if(!loader.tryAcquire())
            return;

        // The start notice goes out only after the gate is taken, so a skipped load does not
        // report a start.
        notifyLoadStart();
        // With hidden platforms, the request uses type 5 and adds the coin value string and lct =
        // 1, ignoring the type field.
        if(!MarketCoinConfig.hasHiddenPlatforms("atc")){
            PushIdBinder.post("http://api.coinquote.example/direct/android/getcustomtickers.php", RequestParams.userLanParams()
                    .add("type", Integer.valueOf(type)), callback);
        }else{
            PushIdBinder.post("http://api.coinquote.example/direct/android/getcustomtickers.php", RequestParams.userLanParams()
                    .add("type", Integer.valueOf(5))
                    .add("str", MarketCoinConfig.getCoinValue("atc"))
                    .add("lct", "1")
                    , callback);
        }
    }

    final void notifyLoadEnd()
    {
        if(listener != null)
            listener.onLoadEnd();
    }

    private void notifyLoadStart()
    {
        if(listener != null)
            listener.onLoadStart();
    }

    final void startCountdown()
    {
        if(navEnabled){
            FloatWindowManager.start();
        }
    }

    public void refreshOnce()
    {
        ((QuotationFragment)getPage()).showViews();
        // The views are shown on every call, but tickers load only the first time; later loads
        // come through event 128.
        if(firstLoad)
        {
            loadTickers();
            firstLoad = false;
        }
    }

    @Override
    public void onPageEvent(int event, Object data)
    {
        super.onPageEvent(event, data);

        switch (event) {
            case 128:
                loadTickers();
                break;

        }
    }

    public void setListener(LoadCallback loadcallback)
    {
        // A null argument is ignored and the current listener is kept.
        if(loadcallback != null)
            listener = loadcallback;
    }


    protected void registerPrefs(QuotationFragment quotationfragment)
    {
        SettingsProvider.getSettings().registerListener(this);
    }

    @Override
    protected void onPageReady(Page page)
    {
        registerPrefs((QuotationFragment)page);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_atc_price;
    }

    public void setType(int i)
    {
        type = i;
    }

    @Override
    protected Class getPageClass()
    {
        return QuotationFragment.class;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key)
    {
        if(!key.equals("root_nav"))
            return;

        int nav = SettingsProvider.getSettings().getRootNav();
        // A root_nav of 0 enables the countdown; any other value disables it.
        if(nav == 0) {
            navEnabled = true;
        } else {
            navEnabled = false;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        SettingsProvider.getSettings().unregisterListener(this);
        super.onDestroy();
    }
}
