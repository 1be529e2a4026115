/*
 * Formats by the given pattern with FLOOR, so 0.99999 prints as 0.9999 under #.####.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatFour extends DecimalFormat {
	FloorFormatFour(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
