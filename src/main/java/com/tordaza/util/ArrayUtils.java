/*
 * Array helpers that tolerate null input.
 */
package com.tordaza.util;

import java.util.List;

public class ArrayUtils {

	/**
	 * Out-of-range indexes give null, e.g. idx 3 on a length-3 array.
	 */
	public static final Object safeGet(Object[] array, int idx)	
	{
		if (array != null && idx >= 0 && idx < array.length)
			return array[idx];
		else
			return null;
	}
	
	/**
	 * A null list gives null; a null element throws when unboxed.
	 */
	public static final int[] toIntArray(List<Integer> list)
	{
		if (list != null)
		{
			int len = list.size();
			int[] array = new int[len];
			for (int i = 0; i < len; i++)
				array[i] = list.get(i).intValue();
			
			return array;
		}
		else
			return null;
	}
}
