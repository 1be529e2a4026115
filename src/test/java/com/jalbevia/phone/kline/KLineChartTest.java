package com.jalbevia.phone.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.ChartLandSpaceActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ChartFragment;
import com.jalbevia.phone.quotation.QuotationTest;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.jalbevia.trader.chart.Chart;
import com.jalbevia.trader.chart.DefaultChartTheme;
import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.KLineBar;
import com.jalbevia.trader.model.TimeLabels;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The K-line chart: drawing the server's bars, choosing a period, loading only the new bars and
 * retrying a failed load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class}) // the framework's own tab bar, to tap
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineChartTest {

    @Before
    public void setUp() {
        StubServer.start().reset();
    }

    @After
    public void tearDown() throws Exception {
        AppHost.end();
    }

    /** The bars the chart holds now (the library keeps them in its package-private ChartManager). */
    @SuppressWarnings("unchecked")
    private static List<KLineBar> bars() throws Exception {
        // ChartManager is not public, so its public members still need setAccessible before
        // reflection can call them.
        Class<?> type = Class.forName("com.jalbevia.trader.chart.ChartManager");
        Method instance = type.getMethod("getInstance");
        instance.setAccessible(true);
        Field prices = type.getField("prices");
        prices.setAccessible(true);
        Object series = ((Map<String, ?>) prices.get(instance.invoke(null))).get("ds0");
        Field candles = series.getClass().getField("candles");
        candles.setAccessible(true);
        // The list the chart holds, not a copy; callers copy it before resetting the chart's data.
        return (List<KLineBar>) candles.get(series);
    }

    /** The time between the chart's last two bars, or 0. */
    private static long period() {
        // 0 also while the chart or its series is not there yet, so a waitFor simply keeps
        // polling.
        try {
            List<KLineBar> bars = bars();
            return bars.size() < 2 ? 0 : bars.get(bars.size() - 1).time - bars.get(bars.size() - 2).time;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The price detail's K-line page (BTC at OKCoin), opened from the quotation tab, once it holds 15-minute bars. */
    private static View kLinePage() throws Exception {
        FragmentActivity detail = QuotationTest.detail();
        View page = AppHost.page(detail.getSupportFragmentManager(), R.id.quotation_details_view_pager, 0).getView();
        // 900000 ms is 15 minutes.
        assertTrue(AppHost.waitFor(() -> page.findViewById(R.id.button_time) != null && period() == 900000, 15000));
        return page;
    }

    /** The landscape chart, once it holds the server's 500 bars (and one more for each period begun since an earlier test's load). */
    private static ChartLandSpaceActivity landscape(Intent intent) throws Exception {
        ChartLandSpaceActivity activity = (ChartLandSpaceActivity) AppHost.launch(intent);
        Chart chart = ((ChartFragment) activity.getPage()).getChart();
        assertTrue(AppHost.waitFor(() -> chart.getDataLength() >= 500, 15000));
        return activity;
    }

    @Test
    public void landscapeChartDrawsServerBars() throws Exception {
        kLinePage().findViewById(R.id.button_landscape).performClick();
        Chart chart = ((ChartFragment) landscape(QuotationTest.sent("com.jalbevia.phone.CHART_LAND_SPACE")).getPage()).getChart();
        assertEquals(900000, period());

        // Counting pixels in the theme's exact colors: over 500 in up or down colors and over 20
        // in text color on an 800 x 480 chart.
        Bitmap bitmap = drawn(chart, 800);
        DefaultChartTheme theme = new DefaultChartTheme();
        int candles = 0, labels = 0;
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 480; y++) {
                int pixel = bitmap.getPixel(x, y);
                candles += pixel == theme.getUpColor() || pixel == theme.getDownColor() ? 1 : 0;
                labels += pixel == theme.getTextColor() ? 1 : 0;
            }
        }
        assertTrue("candles drawn: " + candles, candles > 500);
        assertTrue("axis labels drawn: " + labels, labels > 20);

        drawn(chart, 120); // a chart narrower than its widest price label still lays out

        List<KLineBar> all = new ArrayList<>(bars());
        ChartData gapped = new ChartData(); // two hours missing 60 bars before the end: two time labels one bar apart
        gapped.bars.addAll(all);
        int tick = gapped.bars.size() - 60;
        // Moves forward to the first bar on a whole two hours of local time (7200000 ms), adding
        // the zone offset to the UTC time. With 15-minute bars one comes within 8 bars, so the
        // removal below stays inside the list.
        while ((gapped.bars.get(tick).time + TimeZone.getDefault().getOffset(gapped.bars.get(tick).time)) % 7200000 != 0) {
            tick++;
        }
        // Removes the 7 bars after it: with bars at 10:00 to 11:45 gone, 10:00 is followed by
        // 12:00, so both labels fall one bar apart.
        gapped.bars.subList(tick + 1, tick + 8).clear();
        chart.resetSeries();
        chart.setDataSet(gapped);
        bitmap = drawn(chart, 800);
        int later = 0; // time labels right of the middle, after the gap
        for (int x = 400; x < 800; x++) {
            // The bottom 20 rows, where the time labels are drawn.
            for (int y = 460; y < 480; y++) {
                later += bitmap.getPixel(x, y) == theme.getUpColorAt(1) ? 1 : 0;
            }
        }
        assertTrue("time labels after the gap: " + later, later > 0);
        // The next chart screen continues from these bars, so the full set is put back.
        ChartData whole = new ChartData(); // the server's bars again, which the next chart screen goes on from
        whole.bars.addAll(all);
        chart.resetSeries();
        chart.setDataSet(whole);
    }

    /** The chart laid out and drawn at the given width, 480 high. */
    private static Bitmap drawn(Chart chart, int width) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, width, 480);
        Bitmap bitmap = Bitmap.createBitmap(width, 480, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Taps a chart's period button and the given period in the popup it opens. */
    private static void choosePeriod(View chart, String label) {
        // The grid must have one cell per label so the label's index in TimeLabels is its cell.
        chart.findViewById(R.id.button_time).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview_chart_time);
        assertEquals(TimeLabels.labels.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, TimeLabels.labels.indexOf(label), 0);
    }

    @Test
    public void periodChoiceReloadsThatPeriod() throws Exception {
        View page = kLinePage();
        choosePeriod(page, "1小时");
        assertTrue(AppHost.waitFor(() -> period() == 3600000, 15000));
        assertEquals("1小时", ((Button) page.findViewById(R.id.button_time)).getText().toString());
        // The hourly choice is stored as chart time type 4.
        assertEquals(4, SettingsProvider.getSettings().getChartTimeType());
        // A period change reloads a full 500 bars, not only the new ones.
        assertEquals(500, bars().size());
    }

    @Test
    public void incrementalLoadAppendsNewBars() throws Exception {
        ChartLandSpaceActivity activity = landscape(new Intent("com.jalbevia.phone.CHART_LAND_SPACE")
                .putExtra("coin", "btc").putExtra("market", "okcoin").putExtra("currency", 1));
        Chart chart = ((ChartFragment) activity.getPage()).getChart();
        long last = chart.getLastDate();
        int length = chart.getDataLength();
        ChartData older = new ChartData(); // as if the chart had been loaded 50 bars ago
        // Copied because the list is the chart's own, and resetSeries then replaces it.
        older.bars.addAll(new ArrayList<>(bars().subList(0, 450)));
        chart.resetSeries();
        chart.setDataSet(older);
        assertEquals(450, chart.getDataLength());

        choosePeriod(activity.getWindow().getDecorView(), "15分"); // the landscape's period choice loads from the last bar on
        // Back to the full length with the same last and first bars, so only the 50 missing bars
        // were appended.
        assertTrue(AppHost.waitFor(() -> chart.getDataLength() == length, 15000));
        assertEquals(last, chart.getLastDate());
        assertEquals(older.bars.get(0).time, bars().get(0).time);
    }

    /** When the runs of the landscape chart's refresh that wait in the main queue are due, in ms from now. */
    private static List<Long> refreshesDue(ChartLandSpaceActivity activity) {
        // Walks the main queue's private list of messages and keeps those whose callback is the
        // activity's refreshTask; a failed reflection fails the test.
        try {
            Field task = ChartLandSpaceActivity.class.getDeclaredField("refreshTask");
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            Field callback = Message.class.getDeclaredField("callback");
            for (Field field : new Field[] {task, head, next, callback})
                field.setAccessible(true);
            List<Long> due = new ArrayList<>();
            for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m))
                if (callback.get(m) == task.get(activity))
                    due.add(m.getWhen() - SystemClock.uptimeMillis());
            return due;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void failedPeriodLoadBringsTheRefreshForwardWithoutAddingOne() throws Exception {
        ChartLandSpaceActivity activity = landscape(new Intent("com.jalbevia.phone.CHART_LAND_SPACE")
                .putExtra("coin", "btc").putExtra("market", "okcoin").putExtra("currency", 1));
        AppHost.until(() -> refreshesDue(activity).size() == 1); // the next one, a refresh time away
        // Stopped so the period load fails; the finally block restarts it for later tests.
        StubServer.start().stop();
        try {
            choosePeriod(activity.getWindow().getDecorView(), "15分");
            AppHost.until(() -> refreshesDue(activity).stream().anyMatch(ms -> ms <= 1000)); // the failed load retries soon
            // The failed load moves the waiting refresh earlier instead of posting a second one.
            assertEquals(1, refreshesDue(activity).size());
        } finally {
            StubServer.start();
        }
    }
}
