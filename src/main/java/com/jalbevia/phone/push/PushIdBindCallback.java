/*
 * Receives the result of the push-id bind request and closes the "bindPushId" session on either
 * outcome. Only a true result marks the id as uploaded in the session extras.
 */
package com.jalbevia.phone.push;

import com.jalbevia.phone.push2.SuccessResponseParser;
import com.tordaza.page.AppSession;

class PushIdBindCallback extends SuccessResponseParser
{

	final JpushMessageReceiver	owner;

	PushIdBindCallback(JpushMessageReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	protected void onFailure2()
	{
		AppSession.finish("bindPushId");
	}

	protected void onBindSuccess(Boolean successful)
	{
		if (successful)
		{
			AppSession.extras.putBoolean("pushIdUpload", true);
		}
		AppSession.finish("bindPushId");
	}

	@Override
	protected void onSuccess(Object paramObject)
	{
		onBindSuccess((Boolean) paramObject);
	}

}
