/*
 * Sends location updates to a PendingIntent through the Google Play services fused location
 * client. A request is first converted with toFusedLocationRequest and then registered on the
 * client; removal passes the same PendingIntent back to stop the updates. Both calls return the
 * client's Task at once instead of suspending, so the caller must await its completion. The client
 * comes either from the caller or, in the one-argument form, from LocationServices for the given
 * context.
 */
package io.vallelin.location.gms.flp;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.location.base.XLocationRequest;
import io.vallelin.location.base.XPendingIntentLocationProvider;

public final class FusedPendingIntentLocationProvider implements XPendingIntentLocationProvider<Void> {
    private final Context context;
    private final FusedLocationProviderClient fusedLocationProvider;

    @Override // io.vallelin.location.base.XPendingIntentLocationProvider
    public Object removeLocationUpdates(PendingIntent pendingIntent, Continuation<? super Task<Void>> continuation) {
        return this.fusedLocationProvider.removeLocationUpdates(pendingIntent);
    }

    @Override // io.vallelin.location.base.XPendingIntentLocationProvider
    public Object requestLocationUpdates(XLocationRequest xLocationRequest, PendingIntent pendingIntent, Continuation<? super Task<Void>> continuation) {
        // The request is converted on every call, so later changes to the XLocationRequest take
        // effect only on the next request.
        return this.fusedLocationProvider.requestLocationUpdates(FusedLocationProviderKt.toFusedLocationRequest(xLocationRequest), pendingIntent);
    }

    public FusedPendingIntentLocationProvider(Context context, FusedLocationProviderClient fusedLocationProviderClient) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(fusedLocationProviderClient, "fusedLocationProvider");
        this.context = context;
        this.fusedLocationProvider = fusedLocationProviderClient;
    }

    public final Context getContext() {
        return this.context;
    }

    public final FusedLocationProviderClient getFusedLocationProvider() {
        return this.fusedLocationProvider;
    }

    // Uses the context's fused location client when the second argument is left out.
    public FusedPendingIntentLocationProvider(Context context, FusedLocationProviderClient fusedLocationProviderClient, int mask, DefaultConstructorMarker marker) {
        // Bit value 2 in the mask marks the second argument as omitted. For example, the
        // one-argument constructor passes mask 2, so its null client is replaced by the client for
        // this context.
        this(context, (mask & 2) != 0 ? LocationServices.getFusedLocationProviderClient(context) : fusedLocationProviderClient);
    }

    /* The all-defaults form that Kotlin callers use: FusedPendingIntentLocationProvider(context). */
    public FusedPendingIntentLocationProvider(Context context) {
        this(context, null, 2, null);
    }
}
