/*
 * Computes one BandPoint per candle from the close values of the pane's ".m" series. Each point
 * has a moving mean over period samples and the population standard deviation of the same window
 * around that mean. setPeriod rebuilds the whole list. update follows the CandleStore update mode,
 * either rebuilding or patching the last point and appending new ones. Each mean is derived from
 * the previous point, so the list must stay in step with the candle indices.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;

public class BollingerIndicator extends ChartSeries {
    /**
     * Indexed like the candles; BandLineRenderer and fillBounds read it directly.
     */
    public final ArrayList points = new ArrayList();
    private int period = 20;

    public BollingerIndicator(String path) {
        super(path);
    }

    // 由前一个均值递推当前的移动平均
    private double computeMean(ValueSource source, int index, int length) {
        // Requires the point at index - 1 to exist. While fewer than length samples exist, it
        // takes the running mean of all index + 1 values. For example, prior mean 11 (from 10 and
        // 12) with next value 14 and count 3 gives 11 * 2/3 + 14/3 = 12.
        double mean = ((BandPoint) this.points.get(index - 1)).middle;
        if (length >= index + 1) {
            double count = (double) (index + 1);
            mean = mean * (1.0D - 1.0D / count) + source.valueAt(index) / count;
        } else {
            // With a full window the mean slides: it adds the new value and drops the one length
            // places back. With length 3 over 10, 12, 14, 16, the mean moves from 12 to 12 + (16 -
            // 10) / 3 = 14.
            mean += (source.valueAt(index) - source.valueAt(index - length)) / (double) length;
        }

        return mean;
    }

    /**
     * Population standard deviation over the last min(index + 1, length) values around the given
     * mean. Values 12, 14 and 16 with mean 14 give sqrt(8 / 3) ≈ 1.63.
     */
    private double computeStdDev(ValueSource source, int index, int length, double mean) {
        int count = Math.min(index + 1, length);
        double sum = 0.0D;
        for (int k = index - count + 1; k <= index; ++k) {
            sum += Math.pow(source.valueAt(k) - mean, 2.0D);
        }
        return Math.sqrt(sum / (double) count);
    }

    public void setPeriod(int newPeriod)
    {
        // Every rebuild starts from an empty list. A period outside 2..120 stores 0 and leaves the
        // list empty.
        points.clear();
        if(newPeriod < 2 || newPeriod > 120)
        {
            period = 0;
        } else
        {
            period = newPeriod;
            ChartManager chartManager = ChartManager.getInstance();
            CandleStore prices = chartManager.prices.get(getRootKey());
            ValueSource valueSource = (ValueSource)chartManager.indicators.get((new StringBuilder()).append(getSubKey()).append(".m").toString());
            // Without a bound price store or close source, the list stays empty.
            if(prices == null || valueSource == null)
                return;
            // The first point is seeded with the first close and zero deviation, because no
            // earlier point exists to recurse from.
            double d = valueSource.valueAt(0);
            points.add(new BandPoint(this, d, 0.0D));
            // The loop fills indices 1 to j - 1, and the check below adds index j. With a single
            // candle j is 0, so only the seed point is added.
            int j = prices.count() - 1;
            int i;
            for(i = 1; i < j; i++)
            {
                double d1 = computeMean(valueSource, i, period);
                double d2 = computeStdDev(valueSource, i, period, d1);
                points.add(new BandPoint(this, d1, d2));
            }

            if(i == j)
            {
                double d3 = computeMean(valueSource, i, period);
                double d4 = computeStdDev(valueSource, i, period, d3);
                points.add(new BandPoint(this, d3, d4));
                return;
            }
        }
    }

    @Override
    protected void fillBounds(int index, double[] bounds)
    {
        // Reports the lowest and highest of the three lines at this index for the range scan in
        // ChartSeries.
        BandPoint point = (BandPoint)points.get(index);
        bounds[0] = Math.min(Math.min(point.middle, point.upper), point.lower);
        bounds[1] = Math.max(Math.max(point.middle, point.upper), point.lower);
    }

    @Override
    public void update()
    {
        ChartManager mgr = ChartManager.getInstance();
        CandleStore srcKlineSeries = mgr.prices.get(getRootKey());
        // An empty price store leaves the points untouched.
        if(srcKlineSeries.count() < 1)
            return;

        ValueSource srcCloseSeries = (ValueSource)mgr.indicators.get(getSubKey() + ".m");

        // Modes come from CandleStore.mergeKline: 1 rebuilds everything, while 2 and 3 patch the
        // list. Mode 0 and any other value change nothing.
        switch(srcKlineSeries.getUpdateMode())
        {
            default:
                break;

            case 1:
                setPeriod(period);
                break;

            case 2:
            case 3:
            {
                int nSize = points.size();
                // With no points there is nothing to patch, so update falls back to a full
                // rebuild.
                if(nSize < 1)
                {
                    setPeriod(period);
                    break;
                }
                int nIndex = nSize - 1;

                double d;
                double d1;
                // The last point is recomputed because mergeKline may have replaced the last
                // candle. Index 0 has no predecessor, so it takes the raw close with zero
                // deviation.
                if(nIndex == 0)
                {
                    d = srcCloseSeries.valueAt(nIndex);
                    d1 = 0.0D;
                } else
                {
                    d = computeMean(srcCloseSeries, nIndex, period);
                    d1 = computeStdDev(srcCloseSeries, nIndex, period, d);
                }

                points.set(nIndex, new BandPoint(this, d, d1));
                // nDiff counts candles that have no point yet. The loop appends nDiff - 1 of them
                // and the block after it appends the last one. For example, 100 points and 102
                // candles append indices 100 and 101.
                int nDiff = srcKlineSeries.count() - nSize;
                if(nDiff > 0)
                {
                    for(int i = nDiff - 1; i > 0;)
                    {
                        double d2 = computeMean(srcCloseSeries, nIndex + 1, period);
                        double d3 = computeStdDev(srcCloseSeries, nIndex + 1, period, d2);
                        points.add(new BandPoint(this, d2, d3));
                        nIndex++;
                        i--;
                    }

                    int nLastIndex = nIndex + 1;
                    double d4 = computeMean(srcCloseSeries, nLastIndex, period);
                    double d5 = computeStdDev(srcCloseSeries, nLastIndex, period, d4);
                    points.add(new BandPoint(this, d4, d5));
                }
                break;
            }
        }
    }
}
