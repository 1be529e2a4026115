/*
 * Maps theme ids 1 and 2 to the names light and dark in a static SparseArray.
 */
package com.jalbevia.phone.model;

import android.util.SparseArray;

public class ThemeNames {
	private final static SparseArray<String> themeNames = new SparseArray<String>();
	static{
		themeNames.put(1, "light");
		themeNames.put(2, "dark");
	}
	
	/**
	 * Returns the shared array itself, so a put by any caller changes it for every other caller.
	 */
	public final static SparseArray<String> getThemeNames() {
		return themeNames;
	}

}
