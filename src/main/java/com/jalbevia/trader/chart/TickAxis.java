/*
 * A value axis that recomputes its tick values whenever its pixel height is set. It picks a step
 * from the label spacing and lists ticks from the top down.
 */
package com.jalbevia.trader.chart;

public class TickAxis extends ValueAxis {
	
	public TickAxis(String name) {
		super(name);
	}
	
	// Smallest step of 1, 2 or 5 times a power of ten whose pixel length exceeds the label spacing
	private double computeTickStep(int rectHeight) {
		ChartManager c = ChartManager.getInstance();
		AxisLabelRenderer renderer = (AxisLabelRenderer) c.renderers.get(getPath() + "Range" + ".m");
		
		// Each label needs 1.5 text heights; if at most one would fit, the spacing falls to half
		// the height.
		double space = (int)((double)renderer.getTextHeight() * 1.5);
		
		int tickCount = rectHeight / (int)space;
		if (tickCount <= 1) {
			space = rectHeight >> 1;
		}
		
		double range = getRange();
		int magnitude = 0;
		
		// Scales the range by ten until it is whole, down to 10^−9. For example, 0.25 gives
		// magnitude −2, so the search starts at a step of 0.01.
		for (; magnitude > -10 && Math.floor(range) < range; range *= 10, --magnitude);
		
		double value = 0.0;
		
		while (true) {
			value = 1.0 * Math.pow(10, magnitude);
			
			if (toPixelLength(value) > space) {
				break;
			}
			
			value = 2.0 * Math.pow(10, magnitude);
			
			if (toPixelLength(value) > space) {
				break;
			}
			
			value = 5.0 * Math.pow(10, magnitude);
			if (toPixelLength(value) > space) {
				break;
			}
			
			++magnitude;
		}

		return value;
	}
	
	@Override
	public void setPixelHeight(int value) {
		tickValues.clear();
		
		if (getRange() <= 0 || value < 1) {
			return;
		}
		
		double step = computeTickStep(value);
		if (step <= 0) {
			return;
		}
		
		// For example, a max of 103.7 and a step of 5 give ticks 100, 95, 90 and so on while above
		// the minimum; the first tick is always added.
		double startValue = Math.floor(getMaxValue() / step) * step;
		
		do {
			if (tickValues.size() < 2147483639) {
				tickValues.add(Double.valueOf(startValue));
			}
			
			startValue -= step;
		} while (startValue > getMinValue());
	}
}
