/*
 * Pairs a location with a flag saying whether its coordinates were coarsened. Equality covers both
 * fields, and the coordinate accessors tolerate a null location.
 */
package com.talvato.android.quinoa.lib.obfuscation;

import android.location.Location;

public class ObfuscatedLocation {

    private Location location;
    private boolean isObfuscated;

    public ObfuscatedLocation(Location location, boolean isObfuscated) {
        this.location = location;
        this.isObfuscated = isObfuscated;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain one.
        if (o == null || getClass() != o.getClass()) return false;

        ObfuscatedLocation that = (ObfuscatedLocation) o;

        if (isObfuscated != that.isObfuscated) return false;
        // Location equality is left to Location.equals; null locations match only each other.
        return location != null ? location.equals(that.location) : that.location == null;
    }

    @Override
    public int hashCode() {
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + (isObfuscated ? 1 : 0);
        return result;
    }

    public Double getLatitude() {
        // A boxed Double lets a null location yield null; unboxing that result into a double
        // throws NullPointerException.
        return location != null ? location.getLatitude() : null;
    }

    public Location getLocation() {
        return location;
    }

    public Double getLongitude() {
        return location != null ? location.getLongitude() : null;
    }

    public boolean isObfuscated() {
        return isObfuscated;
    }

    @Override
    public String toString() {
        return "ObfuscatedLocation{" +
                "location=" + location +
                ", isObfuscated=" + isObfuscated +
                '}';
    }

}
