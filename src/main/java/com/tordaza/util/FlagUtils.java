/*
 * True only when every bit of flag is set in flags; a flag of 0 is always true.
 */
package com.tordaza.util;

public class FlagUtils {

	public static final boolean hasFlag(int flags, int flag)
	{
		return (flags & flag) == flag;
	}
	
}
