/*
 * Fixed colour type labels, keyed 0 to 2 by grid position.
 */
package com.jalbevia.phone.chart;

import android.util.SparseArray;

class ColorLabels extends SparseArray<String> {
	ColorLabels() {
		super();
		put(0, "亮色");
		put(1, "暗色");
		put(2, "默认");
	}
}
