/*
 * Dialog page around CustomRateFragment that sends the user's custom exchange-rate value and
 * on/off choice to the server. Page event 254 carries the rate as text and event 253 carries the
 * switch as a Boolean. Both sends require login and share guard, so only one of the two requests
 * runs at a time. The value sent is kept in rate or rateFlag so the matching callback can write it
 * to settings once the server answers.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.CustomRateFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.LoginGuard;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectResponseHandler;

public class CustomExchangeRateFragment extends
		com.jalbevia.phone.exchangerate.AnimatedPage {

	OneShotGate guard = new OneShotGate();
	private JsonObjectResponseHandler saveRateCallback;
	private JsonObjectResponseHandler selectRateCallback;

	public CustomExchangeRateFragment() {
		saveRateCallback = new SaveRateCallback(this);
		selectRateCallback = new SelectRateCallback(this);
	}

	float rate = 0.0f;
	int rateFlag = 0;

	private final void saveRate(float p) {
		if (!LoginGuard.requireLogin(this))
			return;
		if (!guard.tryAcquire())
			return;

		rate = p;
		PushIdBinder.post(
				"http://api.quotes.example/user/setCurRate",
				RequestParams.userParams().add("rate", p), saveRateCallback);
	}

	private final void selectRate(boolean p) {
		if (!LoginGuard.requireLogin(this))
			return;
		if (!guard.tryAcquire())
			return;
		rateFlag = p ? 1 : 0;
		PushIdBinder.post(
				"http://api.quotes.example/user/selectRate",
				RequestParams.userParams().add("flag", p ? 1 : 0),
				selectRateCallback);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_custom_exchange_rate;
	}

	@Override
	protected Class getPageClass() {
		return CustomRateFragment.class;
	}

	public void onPageEvent(int type, Object p) {
		super.onPageEvent(type, p);
		switch (type) {
		case 254:
			// A string that is not numeric makes Float.valueOf throw NumberFormatException.
			saveRate(Float.valueOf((String) p));
			break;
		case 253:
			selectRate(((Boolean) p).booleanValue());
			break;
		}
	}

}
