/*
 * Coarsens a location by snapping its latitude and longitude to a grid, but only when the home
 * location is unknown or the point lies within 333 m of home; other points pass through unchanged.
 * The public entry point decides whether to snap and wraps the result with a flag. The snapping
 * uses the configured step and falls back to a 0.5-degree step when that step is zero or negative.
 */
package com.talvato.android.quinoa.lib.obfuscation;

import android.location.Location;

import com.talvato.android.quinoa.lib.Tracer;

public class LocationObfuscator {

    public static final int OBFUSCATION_DISTANCE_FROM_HOME = 333;
    private static final double OBFUSCATION_INTERVAL_FALLBACK = .5;
    private static final Tracer TRACER = new Tracer("LocationObfuscator");
    private Location homeLocation;
    private double obfuscationInterval;

    public LocationObfuscator(Location homeLocation, int obfuscationIntervalPercentage) {
        this.homeLocation = homeLocation;
        // Step in degrees is the percentage divided by 100000; for example, 500 gives 0.005.
        this.obfuscationInterval = (obfuscationIntervalPercentage / 100000d);
    }

    private boolean isHomeLocationKnown() {
        // A null home, or one with a latitude or longitude of exactly 0.0, counts as unknown.
        return !(homeLocation == null || homeLocation.getLatitude() == 0.0d || homeLocation.getLongitude() == 0.0d);
    }

    private double roundByInterval(double value, double roundingInterval) {
        if (roundingInterval <= 0.0) {
            throw new NumberFormatException("Interval less than or equal to zero");
        }
        // Example with step 0.005: 40.1234 / 0.005 = 8024.68, ceil yields 8024, and 8024 * 0.005
        // gives 40.12.
        return ceil(value / roundingInterval) * roundingInterval;
    }

    public ObfuscatedLocation attemptToObfuscate(Location location) {
        if (shouldObfuscate(location)) {
            Location obfuscatedLocation = new Location("obfuscated");
            // The copy takes every other field from the input before its coordinates are replaced,
            // and the input itself is not modified.
            obfuscatedLocation.set(location);
            obfuscatedLocation.setLatitude(obfuscate(location.getLatitude()));
            obfuscatedLocation.setLongitude(obfuscate(location.getLongitude()));
            return new ObfuscatedLocation(obfuscatedLocation, true);
        }
        // Outside the home range the same instance is returned, flagged false.
        return new ObfuscatedLocation(location, false);
    }

    public double obfuscate(double value) {
        try {
            return roundByInterval(value, obfuscationInterval);
        } catch (Exception e) {
            // A step of zero or less lands here, for example from a percentage of 0. The fallback
            // then gives 40.1234 / 0.5 = 80.2468, which ceil turns into 80, and 80 * 0.5 = 40.0.
            TRACER.trace(e.getMessage());
        }

        return roundByIntervalFallback(value, OBFUSCATION_INTERVAL_FALLBACK);
    }

    // Rounds to hundredths, then drops the fraction through integer division
    private double ceil(double value) {
        return Math.round(value * 100.0) / 100L;
    }

    private boolean isWithinObfuscationRangeOfHome(Location location) {
        // The boundary is inclusive: exactly 333 m counts as within range.
        return !(homeLocation.distanceTo(location) > (float) OBFUSCATION_DISTANCE_FROM_HOME);
    }

    private double roundByIntervalFallback(double value, double interval) {
        return ceil(value / interval) * interval;
    }

    private boolean shouldObfuscate(Location location) {
        return !isHomeLocationKnown() || isWithinObfuscationRangeOfHome(location);
    }
}
