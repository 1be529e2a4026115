/*
 * Fixed MA type labels, keyed 0 to 2 by popup position.
 */
package com.jalbevia.phone.chart;

import android.util.SparseArray;

class MaLabels extends SparseArray<String> {
	MaLabels() {
		super();
		put(0, "MA");
		put(1, "EMA");
		put(2, "关闭");
	}
}
