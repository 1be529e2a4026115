/*
 * Lenient org.json parsing. Null, empty or malformed text gives null, and parse errors are printed
 * instead of thrown.
 */
package com.tordaza.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	public final static JSONObject parseObject(String json)
	{
		JSONObject obj = null;
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				obj = new JSONObject(json);
			}catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return obj;
	}
	
	public final static JSONArray parseArray(String json)
	{
		JSONArray array = null;
		if (!TextUtils.isEmpty(json)){
			try
			{
				array = new JSONArray(json);
			}catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return array;
	}

	/**
	 * Never returns null. Elements that are not objects become null entries, so [1,{}] gives
	 * [null, {}].
	 */
	public final static List toList(JSONArray array)
	{
		List list = new ArrayList();
		if (array != null)
		{
			for (int i = 0; i < array.length(); i++)
				list.add(array.optJSONObject(i));
		}
		return list;
	}
}
