/*
 * Builds four line parameters, M1 to M4, in the constructor and exposes them as outputs of the
 * indicator named MA/EMA.
 */
package com.jalbevia.trader.chart;

/**
 * 移动平均线设置信息，用于配置移动平均线的参数
 */
public class MovingAverageConfig extends IndicatorSpec {
	/**
	 * 各条均线的参数配置
	 */
	private final IndicatorParam[] lineConfigs = new IndicatorParam[4];

	/**
	 * 均线设置参数的初始值
	 */
	public MovingAverageConfig() {
		lineConfigs[0] = new IndicatorParam("M1", 2, 1000, 7);
		lineConfigs[1] = new IndicatorParam("M2", 2, 1000, 30);
		lineConfigs[2] = new IndicatorParam("M3", 2, 1000, 0);
		lineConfigs[3] = new IndicatorParam("M4", 2, 1000, 0);
	}

	@Override
	public String name() {
		return "MA/EMA";
	}

	@Override
	public IndicatorParam[] outputs() {
		// Returns the internal array itself, so edits by callers change this configuration.
		return lineConfigs;
	}

}
