/*
 * Sends one POST request, first binding the stored push id to the user id unless the session
 * already records a successful binding. start stores the request before the check because
 * sendRequest reads those fields later, possibly from the upload callback. When an upload is
 * posted, PushIdUploadCallback sends the waiting request once the upload reply arrives, whether it
 * succeeded or failed.
 */
package com.jalbevia.phone.push2;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.common.LoadState;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.http.RequestConfigurer;
import com.tordaza.http.ResponseHandler;
import com.tordaza.page.AppSession;

final class PushIdBindTask
{
	private String url;
	private RequestConfigurer params;
	private ResponseHandler callback;

	// Uploads the push id once before the actual request is sent.
	private void uploadPushIdIfNeeded()
	{
		// The upload is also skipped while the bindPushId state is START, or when no push id is
		// stored; in those cases the request goes out directly.
		if (!AppSession.extras.getBoolean("pushIdUpload")
				&& AppSession.getState("bindPushId") != LoadState.START)
		{
			String pushId = SettingsProvider.getSettings().getPushId();
			if (pushId != null)
			{
				String uid = SettingsProvider.getSettings().getUserid();
				JsonRequestParams jsonParams = new JsonRequestParams().add(
						"userid", uid).add("pid", pushId).add("push", "jpush");
				HttpExecutor.postAsync("http://api.quotes.example/user/bindPidUid",
						jsonParams, new PushIdUploadCallback(this));
				return;
			}
		}

		sendRequest();
	}

	final void sendRequest()
	{
		HttpExecutor.postAsync(url, params, callback);
	}

	public void start(String requestUrl, RequestConfigurer requestParams,
			ResponseHandler responseCallback)
	{
		url = requestUrl;
		params = requestParams;
		callback = responseCallback;
		uploadPushIdIfNeeded();
	}
}
