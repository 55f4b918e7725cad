/*
 * Holds a history length in which any value at or above MAX means unlimited; effectiveLimit then
 * gives Integer.MAX_VALUE.
 */
package com.renterex.betterchathistory;

public record HistoryLimit(int limit) {
	public static final int MIN = 1;
	public static final int MAX = 16384;
	public static final HistoryLimit DEFAULT = new HistoryLimit(4096);

	public boolean unlimited() {
		return limit >= MAX;
	}

	public int effectiveLimit() {
		return unlimited() ? Integer.MAX_VALUE : limit;
	}
}
