/*
 * Defines the two display modes, each with a label string resource and a stored int value, and
 * maps stored values back to modes.
 */
package com.jalbevia.phone.model;

import android.util.SparseArray;

import com.jalbevia.phone.R;
import com.tordaza.util.DefaultUtils;

public enum DisplayMode {
	ROLL_DISPLAY(R.string.roll_display, 0), EXPAND_DISPLAY(
			R.string.expand_display, 1);

	private static SparseArray<DisplayMode> modesById = new SparseArray<DisplayMode>();

	private final int labelRes;
	private final int value;

	static {
		DisplayMode[] mode = DisplayMode.values();
		for (DisplayMode displayMode : mode) {
			modesById.put(displayMode.getValue(), displayMode);
		}
	}

	DisplayMode(int labelRes, int value) {
		this.labelRes = labelRes;
		this.value = value;
	}

	/**
	 * Unknown values fall back to ROLL_DISPLAY; for example, fromValue(5) gives ROLL_DISPLAY
	 * rather than null.
	 */
	public static final DisplayMode fromValue(int value) {
		return DefaultUtils.firstNonNull(modesById.get(value), ROLL_DISPLAY);
	}

	public final int getLabelRes() {
		return labelRes;
	}

	public final int getValue() {
		return value;
	}
}
