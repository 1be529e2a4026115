/*
 * Applies the given pattern with FLOOR rounding, so -1.2345 becomes -1.235 under 0.000.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatFixedThree extends DecimalFormat {
	FloorFormatFixedThree(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
