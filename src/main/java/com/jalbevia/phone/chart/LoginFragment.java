/*
 * Login form that checks the phone and password locally, then sends them up as event 96 in a
 * Bundle. The reply comes back through onEvent 96 with a Boolean success flag: success shows a
 * toast and then emits event 17, failure only shows a toast. The register button and the two
 * third-party login buttons emit events 232, 98 and 99. showLoading and onLoadFinish are meant to
 * be called around the request, and loginDialogShown stops a second dialog from opening or a
 * dismiss from running twice.
 */
package com.jalbevia.phone.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.tordaza.prefs.BundlePrefs;

public class LoginFragment extends TitleBarPage {

	public void showLoading() {
		if (!loginDialogShown) {
			if (loginDialog == null)
				loginDialog = new LoadingDialog();
			loginDialog.show(getChildFragmentManager(), null);
			loginDialogShown = true;
		}
	}

	/**
	 * Valid when the text is non-empty and at least the minimum length; the empty check runs
	 * first, so only one error shows and checkMinLength never gets an empty string.
	 */
	private final boolean checkFieldValid(String text, int hintId, int lenDimenId) {
		return !this.checkNotEmpty(text, hintId)
				&& this.checkMinLength(text, hintId, lenDimenId);
	}

	private final void showError(String info) {
		this.show2(R.id.text_error_info);
		this.setText2(R.id.text_error_info, info);
	}

	private final boolean checkNotEmpty(String text, int hintId) {
		boolean isEmpty = TextUtils.isEmpty(text);
		if (isEmpty)
			showError(formatString(R.string.format_text_empty,
					new Object[] { getStringRes(hintId) }));
		return isEmpty;
	}

	private final boolean checkMinLength(String text, int hintId,
			int minLenDimenId) {
		// The minimum is an integer resource: with a value of 6, a 5-character entry fails and
		// format_text_short is shown with the field name and 6.
		int minLen = getResources().getInteger(minLenDimenId);
		boolean valid = text.length() >= minLen;
		if (!valid)
			showError(formatString(R.string.format_text_short, new Object[] {
					getStringRes(hintId), minLen }));
		return valid;
	}

	private final void hideError() {
		setGone(R.id.text_error_info);
	}
	private LoadingDialog loginDialog = null;
	private boolean loginDialogShown = false;
	@Override
	public void onEvent(int event, Object data) {
		switch (event) {
		case 96:
			// Unboxing expects data to be a non-null Boolean; a null throws NullPointerException.
			if ((Boolean)data)
			{
				toastShortRes(R.string.msg_log_success);
				emitEvent(17);
			}
			else
				toastShortRes(R.string.msg_log_failed);
			break;
		}
	}

	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);

		switch (view.getId()) {
		case R.id.button_log_in: {
			String phone = getText(R.id.text_user);
			String password = getText(R.id.text_password);
			// The phone is checked first; if it fails, the password is not checked, so its error
			// cannot overwrite the phone error.
			if (checkFieldValid(phone, R.string.phone_number, R.integer.length_user)
					&& checkFieldValid(password, R.string.password,
							R.integer.min_length_password)) {
				Bundle data = new Bundle();
				data.putString("phone", phone);
				data.putString("password", password);
				notifyListener(96, data);
				// The error line is cleared only after the credentials have been sent.
				hideError();
			}
			break;
		}

		case R.id.button_reg:
			this.emitEvent(232);
			break;

		case R.id.button_weibo_log_in:
			emitEvent(98);
			break;

		case R.id.button_qq_log_in:
			emitEvent(99);
			break;
		}
	}

	@Override
	protected void onDataLoaded(BundlePrefs data) {
		if (data.containsKey("phone"))
			setText2(R.id.text_user, data.getString());
	}

	@Override
	protected void onPrepare() {
		super.onPrepare();
		setClickListeners(R.id.button_log_in, R.id.button_weibo_log_in,
				R.id.button_qq_log_in, R.id.button_reg);
	}

	public void showPhoneNumber(String number) {
		toastShort(number);
	}
	public void onLoadFinish() {
		// The flag is reset even when the view is not ready, so the dialog can be shown again on
		// the next request.
		if (loginDialogShown){
		if (this.isReady()&&loginDialog!=null)
			loginDialog.dismiss();
		loginDialogShown = false;}
	}
}
