package io.vallelin.location.base;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CoroutineScope;

/**
 * Provider of last-known location and of updates delivered on a looper; R is the request task's
 * result type.
 */
public interface XLocationProvider<R> {
    Task<Location> getLastKnownLocation();

    CoroutineScope getCoroutineScope();

    Task<R> requestLocationUpdates(XLocationRequest xLocationRequest, Looper looper);

    Task<Void> removeLocationUpdates();

    XLocationCallback getXLocationCallback();
}
