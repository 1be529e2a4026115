/*
 * Runs a history-message screen. When the page is ready it posts a request for the message list.
 * showList, showDetail and showMarkResult take results and pass them to the fragment as events,
 * but only while the page is active. Event 64, which carries a message, requests that message's
 * detail by its id, and event 65 sends a mark request. Both requests take requestLock first, so
 * only one runs at a time, and showDetail and showMarkResult release it.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.HistoryMessageFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.push2.SuccessResponseParser;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectMappingHandler;
import com.tordaza.page.Page;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryMessagePage extends
	AnimatedPage {
	
	/**
	 * Holds the message last passed with event 64. It is only set when requestLock was acquired
	 * for it.
	 */
	JSONObject	currentMessage	= null;
	
	private final OneShotGate					requestLock			= new OneShotGate();
	private final JsonObjectMappingHandler		listCallback		= new HistoryListCallback(
																			this);
	private final SuccessResponseParser			detailCallback		= new MessageDetailCallback(
																			this);
	private final SuccessResponseParser			clearCallback		= new MarkReadCallback(
																			this);
	
	void showList(JSONArray list) {
		if (isActive()) {
			// A null list first sends event 80 to the fragment, and setMessages is still called
			// afterwards with the null list.
			if (list == null) {
				((HistoryMessageFragment) getPage()).onEvent(
						80, null);
			}
			((HistoryMessageFragment) getPage()).setMessages(list);
		}
	}
	
	void showDetail(JSONObject item) {
		if (isActive()) {
			((HistoryMessageFragment) getPage()).onEvent(
					64, item);
		}
		// Released even when the page is inactive, so a result that arrives after the page has
		// gone still lets the next request acquire the lock.
		requestLock.release();
	}
	
	void showMarkResult(boolean result) {
		if (isActive()) {
			((HistoryMessageFragment) getPage()).onEvent(
					65, result);
		}
		requestLock.release();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.page_history_message;
	}
	
	@Override
	protected Class getPageClass() {
		return HistoryMessageFragment.class;
	}
	
	@Override
	public void onPageEvent(int id, Object data) {
		super.onPageEvent(id, data);
		switch (id) {
		case 64:
			// Events with no data are dropped, and so is any request made while another one still
			// holds the lock.
			if (data != null && requestLock.tryAcquire()) {
				currentMessage = (JSONObject) data;
				PushIdBinder.post("http://api.example/", RequestParams
						.userParams().add("id", currentMessage.optLong("id")),
						detailCallback);
			}
			break;
		case 65:
			if (requestLock.tryAcquire()) {
				PushIdBinder.post("http://api.example/",
						RequestParams.userParams(), clearCallback);
			}
			break;
		}
	}
	
	/**
	 * The list request carries only the user params.
	 */
	protected void bindMessages(HistoryMessageFragment page) {
		PushIdBinder.post("http://api.example/warm/getWarmList.php", RequestParams
				.userParams(), listCallback);
	}
	
	@Override
	protected void onPageReady(Page page) {
		bindMessages((HistoryMessageFragment) page);
	}
	
}
