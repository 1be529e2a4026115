package com.jalbevia.trader.chart;

/**
 * 行情图表的主题抽象类，描述主题色彩等，用于给图表各组件设置颜色
 */
public abstract class ChartTheme {
	/**
	 * 获得文本的颜色
	 */
	public abstract int getTextColor();

	/**
	 * 获得填充颜色
	 */
	public abstract int getFillColor();

	/**
	 * 获得某个索引的上涨颜色
	 * 
	 * @param idx
	 *            索引
	 */
	public abstract int getUpColorAt(int idx);

	/**
	 * 获得上涨颜色
	 */
	public abstract int getUpColor();

	/**
	 * 获得某个索引的下跌颜色
	 * 
	 * @param idx
	 *            索引
	 */
	public abstract int getDownColorAt(int idx);

	/**
	 * 获得下跌颜色
	 */
	public abstract int getDownColor();

	/**
	 * 获得前景色
	 */
	public abstract int getForegroundColor();

	/**
	 * 获得某个索引处的填充颜色
	 * 
	 * @param idx
	 *            索引
	 */
	public abstract int getFillColorAt(int idx);

	/**
	 * 获得线的颜色
	 */
	public abstract int getLineColor();

}
