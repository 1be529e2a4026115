/*
 * Pattern formatter rounding toward negative infinity: with 0.00, 3.999 formats as 3.99.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatFixedTwo extends DecimalFormat {
	FloorFormatFixedTwo(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
