/*
 * Order-book page that shows bid and ask levels side by side in a pull-to-refresh list. updateData
 * keeps two copies of each side: original lists in the received order, and working lists (bids,
 * asks) that the renderer reads and sortDelegates reorders in place. A click on either column
 * label cycles the stored delegate order setting 0→1→2→0, re-sorts and refreshes. The adapter gets
 * the longer side as its items, so the row count covers both columns.
 */
package com.jalbevia.phone.chart;

import android.view.View;
import android.widget.TextView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.JsonListSorter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DelegateFragment extends PullToRefreshListFragment {

	private DelegateListAdapter adapter = new DelegateListAdapter(this);
	/**
	 * Working lists read by DelegateItemRenderer; each element is a JSONArray with the price at
	 * index 0 and the amount at index 1.
	 */
	List bids = new ArrayList();
	List asks = new ArrayList();
	/**
	 * Copies kept in the received order, used to restore the lists when the sort mode returns to
	 * 0.
	 */
	private List originalBids = new ArrayList();
	private List originalAsks = new ArrayList();
	int maxLength = 0;
	String coinType = "btc";

	/**
	 * Ties go to ask; e.g. 5 bids and 5 asks returns the ask list.
	 */
	private List pickLonger(List bid, List ask) {
		if (bid.size() <= ask.size()) {
			return ask;
		} else {
			return bid;
		}

	}

	/**
	 * Keeps only the elements that are themselves JSON arrays. A null input gives an empty list.
	 */
	private List filterArrays(JSONArray origin) {
		List checked = new ArrayList();
		if (origin != null) {
			for (int i = 0; i < origin.length(); i++) {
				if (origin.optJSONArray(i) != null) {
					checked.add(origin.optJSONArray(i));
				}
			}
			return checked;
		} else {
			return checked;
		}

	}

	/**
	 * Sorting runs only when both sides have entries; otherwise only the label padding at the end
	 * is applied.
	 */
	private void sortDelegates() {
		if (!(bids.isEmpty()) && !(asks.isEmpty())) {
			// 0 = original order, 1 = ascending, 2 = descending
			int sortMode = SettingsProvider.getSettings().getDelegateOrder();
			if (sortMode == 0) {
				bids.clear();
				asks.clear();
				setCompoundDrawablesRes(R.id.sell_delegate_label, 1, new int[] { R.drawable.ic_order_default });
				setCompoundDrawablesRes(R.id.bid_delegate_label, 4, new int[] { R.drawable.ic_order_default });
				// Refills the same list objects that were passed to adapter.setItems instead of
				// making new ones.
				for (int i = 0; i < originalBids.size(); i++) {
					bids.add(originalBids.get(i));
				}
				for (int i = 0; i < originalAsks.size(); i++) {
					asks.add(originalAsks.get(i));
				}
			} else if (sortMode == 1) {
				setCompoundDrawablesRes(R.id.sell_delegate_label, 1, new int[] { R.drawable.ic_order_up });
				setCompoundDrawablesRes(R.id.bid_delegate_label, 4, new int[] { R.drawable.ic_order_up });
				try {
					// A JSONException is only logged, and the other side is still sorted.
					JsonListSorter.sortArraysAscending(bids);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JsonListSorter.sortArraysAscending(asks);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				setCompoundDrawablesRes(R.id.sell_delegate_label, 1, new int[] { R.drawable.ic_order_down });
				setCompoundDrawablesRes(R.id.bid_delegate_label, 4, new int[] { R.drawable.ic_order_down });
				try {
					JsonListSorter.sortArraysDescending(bids);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					JsonListSorter.sortArraysDescending(asks);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		TextView view = (TextView) this.getView2(R.id.sell_delegate_label);
		TextView view2 = (TextView) this.getView2(R.id.bid_delegate_label);
		// Padding is a quarter of the label width minus 3 pixels; e.g. width 200 gives 47. Before
		// layout the width is 0, which gives -3.
		view.setPadding(view.getWidth() / 4 - 3, 0, 0, 0);
		view2.setPadding(0, 0, view2.getWidth() / 4 - 3, 0);
	}

	@Override
	protected void onViewClick(View view) {
		// cycle through the sort modes on each click
		int sortMode = SettingsProvider.getSettings().getDelegateOrder();
		// e.g. mode 2 wraps to 0 and mode 1 becomes 2.
		if (sortMode == 2) {
			SettingsProvider.getSettings().setDelegateOrder(0);
		} else {
			SettingsProvider.getSettings().setDelegateOrder(sortMode + 1);
		}
		this.sortDelegates();
		this.adapter.notifyDataSetChanged();
	}

	public void setCoinType(String coinType) {
		this.coinType = coinType;
	}

	public void updateData(JSONObject data) {
		// Each side is filtered twice, so the original and working lists are separate list
		// objects. Sorting the working list then leaves the received order intact.
		originalAsks = this.filterArrays(data.optJSONArray("asks"));
		originalBids = this.filterArrays(data.optJSONArray("bids"));
		bids = this.filterArrays(data.optJSONArray("bids"));
		asks = this.filterArrays(data.optJSONArray("asks"));
		maxLength = data.optInt("max");
		// Items are set before sorting; the sort then reorders this same list in place.
		adapter.setItems(this.pickLonger(bids, asks));
		this.sortDelegates();
		this.adapter.notifyDataSetChanged();
		this.getRefreshList().onRefreshComplete();
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		this.setClickListeners(new int[] { R.id.sell_delegate_label, R.id.bid_delegate_label });
		this.setListAdapter(adapter);
	}

}
