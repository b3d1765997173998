/*
 * Rate limiter that reports true at most once per interval, measured from the last call that
 * returned true.
 */
package com.talvato.android.quinoa.lib.helpers;

public class TimeIntervalHelper {

    private long lastTime;
    private long intervalInMillis;

    public TimeIntervalHelper(long intervalInMillis) {
        this.intervalInMillis = intervalInMillis;
    }

    public boolean hasPassed() {
        long currentTime = getCurrentTime();

        // lastTime starts at 0, so the first call passes. With a 60000 ms interval and lastTime
        // 1000, a call at 61000 passes and resets lastTime to 61000; a call at 100000 then fails.
        if (currentTime - lastTime >= intervalInMillis) {
            lastTime = currentTime;
            return true;
        }

        return false;
    }

    long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long getIntervalInMillis() {
        return intervalInMillis;
    }

    long getLastTime() {
        return lastTime;
    }

    void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public String toString() {
        return "TimeIntervalHelper{" +
                "lastTime=" + lastTime +
                ", intervalInMillis=" + intervalInMillis +
                '}';
    }
}
