/*
 * Hosts a ToolsTabFragment page on the page_tools layout. While resumed, it listens for
 * connectivity broadcasts through a ConnectivityChangeReceiver tied to this fragment. The receiver
 * is registered in onResume and unregistered in onPause, so the two calls must stay paired. Resume
 * and pause are also reported to Umeng analytics.
 */
package com.jalbevia.phone.pages;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.ToolsTabFragment;
import com.umeng.analytics.MobclickAgent;
import com.tordaza.page.Page;
import com.tordaza.task.ListenerTask;

public class ToolsFragment extends ListenerTask {

	private BroadcastReceiver receiver = new ConnectivityChangeReceiver(this);

	/**
	 * Keeps the instance across configuration changes, then calls notifyCallback.
	 */
	protected void onPageReady(ToolsTabFragment page) {
		setRetainInstance(true);
		notifyCallback();
	}

	@Override
	protected void onPageReady(Page page) {
		onPageReady((ToolsTabFragment) page);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_tools;
	}

	@Override
	protected Class getPageClass() {
		return ToolsTabFragment.class;
	}

	@Override
	public void onResume() {
		IntentFilter mFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered before super.onResume. Android's unregisterReceiver throws for a receiver
		// that is not registered, so the unregister in onPause depends on this call having run.
		getActivity().registerReceiver(receiver, mFilter);
		super.onResume();
		MobclickAgent.onPageStart(ToolsFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		getActivity().unregisterReceiver(receiver);
		super.onPause();
		MobclickAgent.onPageEnd(ToolsFragment.class.getSimpleName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
