/*
 * Receives location updates and availability changes for the verification location pull and
 * forwards the outcome to the registered ILocationPullerCallback. A null last location is traced
 * as an error and reported as failure. When location becomes unavailable it traces an error, shows
 * a DataCollectionVerification notification and tells the callback.
 */
package com.talvato.android.quinoa.lib.verification;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerification;
import com.talvato.android.quinoa.lib.testing.DataCollectionVerificationBuilder;

/**
 * Handle callback from Location api
 */
public class VerificationLocationCallback extends LocationCallback
{
    private static final Tracer TRACER = new Tracer("VerificationLocationCallback");

    private final QuinoaContext quinoaContext;
    /**
     * Must be set through setVerificationLocationPullerCallback before any update arrives, because
     * both handlers call it without a null check; VerificationLocationPuller sets it in its
     * constructor.
     */
    private ILocationPullerCallback locationPullerCallback;

    public VerificationLocationCallback(QuinoaContext quinoaContext)
    {
        this.quinoaContext = quinoaContext;
    }

    void doActionOnLocationAvailability(boolean locationAvailable)
    {
        if (!locationAvailable)
        {
            final String errorMessage = "Location services not available. Please check location settings.";
            TRACER.traceError(new RuntimeException(errorMessage));
            getDataCollectionVerification().showNotification(errorMessage, false);
            // Runs after the notification, so the puller stops monitoring only once the user has
            // been told.
            locationPullerCallback.onLocationUnavailability();
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult)
    {
        final Location location = locationResult.getLastLocation();
        if (location == null)
        {
            final String errorMessage = "No location received, either location pull timeout or no cached location available.";
            TRACER.traceError(new RuntimeException(errorMessage));
        }
        else
        {
            TRACER.trace("Location found");
        }
        // Reports success exactly when a location was present, and calls the callback in both
        // cases.
        locationPullerCallback.onLocationResult(location != null);
    }

    DataCollectionVerification getDataCollectionVerification()
    {
        // A new verification object is built for every call; overriding this method replaces it.
        return DataCollectionVerificationBuilder.build(quinoaContext);
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability)
    {
        doActionOnLocationAvailability(locationAvailability.isLocationAvailable());
    }

    void setVerificationLocationPullerCallback(ILocationPullerCallback locationPullerCallback)
    {
        this.locationPullerCallback = locationPullerCallback;
    }
}
