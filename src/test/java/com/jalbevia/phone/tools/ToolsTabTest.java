package com.jalbevia.phone.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.ToolsFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.tordaza.util.IoUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    public static class Host extends FragmentActivity {
        static Fragment content;

        @Override
        protected void onCreate(Bundle state) {
            setTheme(app.theme.ThemeManager.getCurrentThemeId(this));
            super.onCreate(state);
            FrameLayout root = new FrameLayout(this);
            root.setId(1);
            setContentView(root);
            getSupportFragmentManager().beginTransaction().add(1, content).commit();
        }
    }

    @Before
    public void setUp() {
        StubServer.start().reset();
        SettingsProvider.getSettings().setRootNav(0);
        SettingsProvider.getSettings().setUserid("1001");
    }

    static Host open(Fragment content) throws Exception {
        Host.content = content;
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppHost.settle(1000);
        return host;
    }

    static void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        AppHost.settle(2000);
    }

    static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(id) != null)
                return dialog;
        return null;
    }

    static void fill(String name, String link) throws Exception {
        Dialog dialog = dialogWith(R.id.custom_tools_name);
        ((TextView) dialog.findViewById(R.id.custom_tools_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.custom_tools_link)).setText(link);
        click(dialog.getWindow().getDecorView(), R.id.button_confirm);
    }

    static View row(AdapterView list, int position) {
        if (list instanceof ListView)
            position += ((ListView) list).getHeaderViewsCount();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void networkTipFollowsTheConnection() throws Exception {
        Host host = open(new ToolsFragment());
        ConnectivityManager manager = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle(100);
        assertEquals(View.VISIBLE, host.findViewById(R.id.network_tip).getVisibility());
        shadowOf(manager).setActiveNetworkInfo(online);
        host.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.settle(100);
        assertEquals(View.GONE, host.findViewById(R.id.network_tip).getVisibility());
    }

    @Test
    public void linkAddedAndDeletedShowsInTheList() throws Exception {
        View root = open(new ToolsFragment()).getWindow().getDecorView();
        click(root, R.id.tab_common);
        AdapterView links = root.findViewById(R.id.gv_custom_tools);
        assertEquals(1, ((AdapterView) root.findViewById(R.id.gv_media)).getAdapter().getCount());
        assertEquals(0, links.getAdapter().getCount());

        click(root, R.id.button_add_custom_tools);
        fill("Explorer", "http://explorer.example/");
        assertEquals(1, links.getAdapter().getCount());
        assertEquals("Explorer", ((TextView) row(links, 0).findViewById(R.id.custom_tools_name_text)).getText().toString());

        click(row(links, 0), R.id.button_delete_custom_tools);
        assertEquals(0, links.getAdapter().getCount());
    }

    @Test
    public void chatMessageSentAndListed() throws Exception {
        View root = open(new ToolsFragment()).getWindow().getDecorView();
        SettingsProvider.getSettings().setRootNav(1);
        AppHost.settle(1500);
        AdapterView rooms = root.findViewById(R.id.gv_chat);
        assertEquals("53 online", ((TextView) root.findViewById(R.id.chat_count_people)).getText().toString());

        click(row(rooms, 0), R.id.room);
        WebView page = dialogWith(R.id.webView_k_line).findViewById(R.id.webView_k_line);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("http://io.quotes.example/?app=true&chnl=okcoin&theme=light", url);

        HttpURLConnection send = (HttpURLConnection) new URL(url + "&msg=Hello").openConnection();
        send.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        assertTrue(IoUtils.readString(send.getInputStream()).contains("<li>demo: Hello</li>"));

        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10));
        AppHost.settle(1500);
        assertEquals("54 online", ((TextView) root.findViewById(R.id.chat_count_people)).getText().toString());
        assertEquals("[OKCoin, 24 online]", AppHost.texts(row(rooms, 0)).toString());
    }

    @Test
    public void addressSavedQueriedAndDeleted() throws Exception {
        View root = open(new ToolsFragment()).getWindow().getDecorView();
        click(root, R.id.tab_block_query);
        AdapterView addresses = root.findViewById(R.id.gv_block_addr);
        assertEquals(0, addresses.getAdapter().getCount());

        click(root, R.id.button_add_block_addr);
        fill("Genesis", "1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa");
        assertEquals(1, addresses.getAdapter().getCount());

        click(row(addresses, 0), R.id.gridview_item_custom_tools);
        AdapterView result = root.findViewById(R.id.block_list);
        assertEquals("1A1zP1eP5QGefi2DMPTfTL5SLmv7DivfNa", ((TextView) root.findViewById(R.id.text_block_address)).getText().toString());
        assertEquals("\n62e907b15cbf27d5425399ebf6f0fb50ebb88f18", ((TextView) row(result, 0).findViewById(R.id.type_value)).getText().toString());
        assertEquals("\n50.0351 BTC", ((TextView) row(result, 4).findViewById(R.id.type_value)).getText().toString());

        click(row(addresses, 0), R.id.button_delete_custom_tools);
        assertEquals(0, addresses.getAdapter().getCount());
    }

    @Test
    public void miningInfoShowsTheServerFigures() throws Exception {
        View root = open(new ToolsFragment()).getWindow().getDecorView();
        click(root, R.id.tab_dig);
        AdapterView list = ((PullToRefreshListView) root.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals("152PH/s", ((TextView) row(list, 0).findViewById(R.id.type_value)).getText().toString());
        assertEquals("130h", ((TextView) row(list, 3).findViewById(R.id.type_value)).getText().toString());
    }
}
