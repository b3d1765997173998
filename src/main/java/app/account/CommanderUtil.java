/*
 * Keeps the account's login values, device ID, access flag and push token in the app's shared
 * preferences, and reports the push token to the server. refreshFcmToken asks Firebase for the
 * current token and hands a non-empty result to onNewToken. onNewToken stores the token, then
 * starts a thread that calls uploadCmId and sendTokenToBackend. The upload is sent only when
 * isFullyRegistered finds all five login values, and clearCredentials removes exactly those.
 * buildResponse and buildResponseCode build small JSON replies stamped with the current time.
 */
package app.account;

import app.billing.ProStatus;
import app.database.schema.AppPrefs;
import app.database.schema.AppUtil;
import app.database.schema.Logger2;

import android.content.Context;
import android.content.SharedPreferences;

import com.elritec.wheresmyandroid.HTTPRequestService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommanderUtil {

    // <editor-fold desc="Log">

    private static void logDebug(Context context, String message) {
        logMessage(context, 1, message);
    }

    private static void logMessage(Context context, int level, String message) {
        logWithException(context, level, message, null);
    }

    /**
     * Every log call in this class ends here with the tag "CommanderUtil"; logDebug passes level 1
     * and no exception.
     */
    private static void logWithException(Context context, int level, String message, Exception e) {
        Logger2.writeLog(context, level, "CommanderUtil", message, e, false);
    }

    // </editor-fold>

    // <editor-fold desc="Login">

    public static void clearCredentials(Context context) {
        logDebug(context, "clearCreds()");
        SharedPreferences settings = AppPrefs.getPrefs(context);
        // After this isFullyRegistered returns false, and the next getDeviceId call creates a new
        // UUID. The email, push token, last version and access flag are kept.
        settings.edit()
                .remove("is_device_reg")
                .remove("is_logged_in")
                .remove("com-username")
                .remove("com-auth")
                .remove("com-device-id")
                .apply();
    }

    public static JSONObject buildResponseCode(int code) {
        return buildResponse(code, null);
    }

    /**
     * Example: buildResponse(3, null) yields time set to System.currentTimeMillis() and code 3,
     * with no message key; the message key is added only when the argument is non-null.
     */
    public static JSONObject buildResponse(int code, String message) {
        JSONObject response = new JSONObject();
        try {
            response.put("time", System.currentTimeMillis());
            response.put("code", code);
            if (message != null) {
                response.put("message", message);
            }
        } catch (JSONException e) {
        }
        return response;
    }

    public static String getEmail(Context context) {
        SharedPreferences settings = AppPrefs.getPrefs(context);
        // Returns null when no email has been stored; no method in this class writes com-email.
        return settings.getString("com-email", null);
    }

    public static String getDeviceId(Context context) {
        SharedPreferences settings = AppPrefs.getPrefs(context);
        String deviceId = settings.getString("com-device-id", null);
        // The first call creates a random UUID and saves it, so later calls return the same ID
        // unless clearCredentials removes it.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            settings.edit().putString("com-device-id", deviceId).apply();
        }
        return deviceId;
    }

    public static String getGcmId(Context context) {
        SharedPreferences settings = AppPrefs.getPrefs(context);
        // Falls back to an empty string, not null, while storeGcmToken has not run yet.
        return settings.getString("com-gcm-id", "");
    }

    public static boolean isAccessAllowed(Context context) {
        SharedPreferences settings = AppPrefs.getPrefs(context);
        // Defaults to true, so access stays allowed until setAccessAllowed(context, false) is
        // saved.
        return settings.getBoolean("com-access-allowed", true);
    }

    /** Whether this account may buy (BillingManager): the access flag the account carries. */
    public static boolean isPurchaseAllowed(Context context) {
        return isAccessAllowed(context);
    }

    /**
     * getDeviceId writes com-device-id whenever it is missing, so after any getDeviceId call the
     * result rests on the two flags and the two credentials.
     */
    public static boolean isFullyRegistered(Context context) {
        SharedPreferences settings = AppPrefs.getPrefs(context);
        // Verify every registration flag and credential is present
        return settings.getBoolean("is_device_reg", false)
                && settings.getBoolean("is_logged_in", false)
                && settings.getString("com-username", null) != null
                && settings.getString("com-auth", null) != null
                && settings.getString("com-device-id", null) != null;
    }

    // </editor-fold>

    // <editor-fold desc="Communication">

    public static void refreshFcmToken(final Context context) {
        // A null context returns before Firebase is touched, since the listener and the logging
        // both need it.
        if (context == null) return;
        try {
            // getToken is asynchronous: this call returns at once and onComplete runs later. The
            // catch below only sees exceptions thrown while the request is being started.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    // A failed task is logged with its exception, and nothing is stored or
                    // uploaded.
                    if (!task.isSuccessful()) {
                        Logger2.logError(context, "CommanderUtil",
                                "Filed to get FCM Token", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    // A null or empty token is dropped without logging; onNewToken would reject it
                    // as well.
                    if (token == null || token.isEmpty()) return;
                    Logger2.log(context, 2, "CommanderUtil",
                            "FCM Token received.");
                    onNewToken(context, token);
                }
            });
        } catch (Exception e) {
            Logger2.logError(context, "CommanderUtil",
                    "Unable to update FCM token.", e);
        }
    }

    /**
     * Sends {@code token} to the server.
     *
     * @param context Application's context.
     * @param token   The new token.
     */
    private static void sendTokenToBackend(Context context, String token) {
        logDebug(context, "sendRegistrationIdToBackend()");
        // Without the login values there is no userId or auth to send, so the method stops here.
        // The token stays stored locally by storeGcmToken.
        if (!isFullyRegistered(context)) {
            logDebug(context, "Unable to updload token. Not logged in.");
            return;
        }

        JSONObject obj = new JSONObject();
        SharedPreferences settings = AppPrefs.getPrefs(context);
        try {
            obj.put("action", "addDevice");
            obj.put("userId", settings.getString("com-username", ""));
            obj.put("auth", settings.getString("com-auth", ""));
            // isFullyRegistered has already confirmed that com-device-id exists, so this returns
            // the stored ID rather than creating a new one.
            obj.put("deviceId", getDeviceId(context));
            obj.put("cmId", token);
            obj.put("cmIdType", "fcm");
            // Sent as the strings "true" or "false", not as JSON booleans.
            obj.put("isPro", Boolean.toString(ProStatus.isPro(context)));
            obj.put("isElite", Boolean.toString(ProStatus.isElite(context)));
            String phoneNumber = AppUtil.getPhoneNumber(context);
            // phoneNumber is left out of the payload when it is null.
            if (phoneNumber != null) {
                obj.put("phoneNumber", phoneNumber);
            }
        } catch (JSONException e) {
            logWithException(context, 4, "Unable to create request.", e);
            return;
        }

        HTTPRequestService.postJson(
                context,
                HTTPRequestService.buildUrl("https://api.example/mobile_api"),
                obj,
                3);
    }

    public static void setAccessAllowed(Context context, boolean isAllowed) {
        // A null context is ignored. The flag saved here is what isAccessAllowed and
        // isPurchaseAllowed return.
        if (context == null) return;
        SharedPreferences appSettings = AppPrefs.getPrefs(context);
        appSettings.edit().putBoolean("com-access-allowed", isAllowed).apply();
    }

    /**
     * Package-level entry point called from onNewToken's thread; it only delegates.
     */
    static void uploadCmId(Context context, String token) {
        sendTokenToBackend(context, token);
    }

    // region Gcm
    private static void storeGcmToken(Context context, String value) {
        logDebug(context, "--storeToken--");
        SharedPreferences settings = AppPrefs.getPrefs(context);
        // The token and the current version code are saved under com-gcm-id and wmd-last-version
        // in one edit.
        int appVersion = AppUtil.getVersionCode();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("com-gcm-id", value);
        editor.putInt("wmd-last-version", appVersion);
        editor.apply();
    }

    /**
     * Called when FCM receives a new token value.
     *
     * @param context The application context.
     * @param token   The new token from firebase.
     */
    public static void onNewToken(Context context, String token) {
        // Null or empty tokens are ignored, so neither the stored token nor the server is changed.
        if (token == null || token.isEmpty()) return;
        // The token is saved before the upload starts, so getGcmId returns it even when
        // sendTokenToBackend stops for lack of login.
        storeGcmToken(context, token);
        // upload on a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommanderUtil.uploadCmId(context, token);
            }
        }).start();
    }
    // endregion Gcm

    // </editor-fold>
}
