package io.vallelin.location.base;

/**
 * Reports whether location is currently available.
 */
public interface XLocationAvailability {
    boolean isLocationAvailable();
}
