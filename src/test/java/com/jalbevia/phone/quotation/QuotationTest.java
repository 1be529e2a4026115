package com.jalbevia.phone.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.PriceDetailActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.mobeta.android.dslv.DragSortListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class}) // the framework's own tab bar, to tap
public class QuotationTest {

    @Before
    public void setUp() {
        // Every test starts from the stub's initial data, with user 1001 logged in.
        StubServer.start().reset();
        SettingsProvider.getSettings().setUserid("1001");
    }

    @After
    public void tearDown() throws Exception {
        AppHost.end();
    }

    /** The main screen on the quotation tab, showing the saved sub-tab (1 custom, 2 BTC). */
    static FragmentActivity quotation(int subTab) throws Exception {
        // The saved item is 1-based (1 custom, 2 BTC), while page() takes 0-based positions.
        SettingsProvider.getSettings().setCurrentItem(subTab);
        return AppHost.main(0);
    }

    /** The page of a quotation sub-tab (0 custom, 1 BTC). */
    private static View page(FragmentActivity main, int position) {
        // Page 0 of the main pager is the quotation tab, whose child pager holds the sub-tabs.
        Fragment tab = AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 0);
        return AppHost.page(tab.getChildFragmentManager(), R.id.tab_content_view_pager, position).getView();
    }

    /** The page of a quotation sub-tab, once its list is filled. */
    static View filled(FragmentActivity main, int position) throws Exception {
        View page = page(main, position);
        assertTrue(AppHost.waitFor(() -> rows(page).getCount() > 0, 15000));
        return page;
    }

    static ListView listView(View page) {
        return (ListView) ((PullToRefreshAdapterViewBase) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The rows of a page's pull-to-refresh list, without the list's header views. */
    static ListAdapter rows(View page) {
        ListAdapter adapter = listView(page).getAdapter();
        // Once header views are added the list wraps its adapter, and the wrapper's count includes
        // the headers; the wrapped adapter holds the data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static List<String> markets(ListAdapter adapter) {
        List<String> markets = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            JSONObject item = (JSONObject) adapter.getItem(i);
            // Rows are named "coin:market", e.g. "btc:okcoin", the form the expected lists use.
            markets.add(item.optString("coin") + ":" + item.optString("market"));
        }
        return markets;
    }

    /** A text of a shown row: R.id.text_first_price (CNY) or text_second_price (USD). */
    private static TextView price(View page, int position, int id) {
        // Builds a fresh row view from the adapter, so the text is current even if the row is off
        // screen.
        return (TextView) rows(page).getView(position, null, listView(page)).findViewById(id);
    }

    private static String usd(View page) {
        return price(page, 0, R.id.text_second_price).getText().toString();
    }

    private static int colour(View page, int position) {
        return price(page, position, R.id.text_first_price).getCurrentTextColor();
    }

    /** Sets user 1001's custom dollar rate on the server, as the settings' custom rate does, and turns it on. */
    private static void rate(double rate) throws Exception {
        // A whole rate is concatenated as a double, e.g. 7 becomes "7.0" in the JSON.
        AppHost.post("http://api.quotes.example/user/setCurRate", "{\"userid\":\"1001\",\"rate\":" + rate + "}");
        // Setting a rate alone is not enough: the flag turns the custom rate on.
        AppHost.post("http://api.quotes.example/user/selectRate", "{\"userid\":\"1001\",\"flag\":1}");
    }

    /** Taps the quotation tab's ☰ button, then the given row of its popup. */
    static void popup(FragmentActivity main, int row) throws Exception {
        main.findViewById(R.id.button_set).performClick();
        assertTrue(AppHost.waitFor(() -> AppHost.dialogWith(row) != null, 10000));
        AppHost.dialogWith(row).findViewById(row).performClick();
    }

    /** Chooses a refresh time through the popup: 0 Manual, 1 5 s (R.array.refresh_durations). */
    private static void refreshTime(FragmentActivity main, int choice) throws Exception {
        popup(main, R.id.refresh_frenquency);
        assertTrue(AppHost.waitFor(() -> AppHost.dialogWith(R.id.refresh_time_list) != null, 10000));
        ((ListView) AppHost.dialogWith(R.id.refresh_time_list).findViewById(R.id.refresh_time_list)).performItemClick(null, choice, 0);
    }

    /** Pulls a pull-to-refresh list down from its top and lets go, as a finger does. */
    private static void pull(View list) {
        float[] ys = {5, 30, 40, 50, 600, 600};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last UP, and all others MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 10 ms apart, and the finger ends 595 px below where it went down.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, action, 50, ys[i], 0));
        }
    }

    /** The next activity the app started with the given action. */
    public static Intent sent(String action) {
        // Draining the queue discards any intent with another action, so a second call will not
        // find them.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        // Null when no started activity has the action.
        return null;
    }

    /** The price detail of BTC at OKCoin, opened as a user does: quotation tab, BTC list, first row. */
    public static FragmentActivity detail() throws Exception {
        FragmentActivity main = quotation(2);
        return detail(main, filled(main, 1));
    }

    /** Taps the page's first row and opens the detail it asks for; as on a device, the main screen pauses behind it. */
    private static FragmentActivity detail(FragmentActivity main, View page) {
        listView(page).performItemClick(null, 0, 0);
        // The started detail is launched by hand, so the main screen's pause is done here too.
        AppHost.controller(main).pause();
        return (FragmentActivity) AppHost.launch(sent("com.jalbevia.phone.PRICE_DETAILS_ACTIVITY"));
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void btcListFillsFromServerAndColoursRisesAndFalls() throws Exception {
        FragmentActivity main = quotation(2);
        View page = filled(main, 1);
        assertEquals("[btc:okcoin, btc:huobi, btc:bitstamp]", markets(rows(page)).toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progress_tip).getVisibility());
        int up = main.getResources().getColor(R.color.price_up);
        int down = main.getResources().getColor(R.color.price_down);
        int same = main.getResources().getColor(R.color.price_no_change);
        assertEquals(same, colour(page, 0));

        // a dearer dollar lowers the USD price of the CNY markets; the refresh button reloads the list
        rate(7);
        main.findViewById(R.id.button_refresh).performClick();
        // The result is not asserted here; the assertions below report a timeout as a wrong
        // colour.
        AppHost.waitFor(() -> colour(page, 0) != same, 15000);
        assertEquals(down, colour(page, 0));
        assertEquals(same, colour(page, 2));

        rate(5.5);
        main.findViewById(R.id.button_refresh).performClick();
        AppHost.waitFor(() -> colour(page, 0) != down, 15000);
        assertEquals(up, colour(page, 0));
        assertEquals(up, colour(page, 1));
    }

    @Test
    public void rowDroppedElsewhereKeepsItsPlaceAfterRefresh() throws Exception {
        FragmentActivity main = quotation(2);
        View page = filled(main, 1);
        ((DragSortListView) listView(page)).moveItem(0, 2);
        // After moving row 0 to 2, huobi is first; a reload builds new row objects, so identity
        // shows the refresh arrived.
        Object moved = rows(page).getItem(0);
        main.findViewById(R.id.button_refresh).performClick();
        AppHost.waitFor(() -> rows(page).getItem(0) != moved, 15000);
        assertEquals("[btc:huobi, btc:bitstamp, btc:okcoin]", markets(rows(page)).toString());
    }

    @Test
    public void marketChosenAndSavedShowsInTheCustomList() throws Exception {
        FragmentActivity main = quotation(1);
        View custom = filled(main, 0);
        assertEquals("[btc:okcoin, ltc:okcoin, btc:bitstamp]", markets(rows(custom)).toString());

        popup(main, R.id.zixun_quotation);
        List<ListView> lists = new ArrayList<>();
        AppHost.waitFor(() -> AppHost.dialogWith(R.id.view_pager_custom_platform) != null
                && collect(AppHost.dialogWith(R.id.view_pager_custom_platform).getWindow().getDecorView(), lists).size() > 2, 15000);
        // The third list view in the dialog holds the markets not yet chosen.
        ListView others = lists.get(2);
        // The row is found by its name, so the test does not depend on that list's order.
        others.performItemClick(null, markets(others.getAdapter()).indexOf("doge:btc38"), 0);
        AppHost.dialogWith(R.id.save_platform_list).findViewById(R.id.save_platform_list).performClick();

        AppHost.waitFor(() -> rows(custom).getCount() == 4, 15000);
        assertEquals("[btc:okcoin, ltc:okcoin, btc:bitstamp, doge:btc38]", markets(rows(custom)).toString());
    }

    /** Clears the list and fills it with the list views under the view. */
    private static List<ListView> collect(View view, List<ListView> lists) {
        // Only a call on the root view clears the list. Each waitFor retry therefore starts empty,
        // while the recursive calls on children add to it.
        if (view == view.getRootView()) {
            lists.clear();
        }
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
        return lists;
    }

    @Test
    public void tappedPriceOpensDetailWithTickerOrderBookTradesAndDepth() throws Exception {
        // A 5 s refresh time gives the countdown whose end reloads the detail's lists below.
        SettingsProvider.getSettings().setRefreshTime(5);
        FragmentActivity detail = detail();
        assertTrue(detail instanceof PriceDetailActivity);
        AppHost.waitFor(() -> text(detail, R.id.open_price_text).equals("3612.90")
                && text(detail, R.id.details_title_time).matches("\\(\\d+\\)"), 15000);
        assertTrue(text(detail, R.id.details_lastest_price_text).endsWith("3652.10"));
        assertEquals("3612.90", text(detail, R.id.open_price_text));
        assertTrue(text(detail, R.id.details_title_time).matches("\\(\\d+\\)")); // the refresh countdown

        FragmentManager fm = detail.getSupportFragmentManager();
        View orderBook = AppHost.page(fm, R.id.quotation_details_view_pager, 1).getView();
        View trades = AppHost.page(fm, R.id.quotation_details_view_pager, 2).getView();
        AppHost.waitFor(() -> rows(orderBook).getCount() > 0 && rows(trades).getCount() > 0, 15000);
        assertEquals(4, rows(orderBook).getCount());
        View firstOrder = rows(orderBook).getView(0, null, listView(orderBook));
        assertEquals("3651.90", ((TextView) firstOrder.findViewById(R.id.buy_price_text)).getText().toString());
        assertEquals(6, rows(trades).getCount());
        assertEquals(3652.1, ((JSONObject) rows(trades).getItem(0)).getDouble("price"), 0);
        // the end of the refresh countdown reloads the order book and the trades of the detail in front
        Object order = rows(orderBook).getItem(0), trade = rows(trades).getItem(0);
        // 40 s allows several 5 s counts and their reloads.
        assertTrue(AppHost.waitFor(() -> rows(orderBook).getItem(0) != order && rows(trades).getItem(0) != trade, 40000));

        // the depth chart page loads its data when first shown; Robolectric's WebView runs no page: finish it here
        detail.findViewById(R.id.radio_button_details_depth_market).performClick();
        WebView chart = (WebView) detail.findViewById(R.id.depth_chart);
        // Robolectric's WebView loads no page, so the test calls the page-finished callback the
        // app waits for.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, shadowOf(chart).getLastLoadedUrl());
        AppHost.waitFor(() -> shadowOf(chart).getLastLoadedUrl().startsWith("javascript:"), 15000);
        String script = shadowOf(chart).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:updateChartContent({\"return\":") && script.contains("3651.9"));
    }

    @Test
    public void unreachableServerLeavesTheListEmptyWithItsTip() throws Exception {
        SettingsProvider.getSettings().setRefreshTime(-1); // Manual: the refresh button spins while the list loads
        // The stub is restarted in finally so later tests find it running.
        StubServer.start().stop();
        try {
            FragmentActivity main = quotation(2);
            View refresh = main.findViewById(R.id.button_refresh);
            // With the server down, the spinning stops only once the load has failed.
            AppHost.waitFor(() -> refresh.getAnimation() == null, 15000);
            View page = page(main, 1);
            assertEquals(0, rows(page).getCount());
            assertEquals(View.VISIBLE, page.findViewById(R.id.progress_tip).getVisibility());
        } finally {
            StubServer.start();
        }
    }

    /** Refreshes are gated on the app being in front, not on the refresh time. */
    @Test
    public void manualRefreshReloadsOnRequestAndAPausedAppCatchesUpOnceBackInFront() throws Exception {
        FragmentActivity main = quotation(2);
        View page = filled(main, 1);
        View refresh = main.findViewById(R.id.button_refresh);
        refreshTime(main, 0);
        AppHost.waitFor(() -> refresh.getAnimation() == null, 15000); // in Manual it spins while the list loads
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_refresh_word).getVisibility()); // the button's word
        String shown = usd(page);
        rate(7);
        refresh.performClick();
        assertTrue(AppHost.waitFor(() -> !usd(page).equals(shown), 15000));
        String byButton = usd(page);
        rate(5.5);
        pull(page.findViewById(R.id.pull_refresh_list));
        assertTrue(AppHost.waitFor(() -> !usd(page).equals(byButton), 15000));

        FragmentActivity detail = detail(main, page);
        for (int position : new int[] {1, 2}) { // order book, trades
            View list = AppHost.page(detail.getSupportFragmentManager(), R.id.quotation_details_view_pager, position).getView();
            assertTrue(AppHost.waitFor(() -> rows(list).getCount() > 0, 15000));
            Object first = rows(list).getItem(0);
            pull(list.findViewById(R.id.pull_refresh_list));
            assertTrue(AppHost.waitFor(() -> rows(list).getItem(0) != first, 15000));
        }
        detail.findViewById(R.id.button_back).performClick();
        // The detail's controller is gone once it has finished.
        assertTrue(AppHost.waitFor(() -> AppHost.controller(detail) == null, 5000)); // closed: the main screen resumes
        // Robolectric does not resume the activity underneath on its own.
        AppHost.controller(main).resume();

        // every 5 s (the button restarts the count at the new length): paused, the count ends without a reload
        refreshTime(main, 1);
        refresh.performClick();
        TextView count = main.findViewById(R.id.text_refresh_count);
        // Waiting for "4" ensures the new 5 s count is running before the pause.
        assertTrue(AppHost.waitFor(() -> "4".contentEquals(count.getText()), 15000));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.text_refresh_word).getVisibility()); // hidden with its button
        ActivityController<?> app = AppHost.controller(main);
        app.pause();
        String paused = usd(page);
        rate(6.5);
        // The progress shows that the count reached its end while paused.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.refresh_progress).getVisibility() == View.VISIBLE, 15000));
        // This assertion expects the full 5 s wait to pass with no reload while the app is away.
        assertFalse(AppHost.waitFor(() -> !usd(page).equals(paused), 5000));

        app.resume();
        assertTrue(AppHost.waitFor(() -> !usd(page).equals(paused), 15000));
        Object reloaded = rows(page).getItem(0);
        // Several seconds into the next count, the first row is the same object, so the resume
        // caused one reload only.
        assertTrue(AppHost.waitFor(() -> "1".contentEquals(count.getText()), 15000));
        assertSame(reloaded, rows(page).getItem(0));
    }

    @Test
    public void loginRefusedWhileTheAppIsAwayIsNotAskedAgainAndIsDroppedOnceBack() throws Exception {
        FragmentActivity main = quotation(2);
        View page = filled(main, 1);
        TextView count = main.findViewById(R.id.text_refresh_count);
        // The session is ended by removing the user from the stub's private users map via
        // reflection.
        Field users = StubServer.class.getDeclaredField("users");
        users.setAccessible(true);
        ((Map<?, ?>) users.get(StubServer.start())).remove("1001"); // the server ends the session
        main.findViewById(R.id.button_refresh).performClick();
        AppHost.controller(main).pause(); // the user leaves before the answer
        // The count restarting proves the refused answer was not retried while paused.
        AppHost.until(() -> count.getVisibility() == View.VISIBLE); // the count runs again: no asking over and over
        // While the app is away the login is kept; it is dropped only after the resume.
        assertEquals("1001", SettingsProvider.getSettings().getUserid());

        AppHost.controller(main).resume(); // back in front, a refresh drops the login and reloads without it
        Object shown = rows(page).getItem(0);
        main.findViewById(R.id.button_refresh).performClick();
        AppHost.until(() -> SettingsProvider.getSettings().getUserid() == null && rows(page).getItem(0) != shown);
    }
}
