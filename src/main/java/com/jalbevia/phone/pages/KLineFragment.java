package com.jalbevia.phone.pages;

import android.content.Intent;
import android.os.Bundle;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ChartPage;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.RequestParams;
import com.tordaza.page.BaseFragment;
import com.tordaza.page.Page;

public class KLineFragment extends BaseFragment {

    private KLineRefreshListener refreshListener = null;
    private String coin = null;
    private String market = null;
    private int currency;

    boolean paused = false;
    private KLineCallback callback = null;

    public KLineFragment() {
        currency = Currency.CNY.getId();
    }

    public static KLineFragment newInstance(String coin, String market, int currency) {
        KLineFragment f = new KLineFragment();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        args.putString("market", market);
        args.putInt("currency", currency);
        f.g(args);
        return f;
    }

    final void loadHistory() {
        int type = SettingsProvider.getSettings().getKLineType();
        String unit = (currency == 2 ? "usd" : "cny");
        long last = ((ChartPage) getPage()).onDataChanged().getLastDate();

        // Too little cached data: drop it and fetch the whole history
        if (((ChartPage) getPage()).onDataChanged().getDataLength() < 100) {
            ((ChartPage) getPage()).onDataChanged().clear();
            last = -1;
        }

        HttpExecutor.getAsync("http://www.marketdata.example/direct/history",
                new RequestParams()
                        .add("symbol", market + coin + unit)
                        .add("type", (type == -1) ? 0 : type)
                        .add("limit", 500)
                        .add("since", last == -1 ? "" : (last / 1000)),
                new KLineHistoryCallback(this, type));
    }

    @Override
    public void onPageEvent(int event, Object args) {
        super.onPageEvent(event, args);

        switch (event) {
            case 194:
                loadHistory();
                break;
            case 208:
                Intent intent = new Intent("com.jalbevia.phone.ACTION_LANDSPACE_K_LINE");
                String url = "http://k.marketdata.example/" + coin + '_' + market + ".html";
                intent.putExtra("url", url);
                a(intent);
                break;
        }
    }

    protected void onPageReady(ChartPage page) {
        super.onPageReady(page);

        if (refreshListener == null) {
            refreshListener = new KLineRefreshListener(this);
        }

        FloatWindowManager.showFloatWindowWith(refreshListener);

        coin = j().getString("coin");
        market = j().getString("market");
        currency = j().getInt("currency");
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((ChartPage) page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_chart_portrait;
    }

    @Override
    protected Class getPageClass() {
        return ChartPage.class;
    }

    @Override
    public void h() {
        paused = true;
        FloatWindowManager.hideFloatWindowWith(refreshListener);
        super.h();
    }

    @Override
    public void u() {
        super.u();
        ((ChartPage) getPage()).setup(coin, market, currency);
        loadHistory();
        paused = false;
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void w() {
        super.w();
    }
}
