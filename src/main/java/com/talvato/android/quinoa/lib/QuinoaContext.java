/*
 * Wraps an Android Context so SDK code reaches system services, preferences, intents, pending
 * intents, Play services clients and its own helper objects through one object instead of calling
 * the framework directly. Most methods pass straight through to the wrapped context. Factory
 * getters build a new helper on every call and cache nothing, so the context is the only state.
 * Lookups that can fail, such as package info, meta-data, connectivity and the geofence and places
 * managers, trap the exception, trace it, and return null or a default. Equality and hashing
 * follow the wrapped context, so two wrappers around the same context compare equal.
 */
package com.talvato.android.quinoa.lib;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.WorkManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.talvato.android.quinoa.lib.components.SensorHelper;
import com.talvato.android.quinoa.lib.events.EventItemTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.geofences.GeofenceCalculator;
import com.talvato.android.quinoa.lib.geofences.GeofenceHelper;
import com.talvato.android.quinoa.lib.geofences.GeofenceManager;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;
import com.talvato.android.quinoa.lib.preferences.MultiProcessSharedPreferences;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.io.File;
import java.util.Date;

public class QuinoaContext {

    private static final Tracer TRACER = new Tracer(QuinoaContext.class.getSimpleName());

    /**
     * equals and hashCode tolerate null here, but every other member dereferences it.
     */
    private Context context;

    public QuinoaContext(Context context) {

        this.context = context;

    }

    /**
     * Adds each given Api in order; with no arguments the client is built with none.
     */
    public GoogleApiClient buildGoogleApiClient(Api... api) {
        GoogleApiClient.Builder builder = createGoogleApiClientBuilder();

        for (Api service : api) {
            builder.addApi(service);
        }

        return builder.build();
    }

    public PendingIntent createBroadcastPendingIntent(Intent intent, int flags) {

        // Request code is fixed at 0, so equal intents (by Intent.filterEquals, which ignores
        // extras) share one PendingIntent, and the flags decide whether its extras are updated.
        return PendingIntent.getBroadcast(context,
                0,
                intent,
                flags);

    }

    public Intent createIntent(Class actionClass) {

        return new Intent(context, actionClass);

    }

    /**
     * NotificationChannel exists only from API 26, so callers must already be on Oreo or later.
     * Re-creating an existing channel id does not change its importance or sound settings.
     */
    public void createNotificationChannel(String channelId, String channelName) {

        NotificationManager notificationManager = getNotificationManager();
        // Low importance plus no sound, lights or vibration gives a silent channel.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);

    }

    public PendingIntent createPendingIntent(Class intentClass) {

        Intent intent = createIntent(intentClass);

        // Request code 0 with FLAG_UPDATE_CURRENT means a second call for the same service class
        // returns the same PendingIntent with its extras replaced.
        return PendingIntent.getService(context,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        QuinoaContext that = (QuinoaContext) object;

        // Null-safe equality: two wrappers with null contexts are equal; otherwise the contexts'
        // own equals decides.
        return !(context != null ? !context.equals(that.context) : that.context != null);

    }

    public String getAppName() {

        ApplicationInfo applicationInfo = getApplicationInfo();
        int stringId = applicationInfo.labelRes;

        // A labelRes of 0 means no string resource, so the literal label is used; otherwise the
        // resource is resolved for the current locale.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

    }

    public String getAppVersion() {

        // Stays "" when PackageInfo cannot be read.
        String versionName = "";
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;

    }

    public int getAppVersionCode() {

        // -1 marks that the version code could not be read.
        int versionCode = -1;
        PackageInfo packageInfo = getPackageInfo();
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;

    }

    public ApplicationInfo getApplicationInfo() {

        return context.getApplicationInfo();

    }

    public Bundle getApplicationMetaData() {

        Bundle metaData = null;
        // Reads package info with GET_META_DATA on every call; nothing is cached.
        ApplicationInfo applicationInfo = getApplicationInfo(PackageManager.GET_META_DATA);
        try {
            // If applicationInfo is null, this dereference throws, and the catch makes the method
            // return null. metaData is also null when the manifest declares none.
            metaData = applicationInfo.metaData;
        } catch (NullPointerException e) {
            TRACER.traceWarning("Failed to load meta-data:", e);
        }
        return metaData;

    }

    @Nullable
    public ConnectivityManager getConnectivityManager() {

        // Returns null when the lookup throws, so callers must null-check.
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception exception) {
            TRACER.trace("Error retrieving Wifi status");
        }
        return connectivityManager;

    }

