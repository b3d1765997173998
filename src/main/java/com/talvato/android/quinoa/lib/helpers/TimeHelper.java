/*
 * Gives time-dependent code one object for reading the wall clock, time since boot, the default
 * zone's GMT offset, and whether an hour falls in a start-to-end window. Methods that take a
 * Calendar can check any moment, not just the current one.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.os.SystemClock;

import com.talvato.android.quinoa.lib.TimeConstants;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Simple utility class to provide access to a variety of date/time related
 * methods.
 */
public class TimeHelper {

    private static final int MAX_HOUR_VALUE = 23;
    private static final int MAX_MINUTE_VALUE = 59;
    private static final int MIN_HOUR_VALUE = 0;
    private static final int MIN_MINUTE_VALUE = 0;

    /**
     * In effect only hours are compared, both ends inclusive, and the result is false if either
     * bound is outside 0 to 23. When start is after end, the window wraps past midnight: with 22
     * and 6, hours 23 and 3 are inside and 12 is not. With 9 and 17, 17:45 is inside.
     */
    public boolean isWithinRestrictedTimeWindow(Calendar currentDate, int startHour, int endHour) {
        boolean withinTimeWindow = false;
        boolean isStartHourInvalid = isRestrictedHourInvalid(startHour);

        boolean isEndHourInvalid = isRestrictedHourInvalid(endHour);

        if(isStartHourInvalid || isEndHourInvalid) {
            return withinTimeWindow;
        }

        int currentHour = currentDate.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentDate.get(Calendar.MINUTE);

        if(startHour <= endHour) {
            if(currentHour >= startHour && currentMinute >= MIN_MINUTE_VALUE
                    && currentHour <= endHour && currentMinute <= MAX_MINUTE_VALUE) {
                withinTimeWindow = true;
            }
        } else if((currentHour >= startHour && currentMinute >= MIN_MINUTE_VALUE)
                || (currentHour <= endHour && currentMinute <= MAX_MINUTE_VALUE)) {
            withinTimeWindow = true;
        }
        return withinTimeWindow;
    }

    /**
     * Get the current time zone GMT offset in seconds
     * @return The GMT offset, in seconds, of the current system's default time zone.
     */
    public int getGmtOffsetInSeconds() {
        return getGmtOffsetInSeconds(new GregorianCalendar());
       }

    int getGmtOffsetInSeconds(Calendar gregorianCalendar) {
        // The offset is taken at the calendar's own instant, so any daylight saving in effect at
        // that moment is included.
        int timeZoneOffset = gregorianCalendar.getTimeZone().getOffset(gregorianCalendar.getTimeInMillis());
        return (int) TimeConstants.MILLISECOND.asSeconds(timeZoneOffset);
    }

    private boolean isRestrictedHourInvalid(int hourToCheck) {
        return (hourToCheck < MIN_HOUR_VALUE || hourToCheck > MAX_HOUR_VALUE);
    }

    public long getCurrentTimeInMills() {
        return System.currentTimeMillis();
    }

    public long getElapsedRealtime() {
        // Milliseconds since boot, including deep sleep, and unaffected by changes to the wall
        // clock.
        return SystemClock.elapsedRealtime();
    }
}
