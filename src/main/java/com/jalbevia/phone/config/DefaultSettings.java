/*
 * Supplies the default ringing-mode id and display-mode value as interface constants read from the
 * model enums.
 */
package com.jalbevia.phone.config;

import com.jalbevia.phone.model.DisplayMode;
import com.jalbevia.phone.model.RingingMode;

/**
 * Default setting values
 */
public interface DefaultSettings {
	/**
	 * Resolves to id 1, the mode that repeats every minute.
	 */
	static final int defaultRingingModeId = RingingMode.A_MINUTE.getId();
	static final int defaultDisplayModeId = DisplayMode.ROLL_DISPLAY.getValue();
}
