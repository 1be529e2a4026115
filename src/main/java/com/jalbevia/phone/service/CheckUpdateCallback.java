/*
 * Handles the version-check response for CheckUpdateService. The service is stopped in every
 * outcome. A newer version starts the update confirmation with the update log. Failure or no newer
 * version shows a message dialog only when showFailDialog is set, then clears the checking state.
 */
package com.jalbevia.phone.service;

import com.jalbevia.phone.R;
import com.tordaza.util.DefaultUtils;

import org.json.JSONObject;

class CheckUpdateCallback extends com.tordaza.http.JsonObjectResponseHandler {
	final CheckUpdateService service;

	CheckUpdateCallback(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	protected void onFailure2() {
		service.stopSelf();
		if (service.showFailDialog) {
			service.showMessageDialog(R.string.title_msg_check_update,
					R.string.msg_get_version_info_failed);
		}
		service.clearCheckingState();
	}

	@Override
	protected void onSuccess(Object response) {
		handleVersionResponse((JSONObject) response);
	}

	protected void handleVersionResponse(JSONObject data) {
		service.stopSelf();
		String nextVersion = DefaultUtils.firstNonEmpty(
				data.optString("version"), null);
		// Only the failure and no-update paths call clearCheckingState; starting the confirmation
		// leaves the checking state as it is.
		if (service.isNewerVersion(nextVersion))
			service.startUpdateConfirm(nextVersion,
					data.optString("update_log"));
		else {
			if (service.showFailDialog) {
				service.showMessageDialog(R.string.title_msg_check_update,
						R.string.msg_no_update_available);
			}
			service.clearCheckingState();
		}
	}
}
