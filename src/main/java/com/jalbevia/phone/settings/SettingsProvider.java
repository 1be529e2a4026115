/*
 * Gives static access to the AppSettings object that PrefStore returns for that class.
 */
package com.jalbevia.phone.settings;

import com.tordaza.page.PrefStore;

public class SettingsProvider {
	public static final AppSettings getSettings() {
		return (AppSettings)PrefStore.forClass(AppSettings.class);
	}
}
