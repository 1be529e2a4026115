/*
 * Turns a JSON array of candlestick rows into chart data and hands it to the chart page, or on
 * failure posts the activity's refresh task again at once. Results are dropped while the activity
 * is paused, or when the chart's selected time type no longer matches the type this request was
 * made for.
 */
package com.jalbevia.phone;

import com.jalbevia.phone.chart.ChartFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.trader.model.ChartData;
import com.jalbevia.trader.model.KLineBar;
import com.tordaza.http.JsonArrayResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;

class KlineLoadCallback extends JsonArrayResponseHandler {
	final ChartLandSpaceActivity activity;
	private final int klineType;

	KlineLoadCallback(ChartLandSpaceActivity activity, int type) {
		this.activity = activity;
		this.klineType = type;
	}

	@Override
	protected void onFailure2() {
		if (!activity.paused) {
			// Removing before posting leaves at most one pending refresh, so repeated failures
			// don't queue duplicate tasks.
			activity.handler.removeCallbacks(activity.refreshTask);
			activity.handler.post(activity.refreshTask);
		}
	}

	@Override
	protected void onSuccess(Object content) {
		handleKlineData((JSONArray) content);
	}

	protected void handleKlineData(JSONArray klines) {
		ChartData chartData;
		if (klines.length() > 0) {
			chartData = new ChartData();
			chartData.bars.clear();
			for (int i = 0; i < klines.length(); i++) {
				JSONArray temp = klines.optJSONArray(i);
				try {
					// Each row is read as a time in seconds followed by five numbers; the time is
					// multiplied by 1000 to get milliseconds, e.g. 1700000000 becomes
					// 1700000000000. A row with a missing or non-numeric field is skipped and the
					// other rows still load.
					chartData.bars.add(new KLineBar(temp.getLong(0) * 1000,
							temp.getDouble(1), temp.getDouble(2), temp
							.getDouble(3), temp.getDouble(4), temp
							.getDouble(5)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// An empty array leaves the chart untouched, and the time type check discards a
			// response that arrives after the user has switched interval.
			if (!activity.paused
					&& klineType == SettingsProvider.getSettings()
					.getChartTimeType()) {
				((ChartFragment) activity.getPage())
						.updateChartData(chartData);
			}
		}
	}

}
