package com.jalbevia.trader.chart;

/**
 * This class contains the KDJ configuration.
 */
public class KdjSpec extends IndicatorSpec {
	/**
	 * Names, bounds and default values of the indicator's parameters.
	 */
	private final IndicatorParam[] lines;

	/**
	 * Initializes a new instance of {@link KdjSpec}.
	 */
	public KdjSpec() {
		super();
		lines = new IndicatorParam[3];
		lines[0] = new IndicatorParam("N", 2, 90, 9);
		lines[1] = new IndicatorParam("M1", 2, 30, 3);
		lines[2] = new IndicatorParam("M2", 2, 30, 3);
	}

	/**
	 * Denotes the configured indicator type's name.
	 */
	@Override
	public String name() {
		return "KDJ";
	}

	/**
	 * Denotes a list of parameter names and their default values.
	 */
	@Override
	public IndicatorParam[] outputs() {
		return lines;
	}
}
