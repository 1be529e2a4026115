/*
 * Notified by LocaleUtils.setLocale when a non-null locale differs from the stored one.
 */
package com.tordaza.util;

import java.util.Locale;

public interface LocaleListener {

	public void onLocaleChanged(Locale locale);
}
