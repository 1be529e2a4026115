/*
 * Holds one process-wide locale used to pick Chinese or other values.
 */
package com.tordaza.util;

import java.util.Locale;

public class LocaleUtils {

	private static Locale locale = null;
	private static LocaleListener listener = null;
	
	public final static <T> T chooseByLocale(T zhValue, T otherValue)
	{
		return isChinese() ? zhValue : otherValue;
	}
	
	public final static void setLocale(Locale l)
	{
		// The listener fires before the field changes; a null locale is still stored but not
		// announced.
		if (l != null && !l.equals(locale) && listener != null)
			listener.onLocaleChanged(l);
		
		locale = l;
	}
	
	public final static boolean isChinese()
	{
		// Matches zh, zh_CN and zh_TW alike, and a null locale counts as not Chinese.
		return locale != null && locale.toString().startsWith("zh");
	}
}
