package io.vallelin.location.base;

import android.location.Location;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.List;

/**
 * One batch of locations, plus the last location.
 */
public interface XLocationResult {
    List<Location> allLocations();

    Location getLastLocation();

    List<Location> getLocations();

    public static final class DefaultImpls {
        // Locations plus the last location, without duplicates, ordered by time.
        public static List<Location> allLocations(XLocationResult xLocationResult) {
            // A duplicate last location is dropped by distinct; the sort is stable, so equal times
            // keep list order.
            return CollectionsKt.sortedWith(CollectionsKt.distinct(CollectionsKt.plus(xLocationResult.getLocations(), xLocationResult.getLastLocation())), new Comparator<Location>() {
                @Override // java.util.Comparator
                public final int compare(Location t, Location t2) {
                    return ComparisonsKt.compareValues(Long.valueOf(t.getTime()), Long.valueOf(t2.getTime()));
                }
            });
        }
    }
}
