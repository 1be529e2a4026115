/*
 * Maps a JSON response object to a Boolean read from its "success" key.
 */
package com.jalbevia.phone.push2;

import com.tordaza.http.JsonObjectMappingHandler;

import org.json.JSONObject;

public abstract class SuccessResponseParser extends JsonObjectMappingHandler
{
	protected Boolean parseSuccess(JSONObject json)
	{
		// optBoolean gives false when the key is missing or cannot be read as a boolean, so the
		// result is never null.
		return json.optBoolean("success");
	}

	@Override
	protected Object map(JSONObject json)
	{
		return parseSuccess(json);
	}
}
