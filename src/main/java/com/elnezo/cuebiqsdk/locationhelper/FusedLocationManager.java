/*
 * Wraps the fused location provider and a one-shot location helper for the SDK's collection flow.
 * canCollect checks the GDPR manager first and only then the OS permission. createLocationRequest
 * turns Settings values into a balanced-power LocationRequest. startFusedLocationClient and
 * stopFusedLocationClient add and remove updates against a PendingIntent from
 * retrievePendingIntentReceiver, so periodic fixes arrive as broadcasts rather than through a
 * listener. getLocation adapts a single fix from LocationManagerHelper into a location category
 * and passes null through unchanged.
 */
package com.elnezo.cuebiqsdk.locationhelper;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRManager;
import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.receiver.CoverageReceiver;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.extension.LocationExtensionKt;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;

public class FusedLocationManager implements IFusedLocationManager {
    private final FusedLocationProviderClient fusedLocationClient;
    private final LocationManagerHelper locationManagerHelper;

    public FusedLocationManager(FusedLocationProviderClient fusedLocationClient,
                                LocationManagerHelper locationManagerHelper) {
        this.fusedLocationClient = fusedLocationClient;
        this.locationManagerHelper = locationManagerHelper;
    }

    @Override
    public boolean canCollect(GDPRManager gdprManager) {
        // A GDPR refusal ends the check, so checkPermission is consulted only after the GDPR
        // manager allows collection.
        boolean result = true;
        if (!gdprManager.canCollect()) {
            ElnezoSDKImpl.log("GDPR compliance not available. Stop collection.");
            result = false;
        } else {
            result = checkPermission();
        }

        return result;
    }

    @Override
    public boolean checkPermission() {
        // The permission predicate and the OS version both come from GlobalKt.getCurrent(), so the
        // result depends on whatever environment is installed there.
        return GlobalKt.getCurrent().getCheckOSPermissionGranted().invoke(GlobalKt.getCurrent().getOsVersion().invoke());
    }

    @Override
    public LocationRequest createLocationRequest(Settings settings) {
        LocationRequest locationRequest = new LocationRequest();
        // Settings values are multiplied by 60 * 1000, which reads them as minutes; for example,
        // getLri() of 15 gives an interval of 900000 ms. The fastest interval and max wait are
        // scaled the same way, while getLrsd() is passed unscaled as the displacement.
        locationRequest.setInterval(60 * 1000 * settings.getLri());
        locationRequest.setFastestInterval(60 * 1000 * settings.getLrf());
        locationRequest.setSmallestDisplacement(settings.getLrsd());
        locationRequest.setMaxWaitTime(60 * 1000 * settings.getLrmw());
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return locationRequest;
    }


    @Override
    public void getLocation(Settings settings, final LocationHelperCallback callback) {
        locationManagerHelper.getLocation(settings, new LocationManagerHelper.OnLocationListener() {
            @Override
            public void onLocation(Location location) {
                // A null fix from the helper (denied permission, timeout or failure) is forwarded
                // as null instead of being converted.
                if(location == null) {
                    ElnezoSDKImpl.log("ElnezoSDK -> Location not available.");
                    callback.onLocation(null);
                } else {
                    callback.onLocation(LocationExtensionKt.toLocationCategory(location));
                }

            }
        });
    }

    @Override
    public PendingIntent retrievePendingIntentReceiver(Context context) {
        Intent intent = new Intent(context, CoverageReceiver.class);
        // Fused location updates are delivered as a broadcast to CoverageReceiver
        return PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startFusedLocationClient(LocationRequest locationRequest, PendingIntent pi) {
        ElnezoSDKImpl.log("ElnezoSDK -> Start location updates!");
        // Any registration error, such as a SecurityException when location permission is missing,
        // is only printed and does not reach the caller.
        try {
            fusedLocationClient.requestLocationUpdates(locationRequest, pi);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopFusedLocationClient(PendingIntent pi) {
        // Removal matches on the PendingIntent, so pass one from retrievePendingIntentReceiver.
        fusedLocationClient.removeLocationUpdates(pi);
    }
}
