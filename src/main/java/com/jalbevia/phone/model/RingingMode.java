/*
 * Defines how an alert rings. Each mode has a label resource, a stored id and a repeat interval in
 * milliseconds. A static SparseArray maps ids back to modes, with ONCE as the fallback.
 */
package com.jalbevia.phone.model;

import android.util.SparseArray;

import com.jalbevia.phone.R;
import com.tordaza.util.DefaultUtils;

public enum RingingMode {
	/**
	 * 响一次
	 */
	ONCE(R.string.ringing_once, 0, 0),
	/**
	 * 间隔一分钟响一次
	 */
	A_MINUTE(R.string.ringing_a_minute, 1, 60000),
	/**
	 * 间隔五分钟响一次
	 */
	FIVE_MINUTES(R.string.ringing_five_minutes, 2, 60000 * 5),
	/**
	 * 一直不停的响
	 */
	INSISTENT(R.string.ringing_insistant, 3, Integer.MAX_VALUE);

	private static SparseArray<RingingMode> modesById = new SparseArray<RingingMode>();

	private final int labelRes;
	private final int id;
	/**
	 * Milliseconds between rings: 0 for ONCE, 60000 for one minute, 300000 for five minutes, and
	 * Integer.MAX_VALUE for INSISTENT.
	 */
	private final int intervalMillis;

	static {
		RingingMode[] mode = RingingMode.values();
		for (RingingMode ringingMode : mode) {
			modesById.put(ringingMode.getId(), ringingMode);
		}
	}

	RingingMode(int labelRes, int id, int intervalMillis) {
		this.labelRes = labelRes;
		this.id = id;
		this.intervalMillis = intervalMillis;
	}

	/**
	 * An unknown id, such as 7, returns ONCE, so the result is never null.
	 */
	public static final RingingMode fromId(int id) {
		return DefaultUtils.firstNonNull(modesById.get(id), ONCE);
	}

	public final int getLabelRes() {
		return labelRes;
	}

	public final int getId() {
		return id;
	}

	public final int getIntervalMillis() {
		return intervalMillis;
	}
}
