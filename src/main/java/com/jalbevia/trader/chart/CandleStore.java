/*
 * Holds the candle list for one data source, which every root bound to that source shares, and
 * merges incoming ChartData into it. mergeKline records in updateMode how the list changed, so
 * dependents know whether to skip, patch, append or rebuild. The modes are 0 unchanged, 1 fully
 * replaced, 2 last candle replaced, and 3 new candles appended.
 */
package com.jalbevia.trader.chart;

import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.KLineBar;

class CandleStore extends IndicatorKey {
    public final EntryList candles = new EntryList(this);
    private int updateMode = 1;

    public CandleStore(String path) {
        super(path);
    }

    public final int count() {
        return candles.size();
    }

    public void setUpdateMode(int mode) {
        updateMode = mode;
    }

    public void mergeKline(ChartData data) {
        int size = data.bars.size();
        if (candles.size() > 0) {
            // 获取最后一条的数据
            Candle lastCandle = candles.get(candles.size() - 1);
            KLineBar bar = null;
            // Finds the incoming bar with the same time as the stored last candle; bars before it
            // are already held.
            int i = 0;
            while (i < size) {
                bar = data.bars.get(i);
                if (bar.time == lastCandle.time) {
                    break;
                }
                i++;
            }
            if (i < size) {
                // A match equal to the last candle in all five fields sets mode 0. Any difference
                // replaces the last candle and sets mode 2.
                if (bar.open == lastCandle.open && bar.high == lastCandle.high && bar.low == lastCandle.low && bar.close == lastCandle.close && bar.volume == lastCandle.volume) {
                    updateMode = 0;
                } else {
                    updateMode = 2;
                    candles.set(candles.size() - 1, new Candle(this, bar.time, bar.open, bar.high, bar.low, bar.close, bar.volume));
                }
                i++;
                // Bars after the match are appended and set mode 3. For example, incoming times
                // T-1, T, T+1 against a stored last time T append only T+1.
                if (i < size) {
                    updateMode = 3;
                    while (i < size) {
                        bar = data.bars.get(i);
                        candles.add(new Candle(this, bar.time, bar.open, bar.high, bar.low, bar.close, bar.volume));
                        i++;
                    }
                    // Past 2000 candles, entries are dropped from index 0 with size - 1800 and the
                    // mode becomes 1. Every stored index shifts, so dependents must rebuild.
                    if (candles.size() > 2000) {
                        candles.dropRange(0, candles.size() - 1800);
                        updateMode = 1;
                    }
                    return;
                }
                return;
            }
        }
        // An empty store, or no bar with a matching time, replaces the whole list with the
        // incoming bars.
        updateMode = 1;
        candles.clear();
        for (int roundIdx = 0; roundIdx < size; roundIdx++) {
            KLineBar bar = data.bars.get(roundIdx);
            candles.add(new Candle(this, bar.time, bar.open, bar.high, bar.low, bar.close, bar.volume));
        }
    }

    public final int size() {
        return candles.size();
    }

    public final void clearCandles() {
        candles.clear();
    }

    public int getUpdateMode() {
        return updateMode;
    }

    public long getLatestTime() {
        // Returns -1 when the store is empty.
        if (candles.size() == 0) {
            return -1;
        }
        return candles.get(candles.size() - 1).time;
    }
}
