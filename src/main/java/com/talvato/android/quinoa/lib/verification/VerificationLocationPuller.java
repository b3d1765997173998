/*
 * Runs a single location pull for data-collection verification. The constructor registers itself
 * with the VerificationLocationCallback, then triggerLocationPulling starts balanced-power updates
 * through the ILocationClientHandler. The callback's result or unavailability report leads to
 * cleanup, which stops monitoring with the same callback object. A successful result first
 * triggers a fake visit.
 */
package com.talvato.android.quinoa.lib.verification;

import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerification;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerificationBuilder;

/**
 * Class that creates and cleans up actual Google's api location callback requests on the entire flow
 * of data collection process.
 *
 * The process is created to get back results for onLocationResult(), either timeout or getting a result or error.
 */
public class VerificationLocationPuller implements ILocationPullerCallback
{
    private static final Tracer TRACER = new Tracer("VerificationLocationPuller");

    private final ILocationClientHandler locationClientHandler;
    private final VerificationLocationCallback locationCallback;
    /**
     * Request lifetime of TimeConstants.MINUTE.numMs(1); after this the location request expires.
     */
    private final long locRequestExpirationMs = TimeConstants.MINUTE.numMs(1);
    /**
     * Used for both the normal and the fastest update interval.
     */
    private final long locRequestIntervalMs = TimeConstants.SECOND.numMs(1);
    private final QuinoaContext quinoaContext;

    public VerificationLocationPuller(QuinoaContext quinoaContext, ILocationClientHandler locationClientHandler, VerificationLocationCallback locationCallback)
    {
        this.quinoaContext = quinoaContext;
        this.locationClientHandler = locationClientHandler;
        this.locationCallback = locationCallback;
        // Must happen in the constructor, since the callback dereferences its puller callback on
        // the first update.
        this.locationCallback.setVerificationLocationPullerCallback(this);
    }

    /**
     * Stop monitoring location with the LocationCallback.
     */
    void cleanup()
    {
        TRACER.trace("cleanup");
        locationClientHandler.stopMonitoringLocation(quinoaContext, locationCallback);
    }

    @Override
    public void onLocationResult(boolean success)
    {
        if (success)
        {
            // Fires before cleanup, so the fake visit runs even if stopping the updates fails
            // afterward.
            getDataCollectionVerification().triggerFakeVisit();
        }
        // Runs on failure too, so monitoring stops after any result.
        cleanup();
    }

    /**
     * Request location updates; a received location triggers a fake visit.
     */
    public void triggerLocationPulling()
    {
        // Reads through the getters instead of the fields, so overriding the getters changes the
        // request.
        final long locRequestExpirationMs = getLocRequestExpirationMs();
        final long locRequestIntervalMs = getLocRequestIntervalMs();

        final LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setExpirationDuration(locRequestExpirationMs);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setFastestInterval(locRequestIntervalMs);

        locationRequest.setInterval(locRequestIntervalMs);

        // Registers the same callback instance that cleanup later passes to
        // stopMonitoringLocation, which it needs in order to remove these updates.
        locationClientHandler.startMonitoringLocation(quinoaContext, locationRequest, locationCallback, null);
    }

    DataCollectionVerification getDataCollectionVerification()
    {
        return DataCollectionVerificationBuilder.build(quinoaContext);
    }

    long getLocRequestExpirationMs()
    {
        return locRequestExpirationMs;
    }

    long getLocRequestIntervalMs()
    {
        return locRequestIntervalMs;
    }

    @Override
    public void onLocationUnavailability()
    {
        // Stops monitoring without a fake visit.
        cleanup();
    }
}
