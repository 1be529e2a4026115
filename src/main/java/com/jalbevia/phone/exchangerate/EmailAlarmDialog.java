/*
 * Dialog around EmailBindFragment that shows the alarm type and address set before display, then
 * submits a new address for binding. Page event 3856 carries the address; it is stored and posted
 * with the user parameters while guard blocks a second submission. notifyEmailBound reports result
 * code 2 with the stored address to the listener, if one is set.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.EmailBindFragment;
import com.jalbevia.phone.push2.PushIdBinder;
import com.jalbevia.phone.util.RequestParams;
import com.tordaza.countdown.OneShotGate;
import com.tordaza.http.JsonObjectResponseHandler;
import com.tordaza.page.Page;

public class EmailAlarmDialog extends AnimatedPage {
	OneShotGate guard = new OneShotGate();

	private int alarmType = 0;
	private String email = "";
	private JsonObjectResponseHandler bindCallback;
	private ResultListener listener = null;

	final void notifyEmailBound() {
		if (listener != null)
			listener.onResult(2, email);
	}

	public EmailAlarmDialog() {
		bindCallback = new RequestCallback(this);
	}

	private void bindEmail(String email) {
		if (!guard.tryAcquire())
			return;
		((EmailBindFragment) getPage()).showLoading();
		PushIdBinder.post(
				"http://api.quotes.example/user/bindEmail",
				RequestParams.userParams().add("email", email), bindCallback);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_email_alarm_setting;
	}

	@Override
	protected Class getPageClass() {
		return EmailBindFragment.class;
	}

	@Override
	public void onPageEvent(int type, Object p) {
		super.onPageEvent(type, p);
		switch (type) {
		case 3856:
			email = (String) p;
			bindEmail((String) p);
			break;
		}
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	protected void onViewBound(EmailBindFragment v) {
		// Runs the base page-ready handling before filling the view with the alarm type and email.
		super.onPageReady(v);
		v.setState(alarmType, email);
	}

	@Override
	protected void onPageReady(Page p) {
		onViewBound((EmailBindFragment) p);
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAlarmType(int type) {
		alarmType = type;
	}
}
