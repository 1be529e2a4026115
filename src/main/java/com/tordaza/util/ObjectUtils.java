/*
 * Equality in which null equals nothing, not even null.
 */
package com.tordaza.util;

public class ObjectUtils {

	public final static boolean equal(Object a, Object b)
	{
		return a != null && a.equals(b);
	}
}
