/*
 * Drives the main screen's page at pager position 1 under Robolectric against the stub server:
 * each test taps a sub-tab or button, then waits with AppHost.until, which runs HTTP threads and
 * the main looper's clock in 100 ms steps and fails after 15 s. setUp must run first, because
 * every lookup goes through the page view it stores. The expected figures are the stub server's
 * answers, and the chat test's cookie uses the user id that setUp sets.
 */
package com.jalbevia.phone.tools;

import static com.jalbevia.host.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The tools tab of the main screen, its sub-tabs and their buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class})
public class ToolsTabTest {
    private FragmentActivity main;
    private View tab;

    @Before
    public void setUp() throws Exception {
        // Resetting the stub server keeps counts such as zero saved links from depending on what
        // an earlier test added.
        StubServer.start().reset();
        // The chat test expects the cookie btcid=1001, so this id and that assertion change
        // together.
        SettingsProvider.getSettings().setUserid("1001");
        main = AppHost.main(1);
        // Looks the fragment up by the tag FragmentPagerAdapter gives position 1, of the form
        // android:switcher:<viewpager id>:1.
        tab = AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 1).getView();
    }

    /** Taps the view and runs what the tap posted. */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // idle runs only tasks already due at the current clock time; delayed work stays queued
        // until a wait advances the clock.
        ShadowLooper.shadowMainLooper().idle();
    }


    // Returns -1 when no adapter is set yet, so waiting for 0 passes only once the list is bound
    // and empty, not before it loads.
    private static int count(View root, int list) {
        AdapterView view = root.findViewById(list);
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(AdapterView list, int position) {
        // A ListView with headers hands out a wrapping adapter whose positions count the headers
        // first; with one header, row 0 is asked for at position 1.
        if (list instanceof ListView)
            position += ((ListView) list).getHeaderViewsCount();
        // With a null convertView the adapter builds a fresh row view, so taps on it reach only
        // the listeners the adapter sets while building it.
        return list.getAdapter().getView(position, null, list);
    }

    private void fill(String name, String link) throws Exception {
        // The dialog may show only after posted work runs, hence the wait; the same dialog, found
        // by its name field, serves both links and block addresses.
        until(() -> AppHost.dialogWith(R.id.custom_tools_name) != null);
        Dialog dialog = AppHost.dialogWith(R.id.custom_tools_name);
        ((TextView) dialog.findViewById(R.id.custom_tools_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.custom_tools_link)).setText(link);
        click(dialog.getWindow().getDecorView(), R.id.button_confirm);
    }

    @Test
    public void networkTipFollowsTheConnection() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network is the offline case; the broadcast makes the app read the
        // connection again.
        shadowOf(manager).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> tab.findViewById(R.id.network_tip).getVisibility() == View.VISIBLE);
        shadowOf(manager).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        until(() -> tab.findViewById(R.id.network_tip).getVisibility() == View.GONE);
    }

    @Test
    public void linkAddedAndDeletedShowsInTheList() throws Exception {
        click(tab, R.id.tab_common);
        // One media item shows the common sub-tab has loaded before the custom list is checked
        // empty.
        until(() -> count(tab, R.id.gv_media) == 1);
        AdapterView links = tab.findViewById(R.id.gv_custom_tools);
        assertEquals(0, links.getAdapter().getCount());

        click(tab, R.id.button_add_custom_tools);
        fill("Explorer", "http://explorer.example/");
        until(() -> links.getAdapter().getCount() == 1);
        assertEquals("Explorer", text(row(links, 0), R.id.custom_tools_name_text));

        click(row(links, 0), R.id.button_delete_custom_tools);
        until(() -> links.getAdapter().getCount() == 0);
    }

    @Test
    public void chatRoomOpensWithTheUsersCookieAndCountsANewSender() throws Exception {
        until(() -> text(tab, R.id.chat_count_people).equals("53 online"));
        AdapterView rooms = tab.findViewById(R.id.gv_chat);
        click(row(rooms, 0), R.id.room);
        until(() -> AppHost.dialogWith(R.id.webView_k_line) != null);
        WebView page = AppHost.dialogWith(R.id.webView_k_line).findViewById(R.id.webView_k_line);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://io.quotes.example/?app=true&chnl=okcoin&theme=light", url);
        // The cookie carries the user id from setUp under the name btcid.
        assertEquals("btcid=1001", CookieManager.getInstance().getCookie(url));
        // a link to another site opens in the browser, not in the room's view
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.news-site.example/"));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals("http://www.news-site.example/", shadowOf(main).getNextStartedActivity().getDataString());

        // what the room's web page sends for the user (Robolectric runs no web page)
        HttpURLConnection send = (HttpURLConnection) new URL(url + "&msg=Hello").openConnection();
        send.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        send.getInputStream().close();
        // idleFor advances the main looper's clock 10 s at once, so the delayed room refresh runs
        // without waiting through many 100 ms steps.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10)); // the rooms' refresh comes due
        until(() -> text(tab, R.id.chat_count_people).equals("54 online"));
        assertEquals("[OKCoin, 24 online]", AppHost.texts(row(rooms, 0)).toString());
    }

    @Test
    public void addressSavedQueriedAndDeleted() throws Exception {
        click(tab, R.id.tab_block_query);
        AdapterView addresses = tab.findViewById(R.id.gv_block_addr);
        until(() -> count(tab, R.id.gv_block_addr) == 0);

        click(tab, R.id.button_add_block_addr);
        fill("Genesis", "1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa");
        until(() -> addresses.getAdapter().getCount() == 1);

        click(row(addresses, 0), R.id.gridview_item_custom_tools);
        AdapterView result = tab.findViewById(R.id.block_list);
        // Both checks are needed: rows are read only once an adapter exists, and an empty value
        // means the row has no answer yet.
        until(() -> result.getAdapter() != null && !text(row(result, 0), R.id.type_value).isEmpty());
        assertEquals("1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", text(tab, R.id.text_block_address));
        assertEquals("\n62e907b15cbf27d5425399ebf6f0fb50ebb88f18", text(row(result, 0), R.id.type_value));
        assertEquals("\n50.0351 BTC", text(row(result, 4), R.id.type_value));

        click(row(addresses, 0), R.id.button_delete_custom_tools);
        until(() -> addresses.getAdapter().getCount() == 0);
    }

    @Test
    public void miningInfoShowsTheServerFigures() throws Exception {
        click(tab, R.id.tab_dig);
        // The pull-to-refresh widget wraps the ListView that holds the rows; row() adds whatever
        // header count that list has.
        AdapterView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        until(() -> list.getAdapter() != null && !text(row(list, 0), R.id.type_value).isEmpty());
        assertEquals("152PH/s", text(row(list, 0), R.id.type_value));
        assertEquals("130h", text(row(list, 3), R.id.type_value));
    }
}
