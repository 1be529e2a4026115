package com.jalbevia.trader.chart;

/**
 * This class implements a value axis with ticks at fixed levels between 0 and
 * 100.
 */
public class PriceAxis extends ValueAxis {
	/**
	 * Initializes a new instance of {@link PriceAxis}.
	 * 
	 * @param subKey
	 *            Identifier of the target plot area.
	 */
	public PriceAxis(String subKey) {
		super(subKey);
	}

	/**
	 * Updates the tick values to fixed levels based on the available pixel
	 * extent.
	 * 
	 * @param length
	 *            Area length.
	 */
	@Override
	public void setPixelHeight(int length) {
		tickValues.clear();

		if (getRange() <= 0)
			return;

		length -= getOffset() + getMargin();

		if (length < 1)
			return;

		// The pixel height of 10 value units. At least four such steps must fit in the usable
		// length, otherwise no ticks are shown.
		final int minTickHeight = toPixelLength(10);

		if ((minTickHeight << 2) > length)
			return;

		// First multiple of 10 at or above the minimum. Math.ceil(-0.3) yields -0.0, and the
		// assignment below replaces it with positive zero.
		double number = Math.ceil(getMinValue() / 10) * 10;

		if (number == 0)
			number = 0;

		// Small step heights get only 20 and 80, and none at all below 4 px per step. Larger
		// heights get 20, 50 and 80, and large ones get 0, 20, 50, 80 and 100. The do-while always
		// tests at least one value.
		if ((minTickHeight << 2) < ChartComponent.spToPx(24)) {
			if ((minTickHeight << 1) < 8)
				return;

			do {
				if ((number == 20) || (number == 80))
					tickValues.add(number);

				number += 10;
			} while (number <= getMaxValue());
		} else {
			do {
				if (minTickHeight < ChartComponent.spToPx(8)) {
					if ((number == 20) || (number == 50) || (number == 80))
						tickValues.add(number);
				} else if ((number == 0) || (number == 20) || (number == 50)
						|| (number == 80) || (number == 100))
					tickValues.add(number);

				number += 10;
			} while (number <= getMaxValue());
		}
	}
}
