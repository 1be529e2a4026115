/*
 * Pattern formatter with FLOOR rounding, so the printed value never exceeds the number given.
 */
package com.jalbevia.trader.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class FloorFormatSix extends DecimalFormat {
	FloorFormatSix(String pattern) {
		super(pattern);
		setRoundingMode(RoundingMode.FLOOR);
	}
}
