/*
 * Handles the push id upload reply. It records a true result in the session flag so that later
 * tasks skip the upload, and it sends the waiting request in every outcome.
 */
package com.jalbevia.phone.push2;

import com.tordaza.page.AppSession;

class PushIdUploadCallback extends SuccessResponseParser
{
	final PushIdBindTask task;

	PushIdUploadCallback(PushIdBindTask task)
	{
		this.task = task;
	}

	@Override
	protected void onFailure2()
	{
		this.task.sendRequest();
	}

	protected void onUploadResult(Boolean success)
	{
		if (success.booleanValue())
		{
			AppSession.extras.putBoolean("pushIdUpload", true);
		}
		this.task.sendRequest();
	}

	@Override
	protected void onSuccess(Object result)
	{
		// The parser's result is cast to Boolean, so any other type throws ClassCastException
		// here.
		onUploadResult((Boolean)result);
	}
}
