/*
 * Declares how a location updater is driven: suspending calls start and stop updates, and getters
 * expose the callback, the request settings and the provider that the updates use.
 */
package io.vallelin.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import io.vallelin.location.base.XLocationCallback;
import io.vallelin.location.base.XLocationProvider;
import io.vallelin.location.base.XLocationRequest;

public interface LocationUpdaterContract {
    Object startLocationUpdates(Continuation<? super Unit> continuation);

    Object stopLocationUpdates(Continuation<? super Unit> continuation);

    XLocationCallback getXLocationCallback();

    XLocationRequest getLocationRequest();

    XLocationProvider<Void> getXLocationProvider();
}
