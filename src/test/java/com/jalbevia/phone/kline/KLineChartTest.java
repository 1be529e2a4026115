package com.jalbevia.phone.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.jalbevia.host.AppHost;
import com.jalbevia.phone.ChartLandSpaceActivity;
import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ChartFragment;
import com.jalbevia.phone.pages.ThemeKLineFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.jalbevia.trader.chart.Chart;
import com.jalbevia.trader.chart.DefaultChartTheme;
import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.KLineBar;
import com.jalbevia.trader.model.TimeLabels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineChartTest {

    /** Hosts the price detail's K-line page as the quotation area does, with its arguments. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle state) {
            setTheme(app.theme.ThemeManager.getCurrentThemeId(this));
            super.onCreate(state);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.chart_container);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chart_container, ThemeKLineFragment.newInstance("btc", "okcoin", 1)).commit();
        }
    }

    @Before
    public void setUp() {
        StubServer.start().reset();
        SettingsProvider.getSettings().setChartTimeType(2);
    }

    private static ChartLandSpaceActivity landscape() throws Exception {
        ChartLandSpaceActivity activity = (ChartLandSpaceActivity) AppHost.launch(
                new Intent("com.jalbevia.phone.CHART_LAND_SPACE").putExtra("coin", "btc")
                        .putExtra("market", "okcoin").putExtra("currency", 1));
        AppHost.settle(1500);
        return activity;
    }

    /** The bars the chart holds now (the library keeps them in its package-private ChartManager). */
    @SuppressWarnings("unchecked")
    private static List<KLineBar> bars() throws Exception {
        Class<?> type = Class.forName("com.jalbevia.trader.chart.ChartManager");
        Method instance = type.getMethod("getInstance");
        instance.setAccessible(true);
        Field prices = type.getField("prices");
        prices.setAccessible(true);
        Object series = ((Map<String, ?>) prices.get(instance.invoke(null))).get("ds0");
        Field candles = series.getClass().getField("candles");
        candles.setAccessible(true);
        return (List<KLineBar>) candles.get(series);
    }

    @Test
    public void landscapeChartDrawsServerBars() throws Exception {
        Chart chart = ((ChartFragment) landscape().getPage()).onDataChanged();
        assertEquals(500, chart.getDataLength());
        List<KLineBar> bars = bars();
        assertEquals(900000, bars.get(499).time - bars.get(498).time);

        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 480);
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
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
    }

    @Test
    public void periodChoiceReloadsThatPeriod() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppHost.settle(1500);
        assertEquals(900000, bars().get(499).time - bars().get(498).time);

        Button time = (Button) host.findViewById(R.id.button_time);
        time.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview_chart_time);
        assertEquals(TimeLabels.labels.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, TimeLabels.labels.indexOf("1小时"), 0);
        AppHost.settle(1500);

        assertEquals("1小时", time.getText().toString());
        assertEquals(4, SettingsProvider.getSettings().getChartTimeType());
        List<KLineBar> bars = bars();
        assertEquals(500, bars.size());
        assertEquals(3600000, bars.get(499).time - bars.get(498).time);
    }

    @Test
    public void incrementalLoadAppendsNewBars() throws Exception {
        ChartLandSpaceActivity activity = landscape();
        Chart chart = ((ChartFragment) activity.getPage()).onDataChanged();
        long last = chart.getLastDate();
        ChartData older = new ChartData();
        older.bars.addAll(new ArrayList<>(bars().subList(0, 450)));
        chart.resetSeries();
        chart.setDataSet(older);
        assertEquals(450, chart.getDataLength());

        activity.onPageEvent(251, null);
        AppHost.settle(1500);
        assertEquals(500, chart.getDataLength());
        assertEquals(last, chart.getLastDate());
        assertEquals(older.bars.get(0).time, bars().get(0).time);
    }
}
