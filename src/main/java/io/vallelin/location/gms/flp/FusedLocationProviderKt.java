/*
 * Converts the library's own request settings into a Google Play services LocationRequest for the
 * fused provider. Interval, smallest displacement and priority are always copied; the four
 * optional values are copied only when present.
 */
package io.vallelin.location.gms.flp;

import com.google.android.gms.location.LocationRequest;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.location.base.XLocationRequest;

public final class FusedLocationProviderKt {
    public static final LocationRequest toFusedLocationRequest(XLocationRequest xLocationRequest) {
        Intrinsics.checkParameterIsNotNull(xLocationRequest, "$this$toFusedLocationRequest");
        LocationRequest create = LocationRequest.create();
        Intrinsics.checkExpressionValueIsNotNull(create, "locRequest");
        create.setInterval(xLocationRequest.getInterval());
        create.setSmallestDisplacement(xLocationRequest.getSmallestDisplacement());
        create.setPriority(xLocationRequest.getPriority());
        // A null optional value is skipped, so the LocationRequest keeps whatever default create()
        // gave it. For example, a null numUpdates leaves the update count as Play services set it.
        Number fastestInterval = xLocationRequest.getFastestInterval();
        if (fastestInterval != null) {
            create.setFastestInterval(fastestInterval.longValue());
        }
        Number numUpdates = xLocationRequest.getNumUpdates();
        if (numUpdates != null) {
            create.setNumUpdates(numUpdates.intValue());
        }
        Number expirationDuration = xLocationRequest.getExpirationDuration();
        if (expirationDuration != null) {
            create.setExpirationDuration(expirationDuration.longValue());
        }
        Number maxWaitTime = xLocationRequest.getMaxWaitTime();
        // longValue() drops any fractional part of the Number, so 1500.7 becomes 1500.
        if (maxWaitTime != null) {
            create.setMaxWaitTime(maxWaitTime.longValue());
        }
        return create;
    }
}
