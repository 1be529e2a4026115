/*
 * Exposes a root's candles as a chart series. It provides close values to other indicators through
 * valueAt, low and high for range scans, and the latest close. update either shares the store's
 * list or, in yuan mode, builds a scaled copy.
 */
package com.jalbevia.trader.chart;

import java.util.ArrayList;
import java.util.Iterator;

// K线数据序列，人民币模式下按汇率换算价格
class KlineSeries extends ChartSeries implements ValueSource {

    private ArrayList candles;

    // 构造函数
    public KlineSeries(String path) {
        super(path);
    }

    @Override
    public double valueAt(int index) {
        // Close prices serve as the ValueSource that BollingerIndicator reads from the pane's ".m"
        // series.
        return ((Candle) candles.get(index)).close;
    }

    @Override
    protected void fillBounds(int position, double[] values) {
        // Leaves values as they were when there are no candles.
        if (candles != null && candles.size() > 0) {
            Candle candle = (Candle) candles.get(position);
            values[0] = candle.low;
            values[1] = candle.high;
        }
    }

    @Override
    public double lastValue() {
        if (candles.size() > 0) {
            return ((Candle) candles.get(candles.size() - 1)).close;
        }
        return super.lastValue();
    }

    public ArrayList getCandles() {
        return candles;
    }

    @Override
    public void update() {
        ChartManager manager = ChartManager.getInstance();
        CandleStore priceSeries = manager.prices.get(getRootKey());
        // In yuan mode, prices are multiplied by the manager's scale into a new list and volume is
        // unchanged; for example, close 10.5 at scale 7 becomes 73.5. Otherwise the store's own
        // list object is used, so candles added to it later show up here without another update.
        if (manager.isYuan()) {
            candles = new ArrayList();
            double scale = manager.getScale();
            for (Iterator iter = priceSeries.candles.iterator(); iter.hasNext(); ) {
                Candle candle = (Candle) iter.next();
                candles.add(new Candle(priceSeries, candle.time, candle.open * scale, candle.high * scale, candle.low * scale, candle.close * scale, candle.volume));
            }

        } else {
            candles = priceSeries.candles;
        }
    }
}
