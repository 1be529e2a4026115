/*
 * Holds one process-wide JSON configuration object in a static field, which is null until
 * setConfig is called.
 */
package com.jalbevia.phone.model;

import org.json.JSONObject;

public class JsonConfig {
	public static JSONObject config = null;

	public static JSONObject getConfig() {
		return config;
	}

	public static void setConfig(JSONObject config) {
		JsonConfig.config = config;
	}

}
