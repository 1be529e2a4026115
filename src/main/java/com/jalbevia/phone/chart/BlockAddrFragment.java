/*
 * Shows the blocked-address list in a grid inside a pull-to-refresh scroll view, and sends user
 * actions outward as numbered events. A tap on the add button emits event 226, and onEvent turns
 * that event into an EditCustomAddrDialog wired to an AddBlockCallback. Edit and delete taps on
 * items come in from the renderer classes through editBlockAddr and deleteBlockAddr. refreshLayout
 * is only assigned in onPrepare, so completeRefresh and scrollToTop check it for null before using
 * it.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.AddrListener;
import com.jalbevia.phone.exchangerate.EditCustomAddrDialog;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.tordaza.page.Page;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockAddrFragment extends Page {

	/**
	 * Takes this fragment so item listeners can reach back to editBlockAddr through the adapter.
	 */
	private BlockAdapter blockAdapter = new BlockAdapter(this);
	private PullToRefreshScrollView refreshLayout;
	LoadingDialog addBlockDialog = new LoadingDialog();
	/**
	 * Boxes the int so it can be passed to the Object-typed notifyListener.
	 */
	void notifyListenerInt(int event, int data) {
		notifyListener(event, Integer.valueOf(data));
	}

	void editBlockAddr(JSONObject item) {
		notifyListener(230, item);

	}

	public void completeRefresh() {
		if (refreshLayout != null)
			refreshLayout.onRefreshComplete();
	}

	public void deleteBlockAddr(int id) {

		// The id is handed to the dialog as its message type before the dialog is shown.
		addBlockDialog.setMessageType(id);
		addBlockDialog.show(getChildFragmentManager(), null);
	}

	@Override
	public void onEvent(int event, Object param) {

		switch (event) {
		case 226:
			EditCustomAddrDialog dialog = new EditCustomAddrDialog();
			AddrListener eventListener = new AddBlockCallback(this);
			dialog.setListener(eventListener);
			showDialog(dialog);
			break;
		}
	}

	@Override
	protected void onViewClick(View view) {

		switch (view.getId()) {

		case R.id.button_add_block_addr:
			emitEvent(226);
			break;
		}

	}

	/**
	 * A null array clears the grid instead of leaving stale rows; both branches tell the adapter
	 * to redraw.
	 */
	public void setBlockList(JSONArray array) {
		if (array != null) {
			List<JSONObject> result = JsonUtils.toList(array);
			blockAdapter.setItems(result);
			blockAdapter.notifyDataSetChanged();
		} else {
			blockAdapter.setItems((List) null);
			blockAdapter.notifyDataSetChanged();
		}
	}

	public void scrollToTop() {
		// 滚动到scollview第一个位置
		if (refreshLayout != null) {
			refreshLayout.getRefreshableView()
					.smoothScrollTo(0, 0);
		}
	}

	@Override
	protected void onPrepare() {
		setClickListeners(new int[] { R.id.button_add_block_addr });
		GridView mEmployees = (GridView) getView2(R.id.gv_block_addr);

		mEmployees.setAdapter(blockAdapter);
		refreshLayout = (PullToRefreshScrollView) getView2(R.id.scroll_view);
		this.scrollToTop();

		// Registered after the scroll view is looked up, so pull gestures reach
		// BlockRefreshListener, which gets this fragment back.
		refreshLayout.setOnRefreshListener(new BlockRefreshListener(this));
	}

	public void saveBlockAddr() {
		if (addBlockDialog != null) {
		addBlockDialog.setShowing(true);
		addBlockDialog.dismiss();
		}
	}
}
