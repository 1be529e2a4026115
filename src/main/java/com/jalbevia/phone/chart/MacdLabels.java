/*
 * Fixed MACD type labels, keyed 0 to 2 by grid position.
 */
package com.jalbevia.phone.chart;

import android.util.SparseArray;

class MacdLabels extends SparseArray<String> {
	MacdLabels() {
		super();
		put(0, "MACD");
		put(1, "KDJ");
		put(2, "关闭");
	}
}
