/*
 * Maps indicator indexes to labels; index 2 means off (关闭).
 */
package com.jalbevia.phone.chart;

import android.util.SparseArray;

class IndicatorNames extends SparseArray<String>
{
	IndicatorNames()
	{
		put(0, "MACD");
		put(1, "KDJ");
		put(2, "关闭");
	}
}
