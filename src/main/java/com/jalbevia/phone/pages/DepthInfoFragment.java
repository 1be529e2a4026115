/*
 * Requests depth data for one coin and market. newInstance stores the pair in the arguments.
 * onPageReady reads them, loads once and registers depthListener with FloatWindowManager, and
 * onDestroy removes that listener. Each loadDepth must pass requestLock before posting, and each
 * request gets a new PriceUpdateCallback.
 */
package com.jalbevia.phone.pages;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DelegateFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class DepthInfoFragment extends BaseFragment {

    OneShotGate requestLock = new OneShotGate();
    private String coin = null;
    private String market = null;
    /**
     * 50 applies only to a request sent before onPageReady replaces it with the delegate count
     * setting.
     */
    private int depthSize = 50;
    /**
     * The same instance must reach addListener and removeListener, so it is created once per
     * fragment.
     */
    private CountdownListener depthListener = new AuthRefresher(this);

    public static DepthInfoFragment newInstance(String coin, String market) {
        DepthInfoFragment f = new DepthInfoFragment();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        args.putString("market", market);
        f.setArguments(args);
        return f;
    }

    final void loadDepth() {
        if (requestLock.tryAcquire()) {
            PushIdBinder.post("http://api.marketdata.example/direct/android/depthinfo.php",
                    RequestParams
                            .userParams()
                            .add("coin", coin)
                            .add("market", market)
                            .add("size", depthSize),
                    new PriceUpdateCallback(this));
        }
    }

    @Override
    public void onPageEvent(int event, Object args) {
        // The base class sees the event first; event 128 then starts a depth request.
        super.onPageEvent(event, args);

        switch (event) {
            case 128:
                loadDepth();
                break;
        }
    }

    protected void onPageReady(DelegateFragment page) {
        coin = getArguments().getString("coin");
        market = getArguments().getString("market");
        page.setCoinType(coin);
        // The setting is read each time the page becomes ready, so a changed count takes effect on
        // the next ready cycle.
        depthSize = SettingsProvider.getSettings().getDelegateCount();
        loadDepth();
        FloatWindowManager.addListener(depthListener);
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((DelegateFragment) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_delegate_info;
    }

    @Override
    protected Class getPageClass() {
        return DelegateFragment.class;
    }

    @Override
    public final void onDestroy() {
        FloatWindowManager.removeListener(depthListener);
        super.onDestroy();
    }
}
