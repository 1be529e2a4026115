/*
 * Plain mutable holder for a chart label's text, unit and position.
 */
package com.jalbevia.trader.chart;

/**
 * 行情图表的标签信息
 */
public class ChartLabel {
	/**
	 * 标签
	 */
	public String text;
	/**
	 * 单位
	 */
	public String unit;
	public int left;
	public int top;
}
