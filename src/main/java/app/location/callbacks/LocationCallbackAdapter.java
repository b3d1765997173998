/*
 * Turns fused-location results into at most one call of a Kotlin function per result:
 * onLocationResult builds a list of usable locations and hands it to the stored callback. The
 * private addAll does the filtering through a mapper that turns unwanted entries into null.
 */
package app.location.callbacks;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import location.ContentDeleteAdapter;

/*
 * Passes the non-mock locations of each LocationResult to the callback, if there are any.
 */
public final class LocationCallbackAdapter extends LocationCallback {
    public final Function1 callback;

    /**
     * The adapter is stored as the Function1 callback, so it must implement Function1.
     */
    public LocationCallbackAdapter(ContentDeleteAdapter cb) { this.callback = cb; }

    // BEGIN LocationCallback ///////
    @Override public final void onLocationResult(LocationResult result) {
        Collection<Location> list;
        // A null result counts as no locations, so the callback is not invoked.
        if (result == null) {
            list = CollectionsKt.emptyList();
        } else {
            // Null entries are removed first, so the mock check never receives null.
            Iterable<Location> locations = CollectionsKt.filterNotNull(result.getLocations());
            // Mock locations map to null and addAll drops them; for example, [a, mock b, c]
            // becomes [a, c].
            list = addAll(new ArrayList<>(), locations, loc -> LocationMapper.isMockLocation(loc) ? null : loc);
        }

        if (!list.isEmpty()) {
            this.callback.invoke(list);
        }
    }

    /**
     * Applies the mapper to each location in iteration order and appends only non-null results,
     * returning the same destination list.
     */
    private static List<Location> addAll(
        ArrayList<Location> destination,
        Iterable<Location> locations,
        Function1<? super Location, Location> mapper
    ) {
        for (Location loc : locations) {
            loc = mapper.invoke(loc);
            if (loc != null) destination.add(loc);
        }

        return destination;
    }
    // END LocationCallback /////////
}
