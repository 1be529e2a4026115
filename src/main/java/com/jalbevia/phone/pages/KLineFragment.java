/*
 * Shows a price chart for a coin, market and currency. onPageReady copies the arguments from
 * newInstance into fields. onResume sets up the ChartPage and loads history. KLineHistoryCallback
 * feeds bars back unless the view is gone or the chart type has changed. The paused flag, which
 * the callback reads, is set in onDestroyView and cleared in onResume.
 */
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
        // Default currency until onPageReady reads the currency argument.
        currency = Currency.CNY.getId();
    }

    public static KLineFragment newInstance(String coin, String market, int currency) {
        KLineFragment f = new KLineFragment();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        args.putString("market", market);
        args.putInt("currency", currency);
        f.setArguments(args);
        return f;
    }

    final void loadHistory() {
        int type = SettingsProvider.getSettings().getChartTimeType();
        // Currency id 2 selects usd and every other id selects cny.
        String unit = (currency == 2 ? "usd" : "cny");
        long last = ((ChartPage) getPage()).getChart().getLastDate();

        // Too little cached data: drop it and fetch the whole history
        if (((ChartPage) getPage()).getChart().getDataLength() < 100) {
            ((ChartPage) getPage()).getChart().resetSeries();
            last = -1;
        }

        // Example: market "m", coin "c" and currency 2 give symbol "mcusd". A chart type of -1 is
        // sent as 0, and a last date of 120000 ms is sent as since 120.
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
                // The landscape view receives an address built from coin, an underscore, then
                // market.
                String url = "http://k.marketdata.example/" + coin + '_' + market + ".html";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    protected void onPageReady(ChartPage page) {
        super.onPageReady(page);

        // Kept across view recreations, so removeListener in onDestroyView and a later addListener
        // use the same instance.
        if (refreshListener == null) {
            refreshListener = new KLineRefreshListener(this);
        }

        FloatWindowManager.addListener(refreshListener);

        coin = getArguments().getString("coin");
        market = getArguments().getString("market");
        currency = getArguments().getInt("currency");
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
    public void onDestroyView() {
        // paused is set before the listener is removed, so a history response still in flight
        // skips updating the destroyed view.
        paused = true;
        FloatWindowManager.removeListener(refreshListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Setup runs before loadHistory because loadHistory reads the chart's last date and data
        // length.
        super.onResume();
        ((ChartPage) getPage()).setup(coin, market, currency);
        loadHistory();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
