package io.vallelin.consent.network;

import i.l;

/**
 * Supplies the latest known coordinate as a latitude/longitude pair.
 */
public interface LatLngProvider {
    l<Double, Double> provideMostRecentLatLngPair();
}
