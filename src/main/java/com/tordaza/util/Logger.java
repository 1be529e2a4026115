/*
 * Static debug logging that forwards each message to the current sink, which starts as Logcat.
 */
package com.tordaza.util;

public class Logger {

	private static final LogSink defaultSink = new LogcatLogger();
	private static LogSink sink = defaultSink;
	
	public final static void debug(String tag, String message)
	{
		sink.write(tag, message);
	}
	
}
