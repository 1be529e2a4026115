/*
 * Shows market depth for one coin and market in a chart page, posting a depth request whose size
 * comes from a stored setting. Arguments from newInstance supply the coin, market and currency.
 * Coin and market are read when the page becomes ready, and a refresh listener is added to
 * FloatWindowManager at that point and removed again in onDestroy. Each load takes the loader gate
 * and builds a new DepthCallback, which releases the gate once the reply is handled. The chart's
 * web view timers follow the fragment's resume and pause.
 */
package com.jalbevia.phone.pages;

import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.DepthChartFragment;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.CountdownListener;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class DepthFragment extends BaseFragment
{

    /**
     * Held from the post until DepthCallback releases it on failure or success.
     */
    OneShotGate loader = new OneShotGate();
    private String coin = null;
    private String market = null;
    private int currency;
    private int depthSize;
    private CountdownListener refreshListener ;

    public DepthFragment()
    {
        currency = Currency.CNY.getId();
        // Default only; loadDepth replaces it with the stored delegate count on each call.
        depthSize = 50;
        refreshListener= new DepthRefreshListener(this);
    }

    public static DepthFragment newInstance(String coin, String market, int currency)
    {
        DepthFragment depthFragment = new DepthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coin", coin);
        bundle.putString("market", market);
        bundle.putInt("currency", currency);
        depthFragment.setArguments(bundle);
        return depthFragment;
    }

    public void loadDepth()
    {
        // Read before the gate check, so the field updates even when the request is skipped.
        depthSize = SettingsProvider.getSettings().getDelegateCount();
        if(!loader.tryAcquire())
            return;

        // coin and market stay null until initArgs runs, so loads are expected only after the page
        // is ready.
        PushIdBinder.post("http://api.coinquote.example/direct/android/depthinfo.php", RequestParams.userParams().add("coin", coin).add("market", market)
                .add("size", Integer.valueOf(depthSize)), new DepthCallback(this));
    }


    protected void initArgs(DepthChartFragment depthchartfragment)
    {
        coin = getArguments().getString("coin");
        market = getArguments().getString("market");
        FloatWindowManager.addListener(refreshListener);
    }


    @Override
    protected void onPageReady(Page page)
    {
        initArgs((DepthChartFragment)page);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.page_depth_data;
    }

    @Override
    protected Class getPageClass()
    {
        return DepthChartFragment.class;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        // Any currency id other than CNY's is shown as "usd".
        currency = getArguments().getInt("currency");
        ((DepthChartFragment)getPage()).setCurrency(currency != Currency.CNY.getId() ? "usd" : "cny");
        super.onActivityCreated(bundle);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((DepthChartFragment)getPage()).getWebView().resumeTimers();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ((DepthChartFragment)getPage()).getWebView().pauseTimers();
    }

    @Override
    public final void onDestroy()
    {
        FloatWindowManager.removeListener(refreshListener);
        super.onDestroy();
    }

}
