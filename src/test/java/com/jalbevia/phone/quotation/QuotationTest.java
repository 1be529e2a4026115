package com.jalbevia.phone.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.PriceDetailActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.floatwindow.FloatWindowManager;
import com.jalbevia.phone.pages.QuotationPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.mobeta.android.dslv.DragSortListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    /** Hosts the quotation tab as the main screen does. */
    public static class Host extends FragmentActivity {
        final QuotationPage tab = new QuotationPage();

        @Override
        protected void onCreate(Bundle state) {
            setTheme(app.theme.ThemeManager.getCurrentThemeId(this));
            super.onCreate(state);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.page_title);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().add(R.id.page_title, tab).commit();
        }
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // PrefStore keeps an opened SharedPreferences until it goes unused for two 2 s sweeps; let the previous test's go
        Thread.sleep(4500);
        // the app-wide refresh countdown outlives the app of an earlier test, but not its pending tick: restart it
        FloatWindowManager.hideFloatWindow();
        FloatWindowManager.updateVisibility();
        StubServer.start().reset();
        SettingsProvider.getSettings().setUserid("1001");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private Host open(int tab) throws Exception {
        SettingsProvider.getSettings().setCurrentItem(tab);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        opened.add(controller);
        AppHost.settle(3000);
        return controller.get();
    }

    private static ListView listView(View page) {
        return (ListView) ((PullToRefreshAdapterViewBase) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The rows of a page's pull-to-refresh list, without the list's header views. */
    private static ListAdapter rows(View page) {
        ListAdapter adapter = listView(page).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A pager's page: FragmentPagerAdapter tags its fragments by pager id and position. */
    private static Fragment pageOf(android.support.v4.app.FragmentManager fm, int pager, int position) {
        return fm.findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    private static Fragment quoteList(Host host, int position) {
        return pageOf(host.tab.getChildFragmentManager(), R.id.tab_content_view_pager, position);
    }

    private static List<String> markets(ListAdapter adapter) {
        List<String> markets = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            JSONObject item = (JSONObject) adapter.getItem(i);
            markets.add(item.optString("coin") + ":" + item.optString("market"));
        }
        return markets;
    }

    private static int priceColour(ListAdapter adapter, ListView parent, int position) {
        View row = adapter.getView(position, null, parent);
        return ((TextView) row.findViewById(R.id.text_first_price)).getCurrentTextColor();
    }

    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.quotes.example" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        c.getInputStream().close();
    }

    @Test
    public void btcListFillsFromServerAndColoursRisesAndFalls() throws Exception {
        Host host = open(2);
        View page = quoteList(host, 1).getView();
        ListAdapter rows = rows(page);
        ListView list = listView(page);
        assertEquals("[btc:okcoin, btc:huobi, btc:bitstamp]", markets(rows).toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progress_tip).getVisibility());
        int up = host.getResources().getColor(R.color.price_up);
        int down = host.getResources().getColor(R.color.price_down);
        int same = host.getResources().getColor(R.color.price_no_change);
        assertEquals(same, priceColour(rows, list, 0));

        // a dearer dollar lowers the USD price of the CNY markets; the refresh button reloads the list
        post("/user/setCurRate", "{\"userid\":\"1001\",\"rate\":7}");
        post("/user/selectRate", "{\"userid\":\"1001\",\"flag\":1}");
        host.findViewById(R.id.button_refresh).performClick();
        AppHost.settle(3000);
        assertEquals(down, priceColour(rows, list, 0));
        assertEquals(same, priceColour(rows, list, 2));

        post("/user/setCurRate", "{\"userid\":\"1001\",\"rate\":5.5}");
        host.findViewById(R.id.button_refresh).performClick();
        AppHost.settle(3000);
        assertEquals(up, priceColour(rows, list, 0));
        assertEquals(up, priceColour(rows, list, 1));
    }

    @Test
    public void rowDroppedElsewhereKeepsItsPlaceAfterRefresh() throws Exception {
        Host host = open(2);
        View page = quoteList(host, 1).getView();
        ((DragSortListView) listView(page)).moveItem(0, 2);
        host.findViewById(R.id.button_refresh).performClick();
        AppHost.settle(3000);
        assertEquals("[btc:huobi, btc:bitstamp, btc:okcoin]", markets(rows(page)).toString());
    }

    @Test
    public void marketChosenAndSavedShowsInTheCustomList() throws Exception {
        Host host = open(1);
        ListAdapter custom = rows(quoteList(host, 0).getView());
        assertEquals("[btc:okcoin, ltc:okcoin, btc:bitstamp]", markets(custom).toString());

        host.findViewById(R.id.button_set).performClick();
        AppHost.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.zixun_quotation).performClick();
        AppHost.settle(3000);
        View chooser = ShadowDialog.getLatestDialog().findViewById(R.id.view_pager_custom_platform);
        List<ListView> lists = new ArrayList<>();
        collect(chooser, lists);
        ListView others = lists.get(2);
        others.performItemClick(null, markets(others.getAdapter()).indexOf("doge:btc38"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.save_platform_list).performClick();
        AppHost.settle(3000);

        assertEquals("[btc:okcoin, ltc:okcoin, btc:bitstamp, doge:btc38]", markets(custom).toString());
    }

    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    @Test
    public void tappedPriceOpensDetailWithTickerOrderBookTradesAndDepth() throws Exception {
        Host host = open(2);
        listView(quoteList(host, 1).getView()).performItemClick(null, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PriceDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<PriceDetailActivity> controller = Robolectric.buildActivity(PriceDetailActivity.class, intent).setup();
        opened.add(controller);
        FragmentActivity detail = controller.get();
        AppHost.settle(3000);

        assertTrue(((TextView) detail.findViewById(R.id.details_lastest_price_text)).getText().toString().endsWith("3652.10"));
        assertEquals("3612.90", ((TextView) detail.findViewById(R.id.open_price_text)).getText().toString());
        String countdown = ((TextView) detail.findViewById(R.id.details_title_time)).getText().toString();
        assertTrue(countdown, countdown.matches("\\(\\d+\\)"));

        android.support.v4.app.FragmentManager fm = detail.getSupportFragmentManager();
        View orderBook = pageOf(fm, R.id.quotation_details_view_pager, 1).getView();
        assertEquals(4, rows(orderBook).getCount());
        View firstOrder = rows(orderBook).getView(0, null, listView(orderBook));
        assertEquals("3651.90", ((TextView) firstOrder.findViewById(R.id.buy_price_text)).getText().toString());
        ListAdapter trades = rows(pageOf(fm, R.id.quotation_details_view_pager, 2).getView());
        assertEquals(6, trades.getCount());
        assertEquals(3652.1, ((JSONObject) trades.getItem(0)).getDouble("price"), 0);

        detail.findViewById(R.id.radio_button_details_depth_market).performClick();
        AppHost.settle(3000);
        WebView chart = (WebView) detail.findViewById(R.id.depth_chart);
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        String script = shadowOf(chart).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:updateChartContent({\"return\":") && script.contains("3651.9"));
    }

    @Test
    public void unreachableServerLeavesTheListEmptyWithItsTip() throws Exception {
        StubServer.start().stop();
        try {
            Host host = open(2);
            View page = quoteList(host, 1).getView();
            assertEquals(0, rows(page).getCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.progress_tip).getVisibility());
        } finally {
            StubServer.start();
        }
    }
}
