/*
 * Declares reverse geocoding: whether a geocoder exists, and how coordinates become a
 * GeocoderAddress.
 */
package io.vallelin.consent.network;

import io.vallelin.utils.core.geocoding.GeocoderAddress;

public interface GeocoderContract {
    boolean isGeocoderPresent();
    GeocoderAddress fromLocation(double latitude, double longitude);
}
