/*
 * Formats by the given pattern and cuts extra digits with FLOOR: 1.239 gives 1.23 under #.##.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatTwo extends DecimalFormat {
	FloorFormatTwo(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
