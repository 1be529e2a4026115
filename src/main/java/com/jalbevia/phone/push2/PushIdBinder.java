package com.jalbevia.phone.push2;

import com.tordaza.http.RequestConfigurer;
import com.tordaza.http.ResponseHandler;

public class PushIdBinder
{
	public final static void bindPushId(String url, RequestConfigurer params,
			ResponseHandler callback)
	{
		new PushIdBindTask().start(url, params, callback);
	}
}