    @Nullable
    public GeofenceManager getGeofenceManager() {

        // A new GeofencingClient, helper and manager are built on each call; any failure yields
        // null.
        GeofenceManager geofenceManager;
        try {
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(getContext());
            GeofenceHelper geofenceHelper = new GeofenceHelper(
                    geofencingClient,
                    GeneralEventLogger.INSTANCE
                );

            geofenceManager = new GeofenceManager(this, geofenceHelper, new GeofenceCalculator());
        } catch (Exception exception) {
            TRACER.trace("Error while getting GeofenceManager");
            geofenceManager = null;
        }

        return geofenceManager;

    }

    @Nullable
    public Intent getLaunchIntentForApp() {

        try {
            // getLaunchIntentForPackage returns null when the package has no launcher activity;
            // thrown errors also give null.
            return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } catch (Exception exception) {
            TRACER.trace("Error while getting Launcher intent");
            return null;
        }

    }

    /**
     * The manifest meta-data flag "com.talvato.multiprocess" picks the cross-process
     * implementation. When the flag is absent or meta-data cannot be read, the plain private
     * preferences are used. The file name is the same either way, but the two implementations are
     * not interchangeable for a given store.
     */
    public SharedPreferences getMultiProcessSharedPreferences(String name) {
        boolean multiProcess = false;

        Bundle metaData = getApplicationMetaData();

        if (metaData != null) {
            // Bundle.getBoolean returns false when the key is missing, which selects plain
            // preferences.
            multiProcess = metaData.getBoolean("com.talvato.multiprocess");
        }

        if (multiProcess) {
            return new MultiProcessSharedPreferences(context, name);
        } else {
            return getSharedPreferences(name);
        }

    }

    public PackageInfo getPackageInfo() {

        PackageInfo packageInfo;
        try {
            String packageName = context.getPackageName();

            // Flags 0 fill only the basic PackageInfo fields; own-package lookup failure yields
            // null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            TRACER.trace("Error while getting PackageInfo");
            packageInfo = null;
        }
        return packageInfo;

    }

    @Nullable
    public PersonalizedPlacesManager getPersonalizedPlacesManager() {

        PersonalizedPlacesManager personalizedPlacesManager;
        try {
            // getGeofenceManager may return null, and that null is passed to the constructor as
            // is.
            personalizedPlacesManager = new PersonalizedPlacesManager(this, getGeofenceManager());
        } catch (Exception exception) {
            TRACER.trace("Error while getting PersonalizedPlacesManager");
            personalizedPlacesManager = null;
        }

        return personalizedPlacesManager;

    }

