/*
 * Starts and stops location monitoring through the fused location provider client taken from
 * QuinoaContext, either by a PendingIntent aimed at VisitLocationIntentService or by a
 * LocationCallback run on a given Looper. Both start paths first require the coarse location
 * permission; without it they log a permission-denied event and stop. When an application
 * meta-data flag and SdkManager both enable mock locations, the start paths skip the provider and
 * hand over one entry from a fixed list of 30 locations, chosen by the static position index that
 * getNextMockedLocation advances. A lazily created singleton is shared, and failed provider
 * requests are logged as client-connection events.
 */
package com.talvato.android.quinoa.lib.playservices.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.visit.VisitLocationIntentService;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Default implementation of ILocationClientHandler backed by the fused location provider.
 */
public class LocationClientHandlerV3 implements ILocationClientHandler {

    /**
     * Lazily created by getInstance; the constructor is package-private, so code in this package
     * can also build instances with its own collaborators.
     */
    private static LocationClientHandlerV3 theInstance;

    private static final Tracer TRACER = new Tracer(LocationClientHandlerV3.class.getSimpleName());

    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Index into allMockedPositions of the entry the start methods deliver; it starts at 0, and in
     * this class only getNextMockedLocation changes it, keeping it between 0 and the list size
     * minus one.
     */
    public static int position = 0;

    /**
     * Accuracy in meters given to locations that createNewLocation marks as approximate.
     */
    public static final int APPROXIMATE_LOCATION_HORIZONTAL_ACCURACY = 2000;

    /**
     * Thirty fixed points in five groups of six: the start point repeated, six points stepping
     * toward an end point, the end point repeated, the same steps back, then the start point
     * again. Stepping the index therefore walks out, waits and returns. None are approximate, so
     * none carry an accuracy.
     */
    public static List<Location> allMockedPositions = Arrays.asList(
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),

        createNewLocation(42.787, -83.74, false),
        createNewLocation(42.79, -83.75, false),
        createNewLocation(42.795, -83.76, false),
        createNewLocation(42.8, -83.77, false),
        createNewLocation(42.805, -83.78, false),
        createNewLocation(42.81, -83.785, false),

        createNewLocation(42.81182861328125, -83.78919219970703, false),
        createNewLocation(42.81182861328125, -83.78919219970703, false),
        createNewLocation(42.81182861328125, -83.78919219970703, false),
        createNewLocation(42.81182861328125, -83.78919219970703, false),
        createNewLocation(42.81182861328125, -83.78919219970703, false),
        createNewLocation(42.81182861328125, -83.78919219970703, false),

