/*
 * Yields a GeocoderAddress when one is available, otherwise null, which callers must handle.
 */
package io.vallelin.consent.network.contracts;

import io.vallelin.utils.core.geocoding.GeocoderAddress;

public interface GeocoderAddressContract {
    GeocoderAddress getGeocoderAddressOrNull();
}
