/*
 * Page listing platforms. showPlatList turns a JSON array into rows, puts a placeholder row first
 * and refreshes the adapter that onPrepare binds to the list. A row click comes back through
 * sendPlatRequest.
 */
package com.jalbevia.phone.chart;

import android.widget.ListView;

import com.jalbevia.phone.R;
import com.tordaza.page.Page;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPlatFragment extends Page {
	private ChatPlatAdapter platAdapter = new ChatPlatAdapter(this);


	void sendPlatRequest(JSONObject object) {
		// Forwards the clicked row's object to the page listener under code 244.
		notifyListener(244, object);
	}

	/**
	 * 显示平台列表
	 */
	@SuppressWarnings("unchecked")
	public void showPlatList(JSONArray jsonArray) {
		List<JSONObject> jsonObjects = JsonUtils.toList(jsonArray);
		JSONObject o = new JSONObject();
		try {
			o.putOpt("coin", "不显示");
			o.putOpt("name", "不显示");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Index 0 puts the placeholder above all server rows, so a three-element array shows as
		// four rows.
		jsonObjects.add(0, o);
		platAdapter.setItems(jsonObjects);
		platAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPrepare() {
		ListView recordsList = (ListView) getView2(R.id.listview_mult_alarm_plat);
		recordsList.setAdapter(platAdapter);
	}

}
