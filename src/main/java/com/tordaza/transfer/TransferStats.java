/*
 * Tracks a transfer's total, transferred and per-interval byte counts and formats them as scaled
 * sizes and speeds; subclasses react through the empty onProgress, onInterval and onFinish hooks.
 */
package com.tordaza.transfer;

import android.annotation.SuppressLint;

public class TransferStats {

	private long totalBytes = 0;
	private long transferredBytes = 0;
	private long intervalBytes = 0;
	private int intervalMs = 1000;
	private final SizeScaler formatter = new SizeScaler();
	/**
	 * The formatted total is cached so that progress text does not rescale the total on every
	 * call.
	 */
	private String totalText = formatSize(0);
	
	protected final String formatSize(double size)
	{
		formatter.setValue(size);
		return formatValue(formatter.getUnit(), formatter.getValue());
	}
	
	@SuppressLint("DefaultLocale")
	protected String formatValue(SizeUnit unit, double val) {
		return String.format("%.2f %s", val, unit.getName());	
	}
	
	protected void onProgress() {
		
	}

	public final void setIntervalMs(int msec) {
		
		intervalMs = msec;
	}
	
	protected void onInterval(long delta) {
		
	}

	protected void onFinish() {
		
	}
	
	public final void setTotal(long total)
	{
		totalBytes = total;		
		totalText = formatBytes(total);
		onProgress();
	}
	
	public final long getTotal()
	{
		return totalBytes;
	}

	public final void setTransferred(long transferred)
	{
		long previous = transferredBytes;
		
		transferredBytes = transferred;
		// The delta since the previous call: 5000 then 7048 gives 2048.
		intervalBytes = transferredBytes-previous;
		onInterval(intervalBytes);
	}
	
	public final long getTransferred()
	{
		return transferredBytes;
	}

	protected final String formatBytes(long bytes) {
		return formatSize(bytes);
	}
	
	public String getProgressText()
	{
		return formatBytes(transferredBytes) + " / " +  totalText;
	}
	
	public String getSpeedText()
	{
		// Scales the interval's bytes to a per-second rate: 2048 bytes over 500 ms is 4096, which
		// divides by 1024 to 4.00 of the next unit.
		return formatSize(intervalBytes*1000.0/intervalMs)+"/s";
	}
	
	public final void finish()
	{
		// Snaps transferred to the total and zeroes the delta, so the speed reads zero.
		transferredBytes = totalBytes;
		intervalBytes = 0;
		onFinish();
	}
	
	public void reset()
	{
		// totalText is left unchanged until setTotal is called again.
		transferredBytes = intervalBytes = totalBytes = 0;
	}
	
	
}
