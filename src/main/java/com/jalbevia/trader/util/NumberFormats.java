/*
 * Holds shared static date and number formatters; the floor variants cut extra digits downward
 * rather than rounding to the nearest value, and formatPrice prints prices with up to four
 * decimals.
 */
package com.jalbevia.trader.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class NumberFormats {
	public static final DateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final DateFormat monthDayFormat = new SimpleDateFormat(
			"MMdd");
	public static final DecimalFormat floorFormatTwo = new FloorFormatTwo(
			"#.##");
	public static final DecimalFormat floorFormatFour = new FloorFormatFour(
			"#.####");
	public static final DecimalFormat floorFormatFourRatio = new FloorFormatFourRatio(
			"#.####");;
	public static final DecimalFormat floorFormatEight = new FloorFormatEight(
			"#.########");

	public static final DecimalFormat floorFormatSix = new FloorFormatSix(
			"#.######");

	public static final DecimalFormat floorFormatFourAlt = new FloorFormatFourAlt(
			"#.####");

	/**
	 * Pattern 0.00 always shows two decimals: 2 prints as 2.00, and 1.239 as 1.23.
	 */
	public static final DecimalFormat floorFormatFixedTwo = new FloorFormatFixedTwo(
			"0.00");

	public static final DecimalFormat floorFormatFixedThree = new FloorFormatFixedThree(
			"0.000");

	/**
	 * A plain DecimalFormat rounds half-even, so 1.236 gives 1.24 here but 1.23 with the floor
	 * version above.
	 */
	public static final DecimalFormat fixedTwoFormat = new DecimalFormat(
			"0.00");

	public static final double hundred = Math.pow(10, 2);
	public static final double thousand = Math.pow(10, 3);
	public static final double thousandAlt = Math.pow(10, 3);

	/**
	 * Floors to four decimals and drops trailing zeros: 12.34567 gives 12.3456, and 2.5 gives 2.5.
	 */
	public static String formatPrice(double price) {
		return floorFormatFour.format(price);
	}
}
