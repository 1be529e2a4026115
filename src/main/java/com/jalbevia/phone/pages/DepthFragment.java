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

    OneShotGate loader = new OneShotGate();
    private String coin = null;
    private String market = null;
    private int currency;
    private int depthSize;
    private CountdownListener refreshListener ;

    public DepthFragment()
    {
        currency = Currency.CNY.getId();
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
        depthFragment.g(bundle);
        return depthFragment;
    }

    public void loadDepth()
    {
        depthSize = SettingsProvider.getSettings().getDepthSize();
        if(!loader.tryAcquire())
            return;

        PushIdBinder.bindPushId("http://api.coinquote.example/direct/android/depthinfo.php", RequestParams.userParams().add("coin", coin).add("market", market)
                .add("size", Integer.valueOf(depthSize)), new DepthCallback(this));
    }


    protected void initArgs(DepthChartFragment depthchartfragment)
    {
        coin = j().getString("coin");
        market = j().getString("market");
        FloatWindowManager.showFloatWindowWith(refreshListener);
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
    public void d(Bundle bundle)
    {
        currency = j().getInt("currency");
        ((DepthChartFragment)getPage()).setCurrency(currency != Currency.CNY.getId() ? "usd" : "cny");
        super.d(bundle);
    }

    @Override
    public void u()
    {
        super.u();
        ((DepthChartFragment)getPage()).onDataChanged().resumeTimers();
    }

    @Override
    public void v()
    {
        super.v();
        ((DepthChartFragment)getPage()).onDataChanged().pauseTimers();
    }

    @Override
    public final void w()
    {
        FloatWindowManager.hideFloatWindowWith(refreshListener);
        super.w();
    }

}
