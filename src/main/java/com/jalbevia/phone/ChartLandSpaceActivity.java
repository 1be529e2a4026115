/*
 * Shows a full-screen, landscape-locked candlestick chart for one coin and market, hosted in a
 * ChartFragment page. onCreate reads the coin, market and currency from the launching intent, and
 * they are handed to the chart once the page is ready. Page events either finish the screen,
 * relaunch it with the same extras, or fetch more history. A refresh task is posted to the handler
 * on every resume and removed on every pause, and the paused flag tracks that state.
 */
package com.jalbevia.phone;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import app.theme.ThemeManager;

import com.jalbevia.phone.chart.ChartFragment;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.settings.SettingsProvider;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.RequestParams;
import com.tordaza.page.BaseActivity;
import com.tordaza.page.Page;

public class ChartLandSpaceActivity extends BaseActivity {

    /**
     * Read from the intent extras in onCreate; market and coin are joined, in that order, to build
     * the request symbol.
     */
    private String coin, market;
    private int currency;
    Handler handler = new Handler();
    boolean paused = false;
    Runnable refreshTask = new ChartRefreshRunnable(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chart_land_space;
    }

    @Override
    public void onPageEvent(int type, Object data) {
        super.onPageEvent(type, data);
        switch (type) {
            // Finishes and starts a new instance through the chart action with the same coin,
            // market and currency, so the screen is rebuilt with unchanged extras.
            case 194:
                finish();
                startActivity(new Intent("com.jalbevia.phone.CHART_LAND_SPACE")
                        .putExtra("coin", coin)
                        .putExtra("market", market)
                        .putExtra("currency", currency));
                return;
            case 48:
                finish();
                return;
            case 251:
                loadHistoryIncremental();
                return;
        }
    }

    @Override
    protected Class getPageClass() {
        return ChartFragment.class;
    }

    /**
     * Reached through the Page overload below; the chart is initialised with the coin and market
     * read in onCreate.
     */
    protected void onPageReady(ChartFragment page) {
        super.onPageReady(page);
        page.initChart(coin, market);
    }

    @Override
    protected void onPageReady(Page page) {
        onPageReady((ChartFragment) page);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // Fullscreen, no-title and the theme are applied before super.onCreate, so they are in
        // place before the base class builds the content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 0：日间主题，1：夜间主题，其余取当前主题
        setTheme(SettingsProvider.getSettings().getChartColorType() == 0 ? R.style.Theme_App_Light
                : (SettingsProvider.getSettings().getChartColorType() == 1 ? R.style.Theme_App_Dark
                : ThemeManager.getCurrentThemeId(this)));
        if (getIntent() != null) {
            coin = getIntent().getStringExtra("coin");
            market = getIntent().getStringExtra("market");
            // Falls back to the CNY id when no currency extra is present; any value other than 2
            // later selects the cny suffix.
            currency = getIntent().getIntExtra("currency", Currency.CNY.getId());
        }
        super.onCreate(arg0);
    }

    @Override
    public void onPause() {
        paused = true;
        // Removing the pending task stops chart refreshes while the screen is hidden; onResume
        // posts it again.
        handler.removeCallbacks(refreshTask);
        super.onPause();
        MobclickAgent.onPageEnd("PriceDetailDialogFragment");
    }

    @Override
    protected void onResume() {
        // Landscape is requested again on each resume, in case the orientation changed while the
        // screen was away.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
        paused = false;
        // Posted with no delay, so a refresh starts as soon as the screen returns.
        handler.post(refreshTask);
    }

    // 加载K线历史数据，已有数据不足100条时重新全量加载
    final void loadHistory() {
        int klineType = SettingsProvider.getSettings().getChartTimeType();
        // Only currency id 2 maps to usd; e.g. market "x", coin "y" and currency 2 give the symbol
        // "xyusd".
        String tag = currency == 2 ? "usd" : "cny";
        long since = ((ChartFragment) getPage()).getChart().getLastDate();
        // With fewer than 100 points loaded, the series is cleared and since becomes -1. An empty
        // since is then sent, so a fresh batch of up to 500 is requested instead of an increment.
        if (((ChartFragment) getPage()).getChart().getDataLength() < 100) {
            ((ChartFragment) getPage()).getChart().resetSeries();
            since = -1;
        }
        // A chart type of -1 is sent as 0. since is divided by 1000 with integer division, e.g.
        // 1700000123456 becomes 1700000123.
        HttpExecutor.getAsync("http://www.coinquotes.example/direct/history",
                new RequestParams().add("symbol", market + coin + tag)
                        .add("type", klineType == -1 ? 0 : klineType).add("limit", 500)
                        .add("since", since == -1 ? "" : since / 1000),
                new KlinePollCallback(this, klineType));
    }

    // 增量加载k线数据
    private void loadHistoryIncremental() {
        int klineType = SettingsProvider.getSettings().getChartTimeType();
        String tag = currency == 2 ? "usd" : "cny";
        long since = ((ChartFragment) getPage()).getChart().getLastDate();
        // Unlike loadHistory, this never clears the series and always continues from the chart's
        // last date; the results go to KlineLoadCallback.
        HttpExecutor.getAsync("http://www.coinquotes.example/direct/history",
                new RequestParams().add("symbol", market + coin + tag)
                        .add("type", klineType == -1 ? 0 : klineType).add("limit", 500)
                        .add("since", since == -1 ? "" : since / 1000),
                new KlineLoadCallback(this, klineType));
    }

}
