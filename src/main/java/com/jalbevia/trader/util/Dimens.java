/*
 * Converts a value in a TypedValue unit to pixels, using the system display metrics or a given
 * context's, and formats indicator values through a shared number format.
 */
package com.jalbevia.trader.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class Dimens {
	public static float applyDimension(int unit, float value) {
		return TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
	}

	public static float applyDimension(Context context, int unit, float value) {
		return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
	}

	public static String formatIndicatorValue(double value) {
		return NumberFormats.floorFormatFixedTwo.format(value);
	}
}
