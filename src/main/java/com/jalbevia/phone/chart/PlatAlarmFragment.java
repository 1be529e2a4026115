/*
 * Page listing platforms for alarms. showPlatList converts a JSON array into rows and refreshes
 * the adapter that onPrepare attaches to the list. Row clicks come back through sendPlatRequest.
 */
package com.jalbevia.phone.chart;

import android.widget.ListView;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatAlarmFragment extends Page {
	private PlatAlarmAdapter platAdapter = new PlatAlarmAdapter(this);


	void sendPlatRequest(JSONObject object) {
		// Passes the clicked row's object to the page listener under code 241.
		notifyListener(241, object);
	}

	/**
	 * 显示平台列表
	 */
	@SuppressWarnings("unchecked")
	public void showPlatList(JSONArray jsonArray) {
		List<JSONObject> jsonObjects = JsonUtils.toList(jsonArray);
		// Rows are shown exactly as received, with no placeholder row added in front.
		platAdapter.setItems(jsonObjects);
		platAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPrepare() {
		ListView recordsList = (ListView) getView2(R.id.listview_mult_alarm_plat);
		recordsList.setAdapter(platAdapter);
	}

}
