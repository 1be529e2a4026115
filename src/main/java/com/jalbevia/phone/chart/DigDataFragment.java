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

	public void onDataChanged() {
		if (loader == null) {
			loader = new LoadingDialog();
		}
		if (firstLoad && coinType.equals("btc")) {
			if (this.getPageFragmentManager() != null) {
				loader.showLoading(this.getPageFragmentManager(), null);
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
			loader.hideLoading();
		}
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		digTypes = getStringArray(R.array.dig_type);
		if (coinType.equals("ltc")) {
			digTypeNames = getStringArray(R.array.ltc_dig_type_name);
		} else {
			digTypeNames = getStringArray(R.array.dig_type_name);
		}
		this.setListAdapter(adapter);
	}

}
