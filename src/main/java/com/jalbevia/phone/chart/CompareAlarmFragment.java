/*
 * Form page for adding comparison price alarms and listing the existing ones. Each add button
 * reads its text field, parses it as a double, and sends a Bundle with the value and the current
 * priceType to the listener under codes 144 to 147. The price-type radio group updates priceType
 * and reports it with code 194. initFromBundle fills the header and unit labels, and showRecords
 * feeds CompareAlarmAdapter, whose rows read this page's currency and toBigDecimal.
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.model.Currency;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.tordaza.page.Page;
import com.tordaza.util.JsonUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompareAlarmFragment extends Page implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Starts as CNY and is switched to USD only by initFromBundle; nothing switches it back.
	 */
	Currency currency = Currency.CNY;
	private CompareAlarmAdapter adapter = new CompareAlarmAdapter(this);
	private LoadingDialog dialog = new LoadingDialog();
	private String priceType = "last";// 默认为last 成交价

	/**
	 * Going through String.valueOf keeps the short decimal form, so 0.1 prints as 0.1 and not as
	 * its long binary expansion. NaN, which optDouble returns for a missing value, becomes 0.
	 */
	BigDecimal toBigDecimal(Double priceUp) {
		String priceUStr = String.valueOf(priceUp);
		if (!priceUStr.equals("NaN")) {
			BigDecimal bigPrice = new BigDecimal(priceUStr);
			return bigPrice;
		} else {
			BigDecimal bigPrice = new BigDecimal(String.valueOf(0));
			return bigPrice;
		}
	}

	void sendAlarmRequest(JSONObject object) {
		notifyListener(148, object);
	}

	/**
	 * Writes the current currency name into every given text view, so call it after currency has
	 * been decided.
	 */
	private void obtainAttrs(int... ids) {
		if (ids != null) {
			String name = currency.getName();
			for (int id : ids) {
				setText2(id, name);
			}
		}
	}

	public void dismissLoading() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showLoading(int type) {
		if (dialog != null) {
			dialog.setMessageType(type);
			showDialog(dialog);
		}
	}

	/**
	 * Expects "market_title" and "currency" in the bundle. The currency is compared against the
	 * USD id as a string, and any other value keeps the current currency.
	 */
	public void initFromBundle(Bundle bundle) {
		setText2(R.id.plat_name_text, bundle.getString("market_title"));
		setText2(R.id.plat_compare_text, getStringRes(R.string.select_platform));
		if (bundle.getString("currency").equals(String.valueOf(Currency.USD.getId()))) {
			currency = Currency.USD;
		}
		obtainAttrs(R.id.unit_price_up, R.id.unit_price_down, R.id.unit_price_offset);
	}

	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
		// Empty fields are skipped before parsing; non-numeric text throws NumberFormatException,
		// and the catch turns that into a short toast.
		try {
			switch (view.getId()) {
			case R.id.button_add_price_up: {
				if (!TextUtils.isEmpty(getText(R.id.text_price_up))) {
					Bundle bundle = new Bundle();
					bundle.putDouble("priceUp", Double.parseDouble(getText(R.id.text_price_up)));
					bundle.putString("price_type", priceType);
					notifyListener(144, bundle);
				}
			}
				break;
			case R.id.button_add_price_down: {
				if (!TextUtils.isEmpty(getText(R.id.text_price_down))) {
					Bundle bundle = new Bundle();
					bundle.putDouble("priceDown", Double.parseDouble(getText(R.id.text_price_down)));
					bundle.putString("price_type", priceType);
					notifyListener(145, bundle);
				}
			}
				break;
			case R.id.button_add_offset: {
				if (!TextUtils.isEmpty(getText(R.id.text_price_offset))) {
					Bundle bundle = new Bundle();
					bundle.putDouble("priceOffset", Double.parseDouble(getText(R.id.text_price_offset)));
					bundle.putString("price_type", priceType);
					notifyListener(146, bundle);
				}
			}
				break;
			// The percent value also travels under "priceOffset"; only event code 147 tells it
			// apart from the fixed offset.
			case R.id.button_add_offset_percent: {
				if (!TextUtils.isEmpty(getText(R.id.text_price_percent))) {
					Bundle bundle = new Bundle();
					bundle.putDouble("priceOffset", Double.parseDouble(getText(R.id.text_price_percent)));
					bundle.putString("price_type", priceType);
					notifyListener(147, bundle);
				}
			}
				break;
			// Tapping the comparison label emits event 241 instead of sending a bundle.
			case R.id.plat_compare_text: {
				emitEvent(241);
			}
				break;
			}
		} catch (NumberFormatException e) {
			toastShortRes(R.string.number_format_error);
		}
	}

	public void setCompareText(String mk_cmp) {
		setText2(R.id.plat_compare_text, mk_cmp);
	}

	@SuppressWarnings("unchecked")
	public void showRecords(JSONArray jsonArray) {
		// JsonUtils.toList converts the array so the adapter gets a List; then
		// notifyDataSetChanged redraws the rows.
		List<JSONObject> jsonObjects = JsonUtils.toList(jsonArray);
		adapter.setItems(jsonObjects);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();

		ListView recordsList = (ListView) getView2(R.id.lv_alarm_record);
		recordsList.setAdapter(adapter);

		setClickListeners(R.id.button_add_price_up,
				R.id.button_add_price_down,
				R.id.button_add_offset,
				R.id.button_add_offset_percent,
				R.id.plat_compare_text);
		((RadioGroup) getView2(R.id.tab_list_price_type))
				.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button_deal_price:
			priceType = "last";
			break;
		case R.id.radio_button_buy_one:
			priceType = "buy";
			break;
		case R.id.radio_button_sell_one:
			priceType = "sell";
			break;
		}
		notifyListener(194, priceType);
	}
}
