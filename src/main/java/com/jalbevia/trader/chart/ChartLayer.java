package com.jalbevia.trader.chart;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * 行情图表的绘制层，可包含子绘制组件
 */
abstract class ChartLayer extends PlotArea {
	/**
	 * 子绘制组件
	 */
	protected final ArrayList<PlotArea> children = new ArrayList<PlotArea>();

	public ChartLayer(String path) {
		super(path);
	}

	/**
	 * 绘制子绘制组件
	 * 
	 * @param canvas
	 *            绘图画布
	 */
	public abstract void draw(final Canvas canvas);

	/**
	 * 添加子绘制组件
	 * 
	 * @param part
	 *            子绘制组件
	 */
	public void addChild(final PlotArea part) {
		children.add(part);
	}

	/**
	 * 设置子绘制组件的样式
	 * 
	 * @param theme
	 *            主题样式
	 */
	public abstract void applyTheme(final ChartTheme theme);
}
