/*
 * A value axis centred on zero: fitRange sets the range to plus and minus the largest absolute
 * value in the series at this path plus ".m" and ".a". setPixelHeight then lists tick values in
 * pairs around zero, leaving the list empty when the range or height is not positive or fewer than
 * two labels fit.
 */
package com.jalbevia.trader.chart;

public class GridAxis extends ValueAxis {
	public GridAxis(String path) {
		super(path);
	}

	private double computeStep(int height) {
		ChartManager mgr = ChartManager.getInstance();
		AxisLabelRenderer renderer = (AxisLabelRenderer) mgr.renderers.get(getPath()
				+ "Range" + ".m");
		double labelHeight = 1.5 * renderer.getTextHeight();// 文本高度扩大1.5倍，使文字之间间隔大点
		if (Math.floor(height / labelHeight) < 2) {// 至少要可绘制2个标签
			return 0;
		}
		double range = getRange();
		int nticks = 3;// 先尝试最少三个标签
		while (toPixelLength(range / nticks) > labelHeight) {
			nticks += 2;// 保证中间线对称
		}
		// Tick counts grow by two from three until one interval is no taller than a label;
		// stopping at 5 with range 200 gives a step of 200 / 3, so ticks fall at ±33.3 and ±100
		// when the maximum is 100.
		return range / (nticks - 2);// 重新计算步长
	}

	@Override
	public void setPixelHeight(int height) {
		tickValues.clear();
		if (getRange() <= 0 || height < 1) {
			return;
		}
		/*
		 * 计算间隔步长
		 */
		double step = computeStep(height);
		if (step <= 0) {
			return;
		}
		double v = step / 2.0;
		while (true) {// 以中间线为中心对称添加刻度
			tickValues.add(v);
			tickValues.add(-v);
			v += step;
			if (v > getMaxValue()) {
				break;
			}
		}
	}

	@Override
	public void fitRange() {
		double min = Double.MAX_VALUE;
		double max = -Double.MAX_VALUE;
		final ChartManager mgr = ChartManager.getInstance();
		ChartSeries line;
		if ((line = mgr.indicators.get(getPath()
				+ ".m")) != null) {
			min = Math.min(min, line.getMinValue());
			max = Math.max(max, line.getMaxValue());
		}
		if ((line = mgr.indicators.get(getPath()
				+ ".a")) != null) {
			min = Math.min(min, line.getMinValue());
			max = Math.max(max, line.getMaxValue());
		}
		double vm = Math.max(Math.abs(min), Math.abs(max));
		setRange(-vm, vm);
	}
}
