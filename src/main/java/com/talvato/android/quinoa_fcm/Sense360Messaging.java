/*
 * Sets up a Firebase app from the SDK's own FCM settings, subscribes or unsubscribes its
 * configured topics, and dispatches incoming topic messages. Each public entry point reloads
 * FCMSettings through SdkManager and continues only when validate() passes; otherwise it logs a
 * FIREBASE_ERROR event. Initialization uses the default app slot when no app exists, registers a
 * second app named "quinoa-fcm" when none has the configured application id, and otherwise does
 * nothing. The messaging instance is then found by matching that application id. Exceptions are
 * caught, traced and logged as events, never rethrown.
 */
package com.talvato.android.quinoa_fcm;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.configuration.FCMSettings;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.lang.reflect.Method;
import java.util.List;

public class Sense360Messaging {

    private static final Tracer tracer = new Tracer(Sense360Messaging.class.getSimpleName());

    /**
     * A new SdkManager is built on every call, so settings are read fresh each time and never
     * cached here.
     */
    private FCMSettings loadFcmSettings(Context context) {
        SdkManager sdkManager = new SdkManager(new QuinoaContext(context));
        return sdkManager.getFCMConfig().getSettings();
    }

    /**
     * Only project id, API key and application id are set; every other option keeps the builder's
     * default.
     */
    private FirebaseOptions buildFirebaseOptions(FCMSettings fcmSettings) {
        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setProjectId(fcmSettings.getFirebaseProjectId());
        builder.setApiKey(fcmSettings.getFirebaseApiKey());
        builder.setApplicationId(fcmSettings.getFirebaseAppId());

        return builder.build();
    }

    /**
     * Linear scan of the registered apps by application id; null means no matching app, which
     * callers read as "not initialized yet".
     */
    private FirebaseApp findFirebaseApp(Context context, String firebaseAppId) {
        List<FirebaseApp> apps = FirebaseApp.getApps(context);
        for (FirebaseApp app : apps) {
            FirebaseOptions options = app.getOptions();
            // A null firebaseAppId would throw NullPointerException here; both callers reach this
            // inside a try that catches Exception.
            if (firebaseAppId.equals(options.getApplicationId())) {
                return app;
            }
        }

        return null;
    }

    /**
     * Any failure, such as a missing method, refused access or an exception inside the invoked
     * call, is caught, logged under "getSenseFirebaseMessagingInstance", and yields null, which
     * every caller checks before use.
     */
    private FirebaseMessaging getSenseFirebaseMessaging(Context context, boolean debug, FCMSettings fcmSettings) {
        FirebaseMessaging instance = null;
        try {
            FirebaseApp firebaseApp = findFirebaseApp(context, fcmSettings.getFirebaseAppId());

            // getDeclaredMethod finds the method whatever its visibility, and setAccessible allows
            // the call if it is not public; the receiver is null because getInstance is static.
            Method method = FirebaseMessaging.class.getDeclaredMethod("getInstance", FirebaseApp.class);
            method.setAccessible(true);
            instance = (FirebaseMessaging) method.invoke(null, firebaseApp);
        } catch (Exception e) {
            logFcmException("getSenseFirebaseMessagingInstance", debug, e);
        }

        return instance;
    }

    private void initializeFirebaseApp(Context context, boolean debug) {
        FCMSettings fcmSettings = loadFcmSettings(context);

        if (fcmSettings.validate()) {
            try {
                // Example: if the host app has already set up its own default app with a different
                // application id, the list is not empty and no app matches, so a separate
                // "quinoa-fcm" app is added rather than touching the default.
                if (FirebaseApp.getApps(context).isEmpty()) {
                    FirebaseApp.initializeApp(context, buildFirebaseOptions(fcmSettings));
                    logFirebaseInitialized("default", debug);
                } else if (!hasFirebaseApp(context, fcmSettings.getFirebaseAppId())) {
                    FirebaseApp.initializeApp(context, buildFirebaseOptions(fcmSettings), "quinoa-fcm");
                    logFirebaseInitialized("quinoa-fcm", debug);
                } else {
                    tracer.trace("Skipping initializeFirebase, Sense360 Firebase was already initialized.");
                }
            } catch (Exception e) {
                logFcmException("initializeFirebase", debug, e);
            }
        } else {
            // The settings' toString is included so the logged event shows which values failed
            // validation.
            logFcmError("initializeFirebase", debug, "Firebase initialization requires valid FCM Settings: " + fcmSettings.toString());
        }
    }

    private boolean hasFirebaseApp(Context context, String firebaseAppId) {
        return findFirebaseApp(context, firebaseAppId) != null;
    }

    private void logFcmException(String function, boolean debug, Exception e) {
        logFcmError(function, debug, e.getMessage());
    }

