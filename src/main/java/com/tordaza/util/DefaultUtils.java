package com.tordaza.util;

import android.text.TextUtils;

public class DefaultUtils {

	public static final Object firstNonNull(Object obj, Object defValue)
	{
		return obj != null ? obj : defValue;
	}
	
	public static final String firstNonEmpty(String str, String defValue)
	{
		return TextUtils.isEmpty(str) ? defValue : str;
	}
	
}
