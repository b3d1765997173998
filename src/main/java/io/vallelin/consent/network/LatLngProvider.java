/*
 * Supplies the latest coordinates as a Kotlin Pair of two Double values.
 */
package io.vallelin.consent.network;

import kotlin.Pair;

public interface LatLngProvider {
    Pair<Double, Double> provideMostRecentLatLngPair();
}