    public PendingIntent createBroadcastPendingIntent(Intent intent) {

        // Defaults to mutable, update-current flags, the same as the single-class overload.
        return createBroadcastPendingIntent(intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    public Intent createIntent(String action) {

        return new Intent(action);

    }

    public PendingIntent createPendingIntent(Intent intent, int requestCode) {

        // Unlike createPendingIntent(Class), the caller picks the request code, so equal intents
        // with different codes get separate PendingIntents.
        return PendingIntent.getService(context,
                requestCode,
                intent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    }

    public ApplicationInfo getApplicationInfo(int flags) {

        PackageInfo packageInfo = getPackageInfo(flags);

        ApplicationInfo applicationInfo;
        try {
            // A null packageInfo throws here, and the catch turns that into a null result.
            applicationInfo = packageInfo.applicationInfo;
        } catch (NullPointerException exception) {
            TRACER.trace("Error while getting ApplicationInfo");
            applicationInfo = null;
        }
        return applicationInfo;

    }

    public PackageInfo getPackageInfo(int flags) {

        PackageInfo packageInfo;
        try {
            String packageName = context.getPackageName();

            packageInfo = context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException exception) {
            TRACER.trace("Error while getting PackageInfo");
            packageInfo = null;
        }
        return packageInfo;

    }

    public GoogleApiClient.Builder createGoogleApiClientBuilder() {

        return new GoogleApiClient.Builder(context);

    }

    public NotificationCompat.Builder createNotificationBuilder() {

        return new NotificationCompat.Builder(context);

    }

    public ActivityRecognitionClient getActivityRecognitionClient() {

        return ActivityRecognition.getClient(context);

    }

    public AlarmManager getAlarmManager() {

        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    }

    public String getAppId() {

        ApplicationInfo applicationInfo = getApplicationInfo();
        return applicationInfo.packageName;

    }

    public Context getContext() {

        return context;

    }

    public Date getCurrentDate() {

        // A new Date holding the current time at each call.
        return new Date();

    }

    public SharedPreferences getDefaultSharedPreferences() {

        // Goes through the same manifest-driven single or multi-process choice as any named store.
        return getMultiProcessSharedPreferences("sense360_default");

    }

    public File getEventDirectory(EventItemTypes eventType) {
        // The path is plain string concatenation: the files directory, "/sense360/", then the
        // event type's local directory string.
        return new File(getFilesDirectoryPath() + eventType.getLocalDirectory());
    }

    public String getFilesDirectoryPath() {

        // Always ends with a slash, so appended names must not start with one to avoid a double
        // separator.
        return context.getFilesDir().getAbsolutePath() + "/sense360/";

    }

    public FusedLocationProviderClient getFusedLocationProviderClient() {

        return LocationServices.getFusedLocationProviderClient(context);

    }

    public GeneralEventLogger getGeneralEventLogger() {

        return GeneralEventLogger.INSTANCE;

    }

    public LocationManager getLocationManager() {

        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

    }

    public NotificationManager getNotificationManager() {

        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    public NotificationManagerCompat getNotificationManagerCompat() {

        return NotificationManagerCompat.from(context);

    }

    public String getPlatformVersion() {

        return String.valueOf(Build.VERSION.SDK_INT);

    }

    public Resources getResources() {

        return context.getResources();

    }

    public SdkManager getSdkManager() {

        // A new SdkManager on every call; state shared between instances must live outside them.
        return new SdkManager(this);

    }

    public int getSdkVersion() {

        // Fixed constant, independent of the device and the installed package.
        return 536;

    }

    public SensorHelper getSensorHelper() {

        return new SensorHelper(this);

    }

    public SharedPreferences getSharedPreferences(String name) {

        return context.getSharedPreferences(name, Context.MODE_PRIVATE);

    }

    public Object getSystemService(String name) {

        return context.getSystemService(name);

    }

    public TelephonyManager getTelephonyManager() {

        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    }

    public UserDataManager getUserDataManager() {

        return new UserDataManager(this);

    }

    public WifiManager getWifiManager() {

        // Uses the application context, since a WifiManager obtained from an activity context can
        // keep that activity alive on older Android releases.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

    }

    public WorkManager getWorkManager() {

        return WorkManager.getInstance(context);

    }

    @Override
    public int hashCode() {

        // Matches equals: same context gives the same hash, and a null context hashes to 0.
        return context != null ? context.hashCode() : 0;

    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {

        // With a null receiver this only returns the current sticky broadcast for the filter and
        // registers nothing.
        return context.registerReceiver(receiver, intentFilter);

    }

    public void sendBroadcast(Intent intent) {

        context.sendBroadcast(intent);

    }

    public void startService(Intent intent) {
        context.startService(intent);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {

        // Android throws IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);

    }

}
