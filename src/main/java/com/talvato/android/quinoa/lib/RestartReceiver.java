/*
 * Handles the broadcasts that restart, force-start or force-stop the SDK. onReceive calls goAsync
 * and hands the work to a new thread, so the work can run past the main-thread callback. The
 * worker always calls finish on the pending result, even after an exception. processRestart
 * initialises the SDK, logs the event, then acts on the action: force start only when not started,
 * force stop only when started, and for any other action it re-applies the stored state,
 * restarting with geofence restore when started and stopping otherwise. The package-private
 * helpers build fresh QuinoaContext, SdkManager and GeofenceManager objects on each call.
 */
package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;

public class RestartReceiver extends BroadcastReceiver {

    /**
     * processRestart compares against these two actions; any other action takes the re-apply
     * branch.
     */
    public static final String ACTION_FORCE_START = "com.talvato.android.quinoa.lib.intent.action.FORCE_START";
    public static final String ACTION_FORCE_STOP = "com.talvato.android.quinoa.lib.intent.action.FORCE_STOP";

    private final Tracer tracer = new Tracer(RestartReceiver.class.getSimpleName());

    GeofenceManager getGeofenceManager(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(quinoaContext.getContext());
        GeofenceHelper geofenceHelper = new GeofenceHelper(geofencingClient,
                GeneralEventLogger.INSTANCE);
        return new GeofenceManager(quinoaContext, geofenceHelper, new GeofenceCalculator());
    }

    SdkManager getSdkManager(Context context) {
        QuinoaContext quinoaContext = new QuinoaContext(context);
        return new SdkManager(quinoaContext);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if (intent != null) {
                // goAsync must be called inside onReceive on the main thread, and it keeps the
                // broadcast open until finish. On a null intent it is never called, so there is
                // nothing to finish.
                BroadcastReceiver.PendingResult pendingResult = goAsync();
                Thread thread = createWorkerThread(context, intent, pendingResult);
                thread.start();
            } else {
                tracer.traceWarning("Intent is null. Skipping execution...");
            }
        } catch (Exception error) {
            tracer.traceError(error);
        }
    }

    void processRestart(Context context, Intent intent) {

        // Runs first, before the started state is read from SdkManager.
        initSense360(context);

        tracer.trace("On Receive - package=" + context.getPackageName() + ",action=" + intent.getAction());

        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.RESTART_SDK,
                getClass(),
                "receiveAsync",
                intent.getAction());
        SdkManager sdkManager = getSdkManager(context);

        if (ACTION_FORCE_START.equals(intent.getAction())) {
            if (!sdkManager.isSdkStarted()) {
                tracer.trace("Starting SDK via server");
                // Passes false, so a server-driven start does not restore geofences; only the
                // re-apply branch does.
                startSdk(context, sdkManager.isInDebugMode(), false);
            }
        } else if (ACTION_FORCE_STOP.equals(intent.getAction())) {
            if (sdkManager.isSdkStarted()) {
                tracer.trace("Stopping SDK via server");
                stopSdk(context);
            }
        } else {
            // Re-applies whatever state was stored: a started SDK is started again with home/work
            // geofences restored, and a stopped one is stopped again.
            if (sdkManager.isSdkStarted()) {
                startSdk(context, sdkManager.isInDebugMode(), true);
            } else {
                stopSdk(context);
            }
        }
    }

    void startSdk(Context context, boolean isDebug, boolean doRestoreGeofences) {
        Sense360Internal.start(context, isDebug);

        if (doRestoreGeofences) {
            restoreGeofences(context);
        }
    }

    Thread createWorkerThread(final Context context,
                              final Intent intent,
                              final BroadcastReceiver.PendingResult pendingResult) {

        return new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread, so the SDK start or stop and the geofence restore
                    // do not block the receiver callback.
                    processRestart(context, intent);
                } catch (Exception error) {
                    tracer.traceError(error);
                } finally {
                    // In finally so the system always releases the broadcast, whether or not
                    // processRestart threw.
                    pendingResult.finish();
                }
            }
        });
    }

    void initSense360(Context context) {
        Sense360Internal.init(context);
    }

    void restoreGeofences(Context context) {
        GeofenceManager geofenceManager = getGeofenceManager(context);
        // Rebuilds the home and work geofences through a freshly built manager.
        geofenceManager.restoreHomeWorkGeofencesAfterRestart();
    }

    void stopSdk(Context context) {
        Sense360Internal.stop(context);
    }
}
