package com.tordaza.transfer;

public class SizeScaler {
	
	private static final int maxCode = SizeUnit.getMaxCode();
	private double value = 0;
	private int unitIndex = 0;
	private final int base;
	
	public SizeScaler()
	{
		this(1024);
	}

	public SizeScaler(int base)
	{
		super();
		if (base > 0)
			this.base = base;
		else
			this.base = 1024;
	}

	// Divides by the base until the value is below it or the largest unit is reached.
	private final void scale(int unit, double val)
	{	
		if (val < base || unit == maxCode)
		{
			unitIndex = unit;
			value = val;
			return;
		}
		
		scale(unit+1, val/base);
	}
	
	public final SizeUnit getUnit()
	{
		return SizeUnit.fromCode(unitIndex);
	}
	
	public final synchronized void setValue(double val)
	{
		scale(0, val);
	}
	
	public final double getValue()
	{
		return value;
	}
	
}
