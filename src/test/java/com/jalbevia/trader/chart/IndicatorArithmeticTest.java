/*
 * Checks the chart indicators' arithmetic on five one-minute bars whose closes are 10, 12, 11, 14
 * and 13. setUp must run before each test: it resets the shared ChartManager, puts a CandleStore
 * of the bars under the key ds0 and registers an updated KlineSeries. Each indicator is then built
 * on a path that starts with that ds0 key.
 */
package com.jalbevia.trader.chart;

import static org.junit.Assert.assertEquals;

import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.KLineBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IndicatorArithmeticTest {
    private static final double E = 1e-9;

    @Before
    public void setUp() {
        double[][] hlc = {{11, 9, 10}, {13, 10, 12}, {12, 10, 11}, {15, 11, 14}, {14, 12, 13}};
        ChartData data = new ChartData();
        for (int i = 0; i < hlc.length; i++) {
            data.bars.add(new KLineBar(60000L * i, hlc[i][2], hlc[i][0], hlc[i][1], hlc[i][2], 1));
        }
        ChartManager manager = ChartManager.getInstance();
        manager.reset(true);
        CandleStore prices = new CandleStore("ds4test");
        prices.mergeKline(data);
        manager.prices.put("ds0", prices);
        KlineSeries main = new KlineSeries("ds0.main.m");
        manager.indicators.put(main.getPath(), main);
        main.update();
    }

    @Test
    public void movingAverage() {
        MovingAverageSeries ma = new MovingAverageSeries("ds0.main.a");
        ma.computeSeries(0, 3);
        ArrayList<?> line = ma.getSeriesLists()[0];
        // Before the period fills, the average covers the closes so far: index 1 is (10+12)/2 =
        // 11, and index 3 is (12+11+14)/3 = 37/3.
        double[] expected = {10, 11, 11, 37 / 3.0, 38 / 3.0};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], (Double) line.get(i), E);
        }
    }

    @Test
    public void macd() {
        MacdSeries macd = new MacdSeries("ds0.indic1.m");
        // Fast EMA period 2 (weight 2/3) and slow period 3 (weight 1/2) both start from the first
        // close: fast runs 10, 34/3, 100/9 and slow runs 10, 11, 11. At index 2, dif 1/9 minus dea
        // 4/27 is -1/27, and macd is twice that.
        macd.recalculate(2, 3, 2);
        MacdPoint p = macd.points.get(2);
        assertEquals(100 / 9.0, p.fastEma, E);
        assertEquals(11, p.slowEma, E);
        assertEquals(1 / 9.0, p.dif, E);
        assertEquals(4 / 27.0, p.dea, E);
        assertEquals(-2 / 27.0, p.macd, E);
        assertEquals(-47 / 486.0, macd.points.get(4).macd, E);
    }

    @Test
    public void kdj() {
        KdjIndicator kdj = new KdjIndicator("ds0.indic1.m");
        // At index 1 the window's high 13 and low 9 give RSV (12-9)/(13-9)*100 = 75; then K =
        // (50+75)/2 = 62.5, D = (50+62.5)/2 = 56.25 and J = 3K-2D = 75.
        kdj.setParams(3, 2, 2);
        KdjPoint p = (KdjPoint) kdj.values.get(1);
        assertEquals(62.5, p.kValue, E);
        assertEquals(56.25, p.dValue, E);
        assertEquals(75, p.jValue, E);
        p = (KdjPoint) kdj.values.get(4);
        assertEquals(64.0625, p.kValue, E);
        assertEquals(63.125, p.dValue, E);
        assertEquals(65.9375, p.jValue, E);
    }

    @Test
    public void boll() {
        BollingerIndicator boll = new BollingerIndicator("ds0.main.a");
        // The band is two population deviations wide: at index 1, {10,12} has mean 11 and
        // deviation 1, giving 13 and 9.
        boll.setPeriod(3);
        BandPoint p = (BandPoint) boll.points.get(1);
        assertEquals(11, p.middle, E);
        assertEquals(13, p.upper, E);
        assertEquals(9, p.lower, E);
        p = (BandPoint) boll.points.get(4);
        assertEquals(38 / 3.0, p.middle, E);
        assertEquals(38 / 3.0 + 2 * Math.sqrt(14) / 3, p.upper, E);
    }
}
