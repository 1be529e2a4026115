/*
 * Maps each indicator spec's name to the spec; the constructor adds three, and getInstance creates
 * one shared registry on its first call.
 */
package com.jalbevia.trader.chart;

import java.util.HashMap;
import java.util.Map;

public class IndicatorRegistry {
	private static IndicatorRegistry instance = null;

	private final HashMap specs = new HashMap();

	public IndicatorRegistry() {
		IndicatorSpec spec;
		spec = new MovingAverageConfig();
		specs.put(spec.name(), spec);
		spec = new MacdDefinition();
		specs.put(spec.name(), spec);
		spec = new KdjSpec();
		specs.put(spec.name(), spec);
	}

	public static IndicatorRegistry getInstance() {
		if (instance == null)
			instance = new IndicatorRegistry();

		return instance;
	}

	/**
	 * Returns the live map itself, so any changes callers make alter the registry.
	 */
	public Map getIndicators() {
		return specs;
	}
}
