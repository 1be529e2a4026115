/*
 * Pull-to-refresh list of mining statistics backed by DigDataAdapter, which reads digTypes,
 * digTypeNames, data and coinType directly. setData replaces the JSON and refreshes the list. The
 * loading dialog is shown at most once, on the first showLoading call for btc, and onLoadFinish
 * dismisses it for btc.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;

import org.json.JSONObject;

public class DigDataFragment extends PullToRefreshListFragment {

	String[] digTypes;
	String[] digTypeNames;

	private DigDataAdapter adapter = new DigDataAdapter(this);
	JSONObject data = new JSONObject();
	String coinType = "btc";
	private LoadingDialog loader = null;
	private boolean firstLoad = true;		

	public void showLoading() {
		if (loader == null) {
			loader = new LoadingDialog();
		}
		// firstLoad is cleared only inside the btc branch, so an ltc page never shows the loader.
		if (firstLoad && coinType.equals("btc")) {
			if (this.getChildFragmentManager() != null) {
				loader.show(this.getChildFragmentManager(), null);
			}
			firstLoad = false;
		}
	}

	public void setCoinType(String coinType) {
		this.coinType = coinType;
	}

	public void setData(JSONObject data) {
		this.data = data;
		adapter.notifyDataSetChanged();
		this.getRefreshList().onRefreshComplete();
	}

	public void onLoadFinish() {
		if (!(loader == null) && coinType.equals("btc")) {
			loader.dismiss();
		}
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		digTypes = getStringArray2(R.array.dig_type);
		// coinType is read here, so setCoinType has to run before onPrepare for the ltc labels to
		// be used.
		if (coinType.equals("ltc")) {
			digTypeNames = getStringArray2(R.array.ltc_dig_type_name);
		} else {
			digTypeNames = getStringArray2(R.array.dig_type_name);
		}
		this.setListAdapter(adapter);
	}

}