    /**
     * The debug flag only chooses where the trace goes, the production debug log with an "FCM
     * Verification:" prefix or the plain trace; the FIREBASE_ERROR event is logged in both cases.
     */
    private void logFcmError(String function, boolean debug, String description) {
        if (debug) {
            tracer.traceProductionDebugLog("FCM Verification: " + description);
        } else {
            tracer.trace(description);
        }

        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.FIREBASE_ERROR, "Sense360Messaging", function, description);
    }

    private void logFirebaseInitialized(String name, boolean debug) {
        if (debug) {
            tracer.traceProductionDebugLog("FCM Verification: Sense360 Firebase instance name = " + name);
        } else {
            tracer.trace("Firebase instantiated with name " + name);
        }

        GeneralEventLogger.INSTANCE.logNoLoc(EventTypes.FIREBASE_INITIALIZED, getClass().getSimpleName(), "logFirebaseInstance" , name);
    }

    /**
     * Public initialization always runs in non-debug mode.
     */
    public void initializeFirebase(Context context) {
        initializeFirebaseApp(context, false);
    }

    public void onMessageReceived(RemoteMessage remoteMessage, Context context) {
        String from = remoteMessage.getFrom();

        if (from != null) {
            // Only senders starting with "/topics/" are handled; a null or any other sender is
            // just traced.
            if (from.startsWith("/topics/")) {
                final QuinoaContext quinoaContext = new QuinoaContext(context);
                FCMSettings fcmSettings = loadFcmSettings(context);

                if (fcmSettings.validate()) {
                    // The handler gets the sender string rather than the whole message, and its
                    // listener starts the SDK tagged FROM_FCM_TOPIC when onStart is called.
                    new TopicMessageHandler(quinoaContext,
                          fcmSettings,
                          new TopicMessageHandler.StartListener() {
                              @Override
                              public void onStart() {
                                  Sense360Internal.start(quinoaContext.getContext(), false,
                                                         Sense360Internal.SDKStartFrom.FROM_FCM_TOPIC);
                              }
                          }).handleMessage(remoteMessage.getFrom());
                } else {
                    logFcmError("onMessageReceived", false, "Trying to handle a topic message with invalid FCM settings: " + fcmSettings.toString());
                }
            } else {
                tracer.trace("unknown message type received (noop)");
            }
        } else {
            tracer.trace("unknown message type received (noop)");
        }
    }

    /**
     * debug must not be null, since it is unboxed when passed to the boolean parameters below.
     */
    public void subscribeToTopics(Context context, final Boolean debug) {
        FCMSettings fcmSettings = loadFcmSettings(context);

        if (fcmSettings.validate()) {
            // Initialization runs first so the lookup by application id below can find the app it
            // registers.
            initializeFirebaseApp(context, debug);

            for (final String topic : fcmSettings.getFcmTopics()) {
                // The lookup is repeated for each topic, and subscribeToTopic is asynchronous: the
                // loop does not wait, so the success and failure listeners fire later and in any
                // order.
                FirebaseMessaging firebaseMessaging = getSenseFirebaseMessaging(context, debug, fcmSettings);

                if (firebaseMessaging != null) {
                    firebaseMessaging.subscribeToTopic(topic)
                                     .addOnSuccessListener(new OnSuccessListener<Void>() {
                                         @Override
                                         public void onSuccess(Void aVoid) {
                                             if (debug) {
                                                 tracer.traceProductionDebugLog("FCM Verification: Successfully subscribed to topic " + topic);
                                             } else {
                                                 tracer.trace("Successfully subscribed to topic " + topic);
                                             }
                                         }
                                     })
                                     .addOnFailureListener(new OnFailureListener() {
                                         @Override
                                         public void onFailure(@NonNull Exception e) {
                                             logFcmException("subscribeToTopics", debug, e);
                                         }
                                     });
                } else {
                    // This error is logged once for each topic when no instance could be obtained.
                    logFcmError("subscribeToTopics", debug, "No FirebaseMessaging found for Sense360 when subscribeToTopics");
                }
            }
        } else {
            logFcmError("subscribeToTopics", debug, "Firebase topic subscription requires valid FCM Settings: " + fcmSettings.toString());
        }
    }

    /**
     * Mirrors subscribeToTopics with debug fixed to false, so successes are only traced and
     * failures go through the plain trace plus the error event.
     */
    public void unsubscribeFromTopics(Context context) {
        FCMSettings fcmSettings = loadFcmSettings(context);

        if (fcmSettings.validate()) {
            initializeFirebaseApp(context, false);

            for (final String topic : fcmSettings.getFcmTopics()) {
                FirebaseMessaging firebaseMessaging = getSenseFirebaseMessaging(context, false, fcmSettings);

                if (firebaseMessaging != null) {
                    firebaseMessaging.unsubscribeFromTopic(topic)
                                     .addOnSuccessListener(new OnSuccessListener<Void>() {
                                         @Override
                                         public void onSuccess(Void aVoid) {
                                             tracer.trace("Successfully unsubscribed from topic " + topic);
                                         }
                                     })
                                     .addOnFailureListener(new OnFailureListener() {
                                         @Override
                                         public void onFailure(@NonNull Exception e) {
                                             logFcmException("unsubscribeFromTopics", false, e);
                                         }
                                     });
                } else {
                    logFcmError("unsubscribeFromTopics", false, "No FirebaseMessaging found for Sense360 when subscribeToTopics");
                }
            }
        } else {
            logFcmError("unsubscribeFromTopics", false, "Cannot unsubscribe from FCM Topics without FCM Settings: " + fcmSettings.toString());
        }
    }
}
