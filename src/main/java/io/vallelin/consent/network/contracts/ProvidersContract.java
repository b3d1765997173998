/*
 * Bundles four provider interfaces so that one implementation supplies gaid, coordinates,
 * geocoding and SDK version; it adds no members of its own.
 */
package io.vallelin.consent.network.contracts;

import io.vallelin.consent.network.GeocoderContract;
import io.vallelin.consent.network.LatLngProvider;
import io.vallelin.consent.network.temp.utils.GaidProvider;
import io.vallelin.consent.network.utils.SdkVersionProvider;

public interface ProvidersContract extends GaidProvider, LatLngProvider, GeocoderContract, SdkVersionProvider {
}
