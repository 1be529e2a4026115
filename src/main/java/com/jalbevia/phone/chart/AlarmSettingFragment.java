/*
 * Title-bar page that shows a single-price alarm panel and a comparison alarm panel in a pager
 * switched by a radio tab list. The args bundle comes in through setArgs before onPrepare. It is
 * handed to both panels and also drives the coin title. Tapping back or the title hides the soft
 * keyboard, then notifies the listener with code 48.
 */
package com.jalbevia.phone.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.jalbevia.phone.R;
import com.jalbevia.phone.pages.PriceAlarmComparePage;
import com.jalbevia.phone.pages.SinglePriceAlarmPage;
import com.tordaza.prefs.pager.FragmentListAdapter;
import com.tordaza.widget.RadioPagerSync;

public class AlarmSettingFragment extends TitleBarPage {
	private ViewPager pager;
	private FragmentListAdapter pagerAdapter = null;
	private RadioPagerSync tabHelper = new RadioPagerSync();
	SinglePriceAlarmPage singleAlarmPanel = new SinglePriceAlarmPage();
	PriceAlarmComparePage compareAlarmPanel = new PriceAlarmComparePage();
	/**
	 * Starts as an empty bundle, so showCoinTitle and onPrepare still work if setArgs is never
	 * called or only gets null.
	 */
	private Bundle args = new Bundle();

	private String separator = "- ";
	private static int offscreenPageLimit = 3;

	private void hideKeyboard() {
		Context context = getContext();

		if (context != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getView2(R.id.container).getWindowToken(), 0);
			}
		}
	}

	/**
	 * Builds the title as the coin in upper case, a space, the separator, then the alert-setting
	 * text. Any coin containing "btc", such as "btc_cny", becomes "BTC - …", and likewise for
	 * "ltc". Other values are upper-cased whole, so "eth" gives "ETH - …". Without a "coin" key
	 * the title is left unchanged.
	 */
	@SuppressLint("DefaultLocale")
	public void showCoinTitle() {
		if (args.getString("coin") != null) {
			if (args.getString("coin").contains("btc")) {
				setText2(R.id.page_title_text, "btc".toUpperCase() + " "
						+ separator
						+ getStringRes(R.string.alert_setting));
			} else if (args.getString("coin").contains("ltc")) {
				setText2(R.id.page_title_text, "ltc".toUpperCase() + " "
						+ separator
						+ getStringRes(R.string.alert_setting));
			} else {
				setText2(R.id.page_title_text, args.getString("coin").toUpperCase() + " "
						+ separator
						+ getStringRes(R.string.alert_setting));
			}
		}
	}

	/**
	 * A null bundle is ignored and the previous one kept; call this before onPrepare so both
	 * panels receive the bundle.
	 */
	public void setArgs(Bundle bundle) {
		if (bundle != null) {
			args = bundle;
		}
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		// The back button and the title share one handler through case fall-through.
		case R.id.button_back:
		case R.id.page_title:
			// 隐藏键盘
			hideKeyboard();
			notifyListener(48, null);
			break;
		}
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();

		if (pagerAdapter == null) {
			FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager());
			adapter.addFragments(singleAlarmPanel, compareAlarmPanel);
			pagerAdapter = adapter;
		}
		// Args are pushed again on every prepare; only the single-price panel is marked visible,
		// to match the pager's first page.
		singleAlarmPanel.setArgs(args);
		singleAlarmPanel.setVisible(true);
		compareAlarmPanel.setArgs(args);
		compareAlarmPanel.setVisible(false);

		pager = (ViewPager) getView2(R.id.tab_content_view_pager);
		pager.setOffscreenPageLimit(offscreenPageLimit);
		pager.setAdapter(pagerAdapter);

		tabHelper.setViewPager(pager);
		tabHelper.bindRadioGroup((RadioGroup) getView2(R.id.tab_list));
		tabHelper.setSelectionListener(new AlarmSettingTabListener(this));
	}
}
