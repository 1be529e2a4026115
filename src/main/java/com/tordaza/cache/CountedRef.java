package com.tordaza.cache;

import android.util.SparseArray;

/**
 * Reference whose value is released by a sweeper thread once it has not been
 * read during a whole sweep interval.
 */
public final class CountedRef extends ValueRef{
	
	static final SparseArray timers = new SparseArray();
	private int useCount = 0;
	private int snapshotCount = 0;
	boolean fresh = true;
	
	/**
	 * Shares one sweeper per interval. Running is checked under the refs lock, which the sweeper
	 * also holds when it stops, so a ref never joins a sweeper that has already decided to exit.
	 */
	private static final synchronized void registerTimer(int intervalMillis, CountedRef ref) {
		SweeperThread timer = null;
		synchronized (timers) {
			timer = (SweeperThread) timers.get(intervalMillis);
		}
		if (timer != null) {
			synchronized (timer.refs) {
				if (timer.getRunning()) {
					timer.add(ref);
				} else {
					timer = null;
				}
			}
		}
		if (timer == null) {
			timer = new SweeperThread(intervalMillis);
			timer.add(ref);
			timer.start();
			synchronized (timers) {
				timers.put(intervalMillis, timer);
			}
		}
	}
	
	public CountedRef(Object value, int validFrame) {
		super(value);
		registerTimer(validFrame, this);
	}
	
	final void takeSnapshot() {
		snapshotCount = useCount;
	}
	
	/**
	 * Any read since the last snapshot makes the two counts differ.
	 */
	final boolean isUsedSinceSnapshot() {
		return snapshotCount != useCount;
	}

	@Override
	public final Object getValue() {
		useCount++;
		return super.getValue();
	}
	
}
