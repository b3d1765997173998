/*
 * Enumerates time units, each holding its length in milliseconds, and converts counts of a unit to
 * and from milliseconds and seconds. SECOND and the larger units are each built from the unit just
 * below them.
 */
package com.talvato.android.quinoa.lib;

/**
 * Provides handy constants and functions for
 * dealing with time.
 * 
 */
public enum TimeConstants {
    MICROSECOND(1000), MILLISECOND(1), SECOND(MILLISECOND.numMs(1000)), MINUTE(SECOND.numMs(60)), HOUR(MINUTE
            .numMs(60)), DAY(HOUR.numMs(24));

    private final long milliseconds;

    TimeConstants(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public long numMs(long numUnits) {
        return numUnits * milliseconds;
    }

    public long numMs() {
        return milliseconds;
    }

	/**
	 * Example: MINUTE.asSeconds(2) is 120000 / 1000 = 120.
	 */
	public long asSeconds(long numUnits) {
		return numMs(numUnits) / SECOND.numMs();
	}

	public long fromSeconds(long numSeconds) {
		// Integer division truncates, so MINUTE.fromSeconds(90) returns 1.
		return SECOND.numMs(numSeconds) / numMs();
	}
	
	public long toSeconds() {
		return numMs() / SECOND.numMs();
	}
}
