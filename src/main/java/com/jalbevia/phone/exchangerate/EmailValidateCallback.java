/*
 * Handles the email-alert toggle reply for AlertModePage. On success it sets the switch to the
 * requested state, saves that state in settings, and reloads email info. Otherwise it shows an
 * unvalidated-email toast when emailState is 2, and opens the email alarm dialog in any other
 * state.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.AlarmSettingsFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class EmailValidateCallback extends JsonObjectResponseHandler {
	final AlertModePage parent;

	EmailValidateCallback(AlertModePage parent) {
		this.parent = parent;
	}

	@Override
	protected void onFailure2() {
		parent.requestGuard.release();
	}

	@Override
	protected void onSuccess(Object response) {
		JSONObject data = (JSONObject) response;
		onValidated(data);
	}

	protected void onValidated(JSONObject obj) {
		if (parent.isActive() && obj != null) {
			if (obj.optBoolean("success")) {
				((AlarmSettingsFragment) parent.getPage())
						.setEmailChecked(parent.emailEnabled);
				parent.settings.setEmailAlertStatus(parent.emailEnabled);
				parent.loadEmailInfo();
			} else {
				if (parent.emailState == 2) {
					((AlarmSettingsFragment) parent.getPage())
							.toastShortRes(R.string.email_no_validate);

				} else {
					parent.showEmailAlarmDialog();
				}
			}
		}

		// Released whether or not the dialog is still active, so the next toggle can proceed.
		parent.requestGuard.release();
	}
}
