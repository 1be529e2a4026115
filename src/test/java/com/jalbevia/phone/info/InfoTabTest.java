/*
 * Robolectric tests of the information tab: the news list loads its first 11 articles, a pull-up
 * gesture appends the next, the search dialog filters and opens a match, and a row opens the
 * article screen whose share actions are checked. setUp opens the main activity at tab 2 and waits
 * for the first page, so each test starts from a loaded list. The helpers read titles through any
 * header wrapper and tap rows by data index, since the pull-to-refresh list puts header views
 * ahead of the data.
 */
package com.jalbevia.phone.info;

import static com.jalbevia.host.AppHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.InformationDetailsActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.InformationDetailPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The information tab of the main screen: the news list, its search and the article the row tap opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class})
public class InfoTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FragmentActivity main;
    // The tab's pull-to-refresh list, found once in setUp and used by the tests.
    private PullToRefreshListView news;

    @Before
    public void setUp() throws Exception {
        StubServer.start().reset();
        main = AppHost.main(2);
        news = AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 2).getView().findViewById(R.id.pull_refresh_list);
        // 11 titles make the first page; the tests count from it.
        until(() -> titles(news).size() == 11);
    }


    private static List<String> titles(PullToRefreshListView view) {
        ListAdapter adapter = view.getRefreshableView().getAdapter();
        // A list with header or footer views wraps the data adapter in a HeaderViewListAdapter;
        // unwrapping keeps index 0 at the first article.
        if (adapter instanceof HeaderViewListAdapter)
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> titles = new ArrayList<>();
        // Items are JSONObjects; optString gives empty text for a missing title.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            titles.add(((JSONObject) adapter.getItem(i)).optString("title"));
        return titles;
    }

    /** Drags the list up from its end, as a finger does to load more. */
    private static void pullUp(PullToRefreshListView view) throws Exception {
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 2); // the last article: the footer takes no selection
        // The gesture below is meant to start from the list's end, so the last article must be on
        // screen first.
        until(() -> list.getLastVisiblePosition() >= list.getCount() - 2);
        long t = SystemClock.uptimeMillis();
        // The finger starts mid-width, 10 px above the bottom edge; ten moves of 60 px every 20 ms
        // take it 600 px up, and it lifts at 220 ms.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    private static void tapRow(PullToRefreshListView view, int row) {
        ListView list = view.getRefreshableView();
        // Header views come first among the list's positions, so their count is added: with one
        // header, row 0 is position 1.
        list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
    }

    @Test
    public void newsListFromTheServerLoadsTheNextPageWhenPulledUp() throws Exception {
        assertEquals("Banks review bitcoin accounts", titles(news).get(0));
        assertEquals("Litecoin difficulty to rise again", titles(news).get(10));
        pullUp(news);
        // The first title stays and a twelfth appears at the end, so the next page is appended and
        // does not replace the first.
        until(() -> titles(news).size() == 12);
        assertEquals("Banks review bitcoin accounts", titles(news).get(0));
        assertEquals("Bitcoin holds above 3600 CNY", titles(news).get(11));
    }

    @Test
    public void searchShowsMatchesAndOpensOne() throws Exception {
        main.findViewById(R.id.button_search_info).performClick();
        // The search dialog is found by the key word field it holds.
        until(() -> AppHost.dialogWith(R.id.edittext_key_word) != null);
        Dialog search = AppHost.dialogWith(R.id.edittext_key_word);
        ((EditText) search.findViewById(R.id.edittext_key_word)).setText("litecoin");
        search.findViewById(R.id.button_confirm_search).performClick();
        PullToRefreshListView results = search.findViewById(R.id.pull_refresh_list);
        // Only the 2 matching titles, in the order the server gives them.
        until(() -> titles(results).size() == 2);
        assertEquals(Arrays.asList("OKCoin adds litecoin futures", "Litecoin difficulty to rise again"), titles(results));
        // a row made with pictures off shows its picture when pictures are turned on and the row is used again
        ListView list = results.getRefreshableView();
        SettingsProvider.getSettings().setInfoPicMode(false);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        SettingsProvider.getSettings().setInfoPicMode(true);
        // Passing the row back as convertView is what makes the adapter reuse it rather than build
        // a new one.
        row = list.getAdapter().getView(list.getHeaderViewsCount(), row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.info_pic).getVisibility());
        // Row 1 is the second result; its article body on the detail page shows the page opened on
        // that result.
        tapRow(results, 1);
        until(() -> {
            InformationDetailPage detail = AppHost.find(main.getSupportFragmentManager(), InformationDetailPage.class);
            return detail != null && detail.getView() != null
                    && AppHost.texts(detail.getView()).toString().contains("The next litecoin retarget is expected in about two days.");
        });
        // The detail page is the share listener here; in the row test it is the details activity.
        sharedToWeibo(AppHost.find(main.getSupportFragmentManager(), InformationDetailPage.class).getView(), InformationDetailPage.class);
    }

    @Test
    public void rowOpensTheArticleWhichSharesToWechat() throws Exception {
        tapRow(news, 0);
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric records the started activity; the test checks its action and launches it
        // itself.
        assertEquals("com.jalbevia.phone.INFORMATION_DETAILS", intent.getAction());
        Activity detail = AppHost.launch(intent);
        String shown = AppHost.texts(detail.getWindow().getDecorView()).toString();
        // Each expected text must appear somewhere among the texts collected from the whole
        // screen.
        for (String text : Arrays.asList("Banks review bitcoin accounts", "Markets", "Quotes Daily", "2014-06-06 13:50",
                "Several banks are reviewing accounts of bitcoin traders."))
            assertTrue(shown, shown.contains(text));

        detail.findViewById(R.id.share_info).performClick();
        until(() -> AppHost.dialogWith(R.id.share_wechat) != null);
        AppHost.dialogWith(R.id.share_wechat).findViewById(R.id.share_wechat).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = shadowOf(app).getNextStartedActivity();
        // The Wechat share goes out as an ACTION_SEND intent with the platform, subject and
        // article url in extras.
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Wechat", sent.getStringExtra("platform"));
        assertEquals("Banks review bitcoin accounts", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://www.quotes.example/news/114.html", sent.getStringExtra("url"));
        sharedToWeibo(detail.getWindow().getDecorView(), InformationDetailsActivity.class);
    }

    /** Shares the article on the page to Weibo: the result shows and the share callback returns. */
    private static void sharedToWeibo(View page, Class<?> listener) throws Exception {
        page.findViewById(R.id.share_info).performClick();
        until(() -> AppHost.dialogWith(R.id.share_weibo) != null);
        AppHost.dialogWith(R.id.share_weibo).findViewById(R.id.share_weibo).performClick();
        // Waits for the Shared toast and for listener to no longer be inside onComplete, so the
        // share callback has returned before the test goes on.
        until(() -> "Shared".equals(ShadowToast.getTextOfLatestToast()) && !AppHost.inside(listener, "onComplete"));
    }
}
