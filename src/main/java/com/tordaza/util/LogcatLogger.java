/*
 * Default sink; it writes each message to Logcat at debug level.
 */
package com.tordaza.util;

import android.util.Log;

class LogcatLogger implements LogSink {

	@Override
	public void write(String tag, String message) {
		Log.d(tag, message);
	}

}
