/*
 * Static helpers that replace a Wi-Fi SSID with its hash code and coarsen coordinates outside a
 * daytime window.
 */
package com.talvato.android.quinoa.lib.helpers;

import java.util.Calendar;

public final class PrivacyUtil {

    private static final int LOC_CLEAR_START_HOUR = 8;
    private static final int LOC_CLEAR_END_HOUR = 19;

    private static final double LOCATION_COORD_DECIMALS = 2; // ~ 1km
    private static final double LOCATION_COORD_MULTIPLIER = Math.pow(10, LOCATION_COORD_DECIMALS);

    public static String obfuscateWifiSsid(String ssid) {
        return Integer.toString(ssid.hashCode());
    }

    public static double obfuscateCoordinate(Calendar cal, double coord){
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Hours 8 through 19 inclusive pass the coordinate through unchanged. Otherwise it is
        // rounded to two decimals, so 37.12345 becomes round(3712.345) / 100 = 37.12.
        if (hour >= LOC_CLEAR_START_HOUR && hour <= LOC_CLEAR_END_HOUR) {
            return coord;
        }

        return Math.round(coord*LOCATION_COORD_MULTIPLIER)/LOCATION_COORD_MULTIPLIER;
    }

    /**
     * This is a static utility class which should never be instantiated
     */
    private PrivacyUtil(){
    }
}
