/*
 * Converts Android Location objects into app records, with every path rejecting mock locations
 * through isMockLocation. locationsToSamples and locationToSample build PolicyEntity rows,
 * toRoundedFix builds a LocationRecord with coarsened coordinates, and extractLocations gathers
 * locations from a location-update Intent. Every method is static and holds no state.
 */
package app.location.callbacks;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import app.compat.PolicyEntity;
import app.location.model.LocationRecord;

/** Conversions from platform locations to app records; mock locations are skipped. */
public abstract class LocationMapper {
    /**
     * A null list yields an empty list; null and mock entries are skipped, and the remaining
     * entries keep their order.
     */
    public static List<PolicyEntity> locationsToSamples(List<Location> $this$locationsToSamples) {
        if ($this$locationsToSamples == null) {
            return CollectionsKt.emptyList();
        }
        // The time is read once, so every sample in one batch carries the same nowMs.
        long nowMs = System.currentTimeMillis();
        List<Location> $this$mapNotNull$iv = $this$locationsToSamples;
        ArrayList destination$iv = new ArrayList();
        for (Object element$iv : $this$mapNotNull$iv) {
            Location it = (Location) element$iv;
            PolicyEntity it2 = null;
            if (it != null && !isMockLocation(it)) {
                it2 = locationToSample(it, nowMs);
            }
            if (it2 != null) {
                destination$iv.add(it2);
            }
        }
        return (List) destination$iv;
    }

    /**
     * Returns null for a mock location; otherwise copies time, coordinates and provider, with
     * nowMs as the second argument.
     */
    public static PolicyEntity locationToSample(Location toLoc, long nowMs) {
        PolicyEntity policyEntity = null;
        if (!isMockLocation(toLoc)) {
            double latitude = toLoc.getLatitude();
            double longitude = toLoc.getLongitude();
            long time = toLoc.getTime();
            String provider = toLoc.getProvider();
            // Optional fields become null when the location lacks them, a null provider becomes an
            // empty string, and vertical accuracy is read only on API 26 or later.
            policyEntity = new PolicyEntity(0L, nowMs, toLoc.getTime(), toLoc.getLatitude(), toLoc.getLongitude(), provider == null ? "" : provider, toLoc.hasAltitude() ? Double.valueOf(toLoc.getAltitude()) : null, toLoc.hasBearing() ? Float.valueOf(toLoc.getBearing()) : null, toLoc.hasSpeed() ? Float.valueOf(toLoc.getSpeed()) : null, toLoc.hasAccuracy() ? Float.valueOf(toLoc.getAccuracy()) : null, Build.VERSION.SDK_INT >= 26 && toLoc.hasVerticalAccuracy() ? Float.valueOf(toLoc.getVerticalAccuracyMeters()) : null, false);
        }
        return policyEntity;
    }

    public static boolean isMockLocation(Location $this$isMockLocation) {
        // isMock exists only from API 31, so older releases use isFromMockProvider.
        return Build.VERSION.SDK_INT >= 31 ? $this$isMockLocation.isMock() : $this$isMockLocation.isFromMockProvider();
    }

    /** Returns a fix with coordinates rounded to two decimals, or null for mock or (0, 0) locations. */
    public static LocationRecord toRoundedFix(Location $this$toRoundedFix) {
        // Only exact (0, 0) is rejected; (0, 5) passes. Rounding example: latitude 37.4219 gives
        // rint(3742.19) = 3742, so 37.42. rint sends halves to the even neighbour, so 0.125 gives
        // 12.5, then 12, then 0.12. The unrounded coordinates and accuracy are also kept.
        return !isMockLocation($this$toRoundedFix) && ($this$toRoundedFix.getLatitude() != 0.0d || $this$toRoundedFix.getLongitude() != 0.0d) ? new LocationRecord(Math.rint($this$toRoundedFix.getLatitude() * 100.0d) / 100.0d, Math.rint($this$toRoundedFix.getLongitude() * 100.0d) / 100.0d, $this$toRoundedFix.getTime(), $this$toRoundedFix.getLatitude(), $this$toRoundedFix.getLongitude(), $this$toRoundedFix.hasAccuracy() ? Float.valueOf($this$toRoundedFix.getAccuracy()) : null) : null;
    }

    /** Collects the non-mock locations carried by a location update intent. */
    public static ArrayList extractLocations(Intent $this$extractLocations) {
        // Locations are gathered from up to three sources in this order: the LocationResult, the
        // "locations" array extra, then the "location" single extra.
        ArrayList destination$iv = new ArrayList();
        // Entries from the LocationResult are already stripped of nulls and mocks here.
        if (LocationResult.hasResult($this$extractLocations)) {
            LocationResult it = LocationResult.extractResult($this$extractLocations);
            List<Location> $this$addAll$iv$iv$iv1;
            if (it == null) {
                $this$addAll$iv$iv$iv1 = CollectionsKt.emptyList();
            } else {
                ArrayList<Location> fromResult = new ArrayList<>();
                for (Location location : CollectionsKt.filterNotNull(it.getLocations())) {
                    if (!isMockLocation(location)) {
                        fromResult.add(location);
                    }
                }
                $this$addAll$iv$iv$iv1 = fromResult;
            }
            CollectionsKt.addAll(destination$iv, $this$addAll$iv$iv$iv1);
        }
        // The array extra is read only on API 31 or later; API 33 and up use the typed overload.
        if (Build.VERSION.SDK_INT >= 31 && $this$extractLocations.hasExtra("locations")) {
            Parcelable[] t;
            if (Build.VERSION.SDK_INT >= 33) {
                t = $this$extractLocations.getParcelableArrayExtra("locations", Location.class);
            } else {
                t = $this$extractLocations.getParcelableArrayExtra("locations");
                if (!Objects.nonNull(t)) {
                    t = null;
                }
            }
            // A missing array becomes an empty one, so nothing is added.
            CollectionsKt.addAll(destination$iv, t == null ? new Location[0] : t);
        }
        if ($this$extractLocations.hasExtra("location")) {
            Location single = Build.VERSION.SDK_INT >= 33 ? $this$extractLocations.getParcelableExtra("location", Location.class) : $this$extractLocations.getParcelableExtra("location");
            // listOfNotNull drops a missing single location.
            CollectionsKt.addAll(destination$iv, CollectionsKt.listOfNotNull(single));
        }
        ArrayList result = new ArrayList();
        // A final pass removes mocks from every source, including the extras. A location present
        // in several sources is kept once per source.
        for (Location location : (List<Location>) CollectionsKt.toList(destination$iv)) {
            if (!isMockLocation(location)) {
                result.add(location);
            }
        }
        return result;
    }
}
