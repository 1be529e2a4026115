/*
 * Picks a fallback for a missing value: null for any type, and null or empty for strings.
 */
package com.tordaza.util;

import android.text.TextUtils;

public class DefaultUtils {

	public static final <T> T firstNonNull(T obj, T defValue)
	{
		return obj != null ? obj : defValue;
	}
	
	public static final String firstNonEmpty(String str, String defValue)
	{
		return TextUtils.isEmpty(str) ? defValue : str;
	}
	
}
