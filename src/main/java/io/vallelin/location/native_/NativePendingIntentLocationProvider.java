/*
 * Sends location updates to a PendingIntent through Android's own LocationManager, as an
 * alternative to the fused provider. Each request maps the priority to a Criteria and registers
 * the interval, smallest displacement and criteria with the manager; removal unregisters the same
 * PendingIntent. Results are wrapped in already-completed Play services Tasks, so callers can
 * handle both providers alike. The manager may be null, in which case both calls do nothing and
 * still report success.
 */
package io.vallelin.location.native_;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.location.XLocationProviderException;
import io.vallelin.location.base.XLocationRequest;
import io.vallelin.location.base.XPendingIntentLocationProvider;

public final class NativePendingIntentLocationProvider implements XPendingIntentLocationProvider<Void> {
    private final Context context;
    private final LocationManager locationManager;

    @Override // io.vallelin.location.base.XPendingIntentLocationProvider
    public Object removeLocationUpdates(PendingIntent pendingIntent, Continuation<? super Task<Void>> continuation) {
        // Reading the field into a local keeps the null check and the call on the same reference.
        LocationManager locationManager = this.locationManager;
        if (locationManager != null) {
            locationManager.removeUpdates(pendingIntent);
        }
        // Removal always reports success, even when no manager exists.
        Task<Void> task = Tasks.forResult(null);
        return task;
    }

    @Override // io.vallelin.location.base.XPendingIntentLocationProvider
    public Object requestLocationUpdates(XLocationRequest xLocationRequest, PendingIntent pendingIntent, Continuation<? super Task<Void>> continuation) {
        Task<Void> task;
        // Everything inside the try is caught, including the priority mapping. An unsupported
        // priority, or a SecurityException from missing location permission, therefore ends in a
        // failed Task instead of a thrown exception.
        try {
            LocationManager locationManager = this.locationManager;
            if (locationManager != null) {
                locationManager.requestLocationUpdates(xLocationRequest.getInterval(), xLocationRequest.getSmallestDisplacement(), getCriteriaFromRequest(xLocationRequest), pendingIntent);
            }
            task = Tasks.forResult(null);
        } catch (Throwable th) {
            // The original throwable becomes the cause, so callers can inspect why the request
            // failed.
            task = Tasks.forException(new XLocationProviderException("There was an error", th));
        }
        return task;
    }

    public NativePendingIntentLocationProvider(Context context, LocationManager locationManager) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        // Unlike the context, a null manager is accepted here; every later use checks it first.
        this.locationManager = locationManager;
    }

    public final Context getContext() {
        return this.context;
    }

    public final LocationManager getLocationManager() {
        return this.locationManager;
    }

    // Uses the system location service when the second argument is left out.
    public NativePendingIntentLocationProvider(Context context, LocationManager locationManager, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? systemLocationManager(context) : locationManager);
    }

    private static LocationManager systemLocationManager(Context context) {
        Object systemService = context.getSystemService(Context.LOCATION_SERVICE);
        // Returns null rather than failing when the service is missing or has another type.
        return systemService instanceof LocationManager ? (LocationManager) systemService : null;
    }

    private final Criteria getCriteriaFromRequest(XLocationRequest xLocationRequest) {
        Criteria criteria = new Criteria();
        // Maps the four supported priority constants. Any other value throws
        // IllegalArgumentException, which requestLocationUpdates turns into a failed Task.
        int priority = xLocationRequest.getPriority();
        if (priority == XLocationRequest.PRIORITY_HIGH_ACCURACY) {
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
        } else if (priority == XLocationRequest.PRIORITY_BALANCED_POWER_ACCURACY) {
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        } else if (priority == XLocationRequest.PRIORITY_LOW_POWER || priority == XLocationRequest.PRIORITY_NO_POWER) {
            // Both low-power priorities set only the power requirement and leave accuracy at its default.
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        } else {
            throw new IllegalArgumentException("invalid accuracy " + xLocationRequest.getPriority());
        }
        return criteria;
    }

    /* The all-defaults form that Kotlin callers use: NativePendingIntentLocationProvider(context). */
    public NativePendingIntentLocationProvider(Context context) {
        this(context, null, 2, null);
    }
}
