package com.jalbevia.phone.push2;

import com.tordaza.http.RequestConfigurer;
import com.tordaza.http.ResponseHandler;

/**
 * Each post uses a fresh PushIdBindTask that holds its own request.
 */
public class PushIdBinder
{
	// Posts the request, first binding the push id to the user once if that has not been done yet.
	public final static void post(String url, RequestConfigurer params,
			ResponseHandler callback)
	{
		new PushIdBindTask().start(url, params, callback);
	}
}
