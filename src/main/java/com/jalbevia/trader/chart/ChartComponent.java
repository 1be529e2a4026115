package com.jalbevia.trader.chart;

import android.graphics.Canvas;

import com.jalbevia.trader.util.Dimens;

abstract class ChartComponent extends IndicatorKey {
	
	public ChartComponent(String path) {
		super(path);
	}
	
	public static int dpToPx(int value) {
		return (int)Dimens.applyDimension(1, value);
	}
	
	public static int spToPx(int value) {
		return (int)Dimens.applyDimension(2, value);
	}
	
	public abstract void prepare();
 
	public abstract void draw(Canvas canvas);
	
	public abstract void applyStyle(ChartTheme theme);
}
