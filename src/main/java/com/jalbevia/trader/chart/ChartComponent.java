/*
 * Abstract base for path-keyed chart pieces that take their colors from a ChartTheme in applyStyle
 * and paint themselves in draw; the static helpers turn dp and sp sizes into pixels.
 */
package com.jalbevia.trader.chart;

import android.graphics.Canvas;
import android.util.TypedValue;

import com.jalbevia.trader.util.Dimens;

abstract class ChartComponent extends IndicatorKey {
	
	public ChartComponent(String path) {
		super(path);
	}
	
	/**
	 * The int cast truncates, so a fractional pixel result is dropped rather than rounded.
	 */
	public static int dpToPx(int value) {
		return (int)Dimens.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value);
	}
	
	public static int spToPx(int value) {
		return (int)Dimens.applyDimension(TypedValue.COMPLEX_UNIT_SP, value);
	}
	
	public abstract void prepare();
 
	public abstract void draw(Canvas canvas);
	
	public abstract void applyStyle(ChartTheme theme);
}
