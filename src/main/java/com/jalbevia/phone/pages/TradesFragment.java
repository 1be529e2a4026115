/*
 * Shows trade data for one coin and market. newInstance stores the pair as arguments. onPageReady
 * reads them, sends the first request and registers tradesListener with FloatWindowManager, and
 * onDestroy unregisters it. Requests go through requestLock, each with a new TradesCallback.
 */
package com.jalbevia.phone.pages;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DealsFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class TradesFragment extends BaseFragment {

    OneShotGate requestLock = new OneShotGate();
    private String coin = null;
    private String market = null;
    /**
     * Created once per fragment, so the instance removed in onDestroy is the one added in
     * onPageReady.
     */
    private CountdownListener tradesListener = new TradesRefreshListener(this);

    public static TradesFragment newInstance(String coin, String market) {
        TradesFragment f = new TradesFragment();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        args.putString("market", market);
        f.setArguments(args);
        return f;
    }

    final void loadTrades() {
        if (requestLock.tryAcquire()) {
            PushIdBinder.post("http://api.marketdata.example/direct/android/gettrades.php",
                    RequestParams
                            .userParams()
                            .add("coin", coin)
                            .add("market", market),
                    new TradesCallback(this));
        }
    }

    @Override
    public void onPageEvent(int event, Object args) {
        // Event 128 reloads trades after the base class has handled the event.
        super.onPageEvent(event, args);

        switch (event) {
            case 128:
                loadTrades();
                break;
        }
    }

    protected void onPageReady(DealsFragment page) {
        // coin and market are set only here, so a loadTrades triggered before the page is ready
        // sends null for both.
        coin = getArguments().getString("coin");
        market = getArguments().getString("market");
        page.setMarket(coin);
        loadTrades();
        FloatWindowManager.addListener(tradesListener);
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((DealsFragment) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_deal;
    }

    @Override
    protected Class getPageClass() {
        return DealsFragment.class;
    }

    @Override
    public void onDestroy() {
        FloatWindowManager.removeListener(tradesListener);
        super.onDestroy();
    }

}
