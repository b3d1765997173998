/*
 * Two static helpers for Google Play services, sharing no state: one pulls the list of locations
 * out of a LocationResult packed in an Intent, and one reports whether Play services can be used
 * on the device.
 */
package io.vallelin.location.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationResult;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.utils.logging.XLogKt;

import java.util.List;

public final class GmsUtilsKt {
    /**
     * Returns the locations carried by a LocationResult in the intent. An intent without a result,
     * or whose result or location list is null, gets CollectionsKt.emptyList() instead of null.
     */
    public static final List<Location> extractLocations(Intent intent) {
        List<Location> locations;
        Intrinsics.checkNotNullParameter(intent, "$this$extractLocations");
        List<Location> list = null;
        if (LocationResult.hasResult(intent)) {
            LocationResult extractResult = LocationResult.extractResult(intent);
            if (extractResult != null) {
                locations = extractResult.getLocations();
                if (locations != null) {
                    list = locations;
                }
            }
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
        } else {
            list = CollectionsKt.emptyList();
        }

        return list;
    }

    /**
     * Returns true only when the availability check returns ConnectionResult.SUCCESS; any other
     * code returns false, for example when the service is missing, disabled or needs an update.
     */
    public static final boolean isGooglePlayServiceEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean eligible = false;
        try {
            GoogleApiAvailability gmsAvailInstance = GoogleApiAvailability.getInstance();
            int duration = gmsAvailInstance.isGooglePlayServicesAvailable(context);
            if (duration == ConnectionResult.SUCCESS) {
                eligible = true;
            }
        } catch (Throwable throwable) {
            // Any throwable, including one from getInstance, is logged at debug level and the
            // method returns false rather than propagating it.
            XLogKt.getXLog().d(throwable);
        }
        return eligible;
    }
}
