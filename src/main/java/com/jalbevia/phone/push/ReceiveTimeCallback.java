/*
 * Handles the reply to the message-receipt report. Both failure and the JSON response are ignored,
 * and the owner is never read, so the report is effectively fire-and-forget.
 */
package com.jalbevia.phone.push;

import com.tordaza.http.JsonObjectResponseHandler;

import org.json.JSONObject;

class ReceiveTimeCallback extends JsonObjectResponseHandler
{

	final JpushMessageReceiver	owner;

	ReceiveTimeCallback(JpushMessageReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	protected void onFailure2()
	{

	}

	protected void onResponse(JSONObject response)
	{

	}

	@Override
	protected void onSuccess(Object paramObject)
	{
		onResponse((JSONObject) paramObject);
	}

}
