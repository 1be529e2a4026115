/*
 * Turns a history response, an array of rows, into ChartData and hands it to the chart of its
 * KLineFragment. It does so only if that fragment's view is still live and the chart type still
 * matches the type the request was made with.
 */
package com.jalbevia.phone.pages;

import org.json.JSONArray;
import org.json.JSONException;

import com.jalbevia.phone.chart.ChartPage;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.KLineBar;
import com.tordaza.http.JsonArrayResponseHandler;

class KLineHistoryCallback extends JsonArrayResponseHandler {
    private final int klineType;
    final KLineFragment owner;

    KLineHistoryCallback(KLineFragment kLineFragment, int klineType) {
        owner = kLineFragment;
        this.klineType = klineType;
    }

    @Override
    protected void onFailure2() {
    }

    @Override
    protected void onSuccess(Object result) {
        parseKLines((JSONArray) result);
    }

    protected void parseKLines(JSONArray nodes) {
        // An empty response leaves the chart as it was.
        if (nodes.length() <= 0) {
            return;
        }

        ChartData model = new ChartData();
        model.bars.clear();

        for (int i = 0; i < nodes.length(); ++i) {
            JSONArray node = nodes.optJSONArray(i);

            try {
                // Each row holds a time in seconds followed by five numbers; the time is scaled to
                // milliseconds, so 120 becomes 120000. A row that throws JSONException is skipped.
                model.bars.add(new KLineBar(node.getLong(0) * 1000, node.getDouble(1), node.getDouble(2), node.getDouble(3), node.getDouble(4), node.getDouble(5)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A response for an older chart type is dropped, so switching types quickly cannot
        // overwrite the newer series.
        if (!owner.paused && klineType == SettingsProvider.getSettings().getChartTimeType()) {
            ((ChartPage) owner.getPage()).updateData(model);
        }
    }
}
