/*
 * Shows the selectable refresh durations from a resource array and tracks the current one; tapping
 * a different entry updates the selection, redraws the rows, notifies listeners with code 35 and
 * logs an analytics event.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.jalbevia.phone.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RefreshDurationPage extends TitleBarPage implements
		AdapterView.OnItemClickListener {

	private BaseAdapter adapter = new RefreshDurationAdapter(this);
	int[] refreshDurations = null;
	int selectedDuration = 0;

	public final void setRefreshDuration(int refreshDuration) {
		this.selectedDuration = refreshDuration;

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();

		// Loaded once and kept, since the adapter reads this same array for its row count and
		// items.
		if (refreshDurations == null) {
			refreshDurations = getResources().getIntArray(
					R.array.refresh_durations);
		}

		ListView llListView = getListView(R.id.refresh_time_list);
		llListView.setOnItemClickListener(this);
		llListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int duration = refreshDurations[position];

		// Tapping the duration that is already selected does nothing, so there is no repeat
		// notification or analytics event.
		if (duration != selectedDuration) {
			selectedDuration = duration;
			adapter.notifyDataSetChanged();
			notifyListener(35, duration);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("refresh_time", duration + "");
			MobclickAgent.onEvent(getContext(), "settings", map);
		}
	}

}
