/*
 * Byte-size units with codes 0 to 4 and one-letter symbols; a SparseArray filled at class load
 * maps each code to its unit.
 */
package com.tordaza.transfer;

import android.util.SparseArray;

public enum SizeUnit {
	
	B(0, "B"), KB(1, "K"), MB(2, "M"), GB(3, "G"), TB(4, "T");
	
	private final int code;
	private final String symbol;
	
	private final static SparseArray byCode = new SparseArray();
	
	static {
		for (SizeUnit unit: values())
		{
			byCode.put(unit.getCode(), unit);
		}
	}
	
	SizeUnit(int code, String symbol)
	{
		this.code = code;
		this.symbol = symbol;
	}
	
	public final static int getMaxCode()
	{
		return TB.getCode();
	}
	
	public final static SizeUnit fromCode(int code)
	{
	  // An unknown code such as 5 or -1 gives null.
	  return (SizeUnit)byCode.get(code);
	}
	
	
	public final int getCode()
	{
		return code;
	}
	
	/**
	 * Gives the constant name, e.g. "KB", not the symbol "K".
	 */
	public final String getName()
	{
		return toString();
	}
}
