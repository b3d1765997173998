package io.vallelin.location.base;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Provider that delivers updates to a PendingIntent rather than to a callback.
 */
public interface XPendingIntentLocationProvider<R> {
    public static final Companion Companion_2 = Companion.$$INSTANCE;

    Object removeLocationUpdates(PendingIntent pendingIntent, Continuation<? super Task<R>> continuation);

    Object requestLocationUpdates(XLocationRequest xLocationRequest, PendingIntent pendingIntent, Continuation<? super Task<R>> continuation);

    public static final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        /**
         * Never returns null: an intent without a result, or one whose extraction fails, yields
         * the default result (mask 3 leaves out both arguments).
         */
        public final XLocationResult extractLocationResult(Intent intent) {
            XLocationResultImp xLocationResultImp;
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            if (LocationResult.hasResult(intent)) {
                LocationResult extractResult = LocationResult.extractResult(intent);
                if (extractResult != null) {
                    List<Location> locations = extractResult.getLocations();
                    Intrinsics.checkExpressionValueIsNotNull(locations, "it.locations");
                    // The last location comes straight from the result and may be null when the
                    // batch is empty.
                    xLocationResultImp = new XLocationResultImp(locations, extractResult.getLastLocation());
                } else {
                    xLocationResultImp = new XLocationResultImp(null, null, 3, null);
                }
            } else {
                xLocationResultImp = new XLocationResultImp(null, null, 3, null);
            }
            return xLocationResultImp;
        }
    }
}
