/*
 * DecimalFormat using the given pattern, rounding dropped digits toward negative infinity.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatEight extends DecimalFormat {
	FloorFormatEight(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
