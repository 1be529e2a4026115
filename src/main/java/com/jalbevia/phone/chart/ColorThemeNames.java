/*
 * Maps color theme indexes 0 to 2 to Chinese labels for light, dark and default.
 */
package com.jalbevia.phone.chart;

import android.util.SparseArray;

class ColorThemeNames extends SparseArray<String>
{
	ColorThemeNames()
	{
		put(0, "亮色");
		put(1, "暗色");
		put(2, "默认");
	}
}
