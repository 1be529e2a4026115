/*
 * Destination for Logger's tagged debug messages.
 */
package com.tordaza.util;

public interface LogSink {
	public void write(String tag, String message);
}
