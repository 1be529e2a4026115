/*
 * DecimalFormat with FLOOR rounding; positive values truncate, negative ones move further from
 * zero.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatFourAlt extends DecimalFormat {
	FloorFormatFourAlt(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
