/*
 * Given-pattern formatter that floors, so 0.12345 becomes 0.1234 under #.####.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatFourRatio extends DecimalFormat {
	FloorFormatFourRatio(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
