package app.location.callbacks;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/*
 * Forwards each location change to the callback; provider and status events are ignored.
 */
public final class LocationListenerAdapter implements LocationListener {
    /**
     * Unlike LocationCallbackAdapter, there is no mock filtering: each Location, mock or not, goes
     * to the callback one at a time.
     */
    public final Function1 callback;

    public LocationListenerAdapter(Function1 cb) { this.callback = cb; }

    // BEGIN LocationListener ///////
    @Override public final void onLocationChanged(Location newLocation) { this.callback.invoke(newLocation); }
    @Override public final void onProviderDisabled(String prov) {}
    @Override public final void onProviderEnabled(String prov) {}
    @Override public final void onStatusChanged(String prov, int status, Bundle extras) {}
    // END LocationListener /////////
}
