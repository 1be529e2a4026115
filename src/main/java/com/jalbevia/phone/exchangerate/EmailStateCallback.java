/*
 * HTTP response handler that loads the email alert state for an AlertModePage. On success it
 * stores the state and address in the parent's fields and shows them on its AlarmSettingsFragment;
 * on failure it shows a connection-error toast. Both paths call onLoadFinish, and both act only
 * while the parent is active.
 */
package com.jalbevia.phone.exchangerate;

import com.jalbevia.phone.R;
import com.jalbevia.phone.chart.AlarmSettingsFragment;
import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class EmailStateCallback extends JsonObjectResponseHandler {
	final AlertModePage parent;

	EmailStateCallback(AlertModePage parent) {
		this.parent = parent;
	}

	@Override
	protected void onFailure2() {
		if (parent.isActive()) {
			((AlarmSettingsFragment) parent.getPage()).onLoadFinish();
			((AlarmSettingsFragment) parent.getPage())
					.toastShortRes(R.string.fail_to_connect_server);
		}
	}

	@Override
	protected void onSuccess(Object response) {
		JSONObject data = (JSONObject) response;
		onStateLoaded(data);
	}

	protected void onStateLoaded(JSONObject obj) {
		if (parent.isActive()) {
			((AlarmSettingsFragment) parent.getPage()).onLoadFinish();

			if (obj != null && obj.optBoolean("success")) {
				JSONObject data = obj.optJSONObject("data");
				// optInt yields 0 when the response has no state field.
				parent.emailState = data.optInt("state");
				parent.email = data.optString("email");
				((AlarmSettingsFragment) parent.getPage()).setEmailStatus(
						parent.emailState, parent.email);
			}
		}
	}
}
