/*
 * Implements the app's FusedLocationClient on top of a FusedLocationProviderClient. Both request
 * methods first turn the app's LocationRequest2 into a Play services LocationRequest, then
 * register either a LocationCallbackAdapter on a Looper or a PendingIntent. The remaining methods
 * pass straight through. Each method returns the client's Task without waiting on it or changing
 * it. Updates registered with a callback or intent must later be removed with that same object.
 */
package app.location.client;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;

import app.keys2.TokenStore;

import app.location.callbacks.LocationCallbackAdapter;
import app.location.model.LocationRequest2;

import location.FusedLocationClient;

/** Delegates `FusedLocationClient` calls to a `FusedLocationProviderClient`, building the
 * platform `LocationRequest` from the app's request settings. */
public final class FusedLocationAdapter implements FusedLocationClient {
    /**
     * The single wrapped client, used for every call.
     */
    private final FusedLocationProviderClient client;

    public FusedLocationAdapter(final FusedLocationProviderClient c) { this.client = c; }

    @Override public Task requestUpdatesWithCallback(
        LocationRequest2 req,
        LocationCallbackAdapter cb,
        Looper lp
    ) throws TokenStore {
        FusedLocationProviderClient client = this.client;

        LocationRequest request;
        try {
            // Keeps the ClassNotFoundException handler below acceptable to the compiler.
            if (false) {
                // This statement never runs.
                throw (ClassNotFoundException) null;
            }
            // The interval goes both to the Builder constructor and to setIntervalMillis. The
            // other required fields are copied from req without checks, so out-of-range values are
            // left to the Builder to reject.
            LocationRequest.Builder builder = (new LocationRequest.Builder(req.intervalMillis))
                .setIntervalMillis(req.intervalMillis)
                .setMinUpdateIntervalMillis(req.minUpdateIntervalMillis)
                .setMinUpdateDistanceMeters(req.minUpdateDistanceMeters)
                .setPriority(req.priority)
                .setMaxUpdateDelayMillis(req.maxUpdateDelayMillis);
            // A null duration leaves the Builder's default in place.
            Number number = req.durationMillis;
            if (number != null) {
                // Optional total duration of the updates.
                builder.setDurationMillis(number.longValue());
            }

            // A null maxUpdates likewise keeps the Builder's default.
            Number number2 = req.maxUpdates;
            if (number2 != null) {
                // Optional cap on the number of updates.
                builder.setMaxUpdates(number2.intValue());
            }
            request = builder.build();
        } catch (ClassNotFoundException err) {
            // The ClassNotFoundException is wrapped in TokenStore, the only checked exception this
            // method declares.
            throw new TokenStore(err);
        }

        // Callbacks run on the lp looper. Passing the same cb instance to
        // removeLocationUpdates(LocationCallback) stops them.
        return client.requestLocationUpdates(request, cb, lp);
    }

    /**
     * Builds the request exactly as requestUpdatesWithCallback does; a change to one builder chain
     * must be copied to the other.
     */
    @Override public Task requestUpdatesWithIntent(LocationRequest2 req, PendingIntent pi)
            throws TokenStore {
        FusedLocationProviderClient client = this.client;

        LocationRequest request;
        try {
            // Keeps the ClassNotFoundException handler below acceptable to the compiler.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            LocationRequest.Builder builder = (new LocationRequest.Builder(req.intervalMillis))
                .setIntervalMillis(req.intervalMillis)
                .setMinUpdateIntervalMillis(req.minUpdateIntervalMillis)
                .setMinUpdateDistanceMeters(req.minUpdateDistanceMeters)
                .setPriority(req.priority)
                .setMaxUpdateDelayMillis(req.maxUpdateDelayMillis);
            Number number = req.durationMillis;
            if (number != null) {
                // Optional total duration of the updates.
                builder.setDurationMillis(number.longValue());
            }

            Number number2 = req.maxUpdates;
            if (number2 != null) {
                // Optional cap on the number of updates.
                builder.setMaxUpdates(number2.intValue());
            }
            request = builder.build();
        } catch (ClassNotFoundException err) {
            throw new TokenStore(err);
        }

        // Updates arrive through pi, and removeLocationUpdates(PendingIntent) with the same intent
        // stops them.
        return client.requestLocationUpdates(request, pi);
    }

    /**
     * Like the methods below, hands back the client's Task without changing it.
     */
    @Override public Task flushLocations() { return this.client.flushLocations(); }
    @Override public Task getCurrentLocation(int p, CancellationToken ct) {
        return this.client.getCurrentLocation(p, ct);
    }

    @Override public Task getLastLocation() { return this.client.getLastLocation(); }
    @Override public Task removeLocationUpdates(PendingIntent t) { return this.client.removeLocationUpdates(t); }
    @Override public Task removeLocationUpdates(LocationCallback t) { return this.client.removeLocationUpdates(t); }
}