        createNewLocation(42.81, -83.785, false),
        createNewLocation(42.805, -83.78, false),
        createNewLocation(42.8, -83.77, false),
        createNewLocation(42.795, -83.76, false),
        createNewLocation(42.79, -83.75, false),
        createNewLocation(42.787, -83.74, false),

        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false),
        createNewLocation(42.78672409057617, -83.7374038696289, false)
    );

    public static Location createNewLocation(double lat, double lng, boolean isApproximate) {
        // The provider name "fused" matches that of real fused-provider results; the time and
        // other fields keep their defaults.
        Location location = new Location("fused");
        location.setLongitude(lng);
        location.setLatitude(lat);
        // Accuracy is set only for approximate locations; for the others hasAccuracy() stays
        // false.
        if (isApproximate) {
            location.setAccuracy(APPROXIMATE_LOCATION_HORIZONTAL_ACCURACY);
        }

        return location;
    }

    /**
     * Get an instance of the default ILocationClientHandler implementation for this class of devices.
     * @return an instance of the default ILocationClientHandler implementation
     */
    public static ILocationClientHandler getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (theInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (theInstance == null) {
                    theInstance = new LocationClientHandlerV3(new PermissionUtils(), GeneralEventLogger.INSTANCE);
                }
            }
        }
        return theInstance;
    }

    private final PermissionUtils permissionUtils;
    private final GeneralEventLogger generalEventLogger;

    // So we cannot be externally instantiated
    LocationClientHandlerV3(PermissionUtils permissionUtils, GeneralEventLogger generalEventLogger) {
        this.permissionUtils = permissionUtils;
        this.generalEventLogger = generalEventLogger;
    }

    /**
     * Get the LocationRequest for the location updates.
     * @param durationMillis how long the request stays active in milliseconds
     * @param minTimeMillis the time interval in milliseconds between each location update
     * @return the LocationRequest for the location updates
     */
    private LocationRequest getLocationRequest(long durationMillis, long minTimeMillis) {
        // Interval and fastest interval are both minTimeMillis, so updates are asked for at that
        // pace and accepted no faster, and the request ends after durationMillis. Example: 60000
        // and 10000 ask for an update about every 10 s for one minute.
        LocationRequest locationRequest = LocationRequest.create();

        locationRequest.setExpirationDuration(durationMillis);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        locationRequest.setFastestInterval(minTimeMillis);
        locationRequest.setInterval(minTimeMillis);

        return locationRequest;
    }

    public static Location getNextMockedLocation(){
	// The index advances before it is read, so from the initial 0 the first call returns entry 1.
	// At 29 it becomes 30, which is not below the size of 30, so it wraps to 0 and the first entry
	// is returned.
	position = position + 1;

        if( position >= allMockedPositions.size() ){
            position = 0;
        }

        return allMockedPositions.get(position);
    }

    private boolean hasEnabledMockLocations(QuinoaContext quinoaContext) {

        // Both the meta-data flag and SdkManager's setting must be true. Missing meta-data gives
        // false, a missing flag reads as false, and SdkManager is built only when the flag is
        // true.
        Bundle metaData = quinoaContext.getApplicationMetaData();
        if( metaData != null ) {
            if(!metaData.getBoolean("com.talvato.enable_mock_locations")) {
                return false;
            }

            SdkManager sdkManager = new SdkManager(quinoaContext);
            return sdkManager.isMockLocationsEnabled();
        }
        return false;
    }


    static void logLocationDeniedEvent(GeneralEventLogger generalEventLogger, String reason) {
        // The reason goes under the key "reason" as additional data on a
        // LOCATION_PERMISSION_DENIED event stamped with the current time.
        Map<String, String> additionalData = new HashMap<>();
        additionalData.put("reason", reason);

        GenericEventData genericEventData = new GenericEventData(
                new Date(), EventTypes.LOCATION_PERMISSION_DENIED, additionalData);
        generalEventLogger.log(genericEventData, false);
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void startMonitoringLocation(QuinoaContext quinoaContext, String extraDetectType,
            String extraVisitType, long durationMillis, long minTimeMillis) {
        // Only the coarse permission is checked, through hasLocationPermission.
        if (hasLocationPermission(quinoaContext)) {
            LocationRequest locationRequest = getLocationRequest(durationMillis, minTimeMillis);

            TRACER.trace("Start location monitoring via PendingIntent: " + locationRequest);

            // Explicit intent to VisitLocationIntentService: it starts the service directly with a
            // mock location, or it is wrapped in a PendingIntent for real updates.
            Intent intent = new Intent(quinoaContext.getContext(), VisitLocationIntentService.class);

            // The detect and visit types travel as query parameters in the intent's data URI.
            // Intent equality compares data but not extras, so each pair of types gives a distinct
            // PendingIntent, and stopMonitoringLocation must be passed one that matches.
            Uri.Builder builder = new Uri.Builder();
            builder.authority(null)
                    .appendQueryParameter("extra_detect_type", extraDetectType)
                    .appendQueryParameter("extra_visit_type", extraVisitType);

            intent.setData(builder.build());

            //Check state for sending real or fake location.
            if(hasEnabledMockLocations(quinoaContext)) {
                //Send fake location if mock locations are enabled.
                intent.putExtra("com.google.android.location.LOCATION", allMockedPositions.get(position));
                // The mock path starts the service once with the entry at the current position. It
                // makes no location request, so durationMillis, minTimeMillis and the request
                // built above go unused, and position is not advanced here.
                quinoaContext.startService(intent);
            }
            else {
                //Send real location in all other cases.
                PendingIntent pendingIntent = quinoaContext.createPendingIntent(intent, 0);

                // Updates reach the PendingIntent until the request expires or is removed. A
                // failed request only logs a GOOGLE_CLIENT_CONNECTION_FAILED event, and no result
                // goes back to the caller.
                quinoaContext.getFusedLocationProviderClient().requestLocationUpdates(locationRequest,
                        pendingIntent).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        generalEventLogger.log(new GenericEventData(new Date(), EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED), false);
                    }
                });
            }
        } else {
            // Without permission nothing is requested; the denial is logged as an event and traced
            // as a warning.
            logLocationDeniedEvent(generalEventLogger, "location_permission_denied");
            TRACER.traceWarning("User has not granted location permission.");
        }
    }

    @Override
    public void stopMonitoringLocation(QuinoaContext quinoaContext, PendingIntent pendingIntent) {
        TRACER.trace("Stop location monitoring via PendingIntent: " + pendingIntent);
        // Removal is matched by the PendingIntent, with no permission check and no look at mock
        // mode; in mock mode no updates were ever requested.
        FusedLocationProviderClient fusedLocationProviderClient = quinoaContext.getFusedLocationProviderClient();
        fusedLocationProviderClient.removeLocationUpdates(pendingIntent);
    }

    @Override
    public void stopMonitoringLocation(QuinoaContext quinoaContext, LocationCallback locationCallback) {
        TRACER.trace("Stop location monitoring via LocationCallback: " + locationCallback);
        FusedLocationProviderClient fusedLocationProviderClient = quinoaContext.getFusedLocationProviderClient();
        // Removal matches by callback, so this must be the same object that was passed to the
        // start method.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public void startMonitoringLocation(QuinoaContext quinoaContext, LocationRequest locationRequest,
            LocationCallback locationCallback, Looper looper) {
        if (hasLocationPermission(quinoaContext)) {
            TRACER.trace("Start location monitoring via LocationCallback: " + locationRequest);

            // In mock mode the callback runs once, at once, on the calling thread rather than on
            // the given Looper, with the one location at the current position; locationRequest is
            // then only traced.
            if(hasEnabledMockLocations(quinoaContext)) {
                TRACER.trace("Sending Fake Location.");

                locationCallback.onLocationResult(LocationResult.create(
                        Collections.singletonList(allMockedPositions.get(position))));
            }
            else {
                // Real updates reach the callback on the given looper; as in the PendingIntent
                // variant, a failure is only logged.
                quinoaContext.getFusedLocationProviderClient().requestLocationUpdates(locationRequest,
                        locationCallback, looper).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        generalEventLogger.log(new GenericEventData(new Date(), EventTypes.GOOGLE_CLIENT_CONNECTION_FAILED), false);
                    }
                });
            }
        } else {
            logLocationDeniedEvent(generalEventLogger, "location_permission_denied");
            TRACER.traceWarning("User has not granted location permission.");
        }
    }

    private boolean hasLocationPermission(QuinoaContext quinoaContext) {
        // A grant of ACCESS_COARSE_LOCATION is enough; fine location is not required.
        return permissionUtils.isPermissionGranted(quinoaContext.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
