package com.jalbevia.phone.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.InfoListFragment;
import com.jalbevia.phone.pages.InformationFragment;
import com.jalbevia.phone.pages.NewsListFragment;
import com.jalbevia.server.StubServer;
import com.tordaza.prefs.pager.FragmentListAdapter;

import app.theme.ThemeManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(ThemeManager.getCurrentThemeId(this));
            super.onCreate(state);
        }
    }

    private Host host;

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InformationFragment()).commit();
        AppHost.settle(1500);
    }

    private NewsListFragment newsTab() {
        ViewPager pager = (ViewPager) host.findViewById(R.id.tab_content_view_pager);
        return (NewsListFragment) ((FragmentListAdapter) pager.getAdapter()).getItem(0);
    }

    private static PullToRefreshListView refreshList(View root) {
        return (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
    }

    private static List<String> titles(View root) {
        ListAdapter adapter = refreshList(root).getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            titles.add(((JSONObject) adapter.getItem(i)).optString("title"));
        return titles;
    }

    private Activity openFirstArticle() throws Exception {
        ListView list = refreshList(newsTab().getView()).getRefreshableView();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        AppHost.settle(1000);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalbevia.phone.INFORMATION_DETAILS", intent.getAction());
        Activity detail = AppHost.launch(intent);
        AppHost.settle(300);
        return detail;
    }

    @Test
    public void listFromServer() {
        List<String> titles = titles(newsTab().getView());
        assertEquals(11, titles.size());
        assertEquals("Banks review bitcoin accounts", titles.get(0));
        assertEquals("Litecoin difficulty to rise again", titles.get(10));
    }

    @Test
    public void loadMoreAppendsNextPage() throws Exception {
        View root = newsTab().getView();
        ((InfoListFragment) newsTab().getPage()).onPullUpToRefresh(refreshList(root));
        AppHost.settle(1000);
        List<String> titles = titles(root);
        assertEquals(12, titles.size());
        assertEquals("Banks review bitcoin accounts", titles.get(0));
        assertEquals("Bitcoin holds above 3600 CNY", titles.get(11));
    }

    @Test
    public void searchShowsMatches() throws Exception {
        host.findViewById(R.id.button_search_info).performClick();
        AppHost.settle(300);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.edittext_key_word)).setText("litecoin");
        search.findViewById(R.id.button_confirm_search).performClick();
        AppHost.settle(1000);
        assertEquals(Arrays.asList("OKCoin adds litecoin futures", "Litecoin difficulty to rise again"),
                titles(search.getWindow().getDecorView()));
        ListView results = refreshList(search.getWindow().getDecorView()).getRefreshableView();
        results.performItemClick(null, results.getHeaderViewsCount() + 1, 0);
        AppHost.settle(1000);
        String shown = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("The next litecoin retarget is expected in about two days."));
    }

    @Test
    public void detailShowsArticle() throws Exception {
        String shown = AppHost.texts(openFirstArticle().getWindow().getDecorView()).toString();
        for (String text : Arrays.asList("Banks review bitcoin accounts", "Markets", "Quotes Daily", "2014-06-06 13:50",
                "Several banks are reviewing accounts of bitcoin traders."))
            assertTrue(shown, shown.contains(text));
    }

    @Test
    public void shareToWechatCarriesTitleAndLink() throws Exception {
        Activity detail = openFirstArticle();
        detail.findViewById(R.id.share_info).performClick();
        AppHost.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        AppHost.settle(300);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Wechat", sent.getStringExtra("platform"));
        assertEquals("Banks review bitcoin accounts", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.quotes.example/news/114.html", sent.getStringExtra("url"));
    }
}
