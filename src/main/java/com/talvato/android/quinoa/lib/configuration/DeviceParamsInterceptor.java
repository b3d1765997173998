/*
 * OkHttp interceptor that appends device, app, user, permission and config state as query
 * parameters to every outgoing request URL, then passes the request on. Identity and build values
 * are captured once in the constructor. Connectivity, location, permission,
 * foreground-notification, while-in-use and standby-bucket state are read from DeviceServices and
 * SdkManager on each intercept call. Only the URL of the request is replaced.
 */
package com.talvato.android.quinoa.lib.configuration;

import android.os.Build;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Sense360;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceParamsInterceptor implements Interceptor {

    private static final Tracer TRACER = new Tracer("DeviceParamsInterceptor");

    private static final String LOCATION_PERMISSION = "location_permission";
    private static final String ACTIVITY_PERMISSION = "activity_permission";
    private static final String FOREGROUND_NOTIFICATION_STATE = "foreground_notification_state";
    private static final String ENABLED = "enabled";
    private static final String PERSISTENT = "persistent";
    private static final String DISABLED = "disabled";
    private static final String WHILE_IN_USE_CONFIG_STATE = "while_in_use_config_state";
    private static final String APP_STANDBY_BUCKET = "app_standby_bucket";

    private final String appId;
    private final String userId;
    private final String thirdPartyUserId;
    private final String sdkVersion;
    /**
     * Snapshot taken at construction, so a later start or stop of the SDK is not reflected until a
     * new interceptor is built.
     */
    private final boolean isSdkStopped;
    private final boolean isPermanentlyStopped;
    private final int appVersionCode;
    private final int platform;
    private final int androidVersion;
    private final String deviceModel;
    private final String deviceName;
    private final PermissionChecker permissionChecker;

    private final DeviceServices deviceServices;
    private final SdkManager sdkManager;

    public DeviceParamsInterceptor(QuinoaContext quinoaContext) {
        // Builds each collaborator from the context. The user ID and the third-party ID come from
        // two separate UserDataManager instances, and the opt-out result is passed in as the
        // permanently-stopped flag.
        this(quinoaContext, new SdkManager(quinoaContext), new UserDataManager(quinoaContext).getUserId(),
                new UserDataManager(quinoaContext).getThirdPartyUserId(), Sense360.isUserOptedOut(quinoaContext.getContext()), new DeviceServices(quinoaContext), new PermissionChecker(new PermissionUtils(), false));
    }

    public DeviceParamsInterceptor(QuinoaContext quinoaContext, SdkManager sdkManager, String userId, String thirdPartyUserId, boolean isPermanentlyStopped, DeviceServices deviceServices, PermissionChecker permissionChecker) {
        // A fixed platform code, sent as the "p" parameter.
        this.platform = 2;
        this.appId = quinoaContext.getAppId();
        this.userId = userId;
        this.thirdPartyUserId = thirdPartyUserId;
        this.sdkVersion = "5.3.6";
        this.isSdkStopped = !sdkManager.isSdkStarted();
        this.isPermanentlyStopped = isPermanentlyStopped;
        this.appVersionCode = quinoaContext.getAppVersionCode();
        // Build fields are fixed for the life of the process, so reading them once is enough.
        this.androidVersion = Build.VERSION.SDK_INT;
        this.deviceModel = Build.MODEL;
        this.deviceName = Build.DEVICE;
        this.deviceServices = deviceServices;
        this.permissionChecker = permissionChecker;
        this.sdkManager = sdkManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The builder starts from the existing URL, so query parameters already present are kept
        // and these are appended after them; addQueryParameter appends, so a name already present
        // would appear twice.
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

        // Booleans and ints are sent through String.valueOf, so for example a connected Wi-Fi is
        // sent as wc=true.
        httpUrlBuilder.addQueryParameter("wc", String.valueOf(deviceServices.isWifiConnected()))
                .addQueryParameter("gps", String.valueOf(deviceServices.isGpsEnabled()))
                .addQueryParameter("net", String.valueOf(deviceServices.isNetworkLocationProviderEnabled()))
                .addQueryParameter("dev", deviceName)
                .addQueryParameter("app_id", appId)
                .addQueryParameter("user_id", userId)
                .addQueryParameter("sdkv", sdkVersion)
                .addQueryParameter("stop", String.valueOf(isSdkStopped))
                .addQueryParameter("pstop", String.valueOf(isPermanentlyStopped))
                .addQueryParameter("v", String.valueOf(appVersionCode))
                .addQueryParameter("asdk", String.valueOf(androidVersion))
                .addQueryParameter("model", deviceModel)
                .addQueryParameter("loc", String.valueOf(deviceServices.isLocationServicesEnabled()))
                .addQueryParameter("gp", String.valueOf(deviceServices.getGooglePlayServicesVersion()))
                .addQueryParameter("p", String.valueOf(platform));

        // The parameter is left out entirely, rather than sent empty, when there is no third-party
        // ID.
        if (thirdPartyUserId != null)
            httpUrlBuilder.addQueryParameter("third_party_user_id", thirdPartyUserId);

        httpUrlBuilder.addQueryParameter(LOCATION_PERMISSION, deviceServices.getLocationPermission(permissionChecker));

        if (deviceServices.getActivityRecognitionPermission(permissionChecker)) {
            httpUrlBuilder.addQueryParameter(ACTIVITY_PERMISSION, ENABLED);
        } else {
            httpUrlBuilder.addQueryParameter(ACTIVITY_PERMISSION, DISABLED);
        }

        // Below Android O the foreground service config is never read and both flags are false, so
        // the state sent is "disabled".
        boolean isForegroundNotificationConfigEnabled = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : sdkManager.getForegroundServiceConfig().getEnabled();
        boolean isPersistent = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : sdkManager.getForegroundServiceConfig().isNotificationPersistent();

        // Persistent takes precedence: persistent and enabled gives "persistent", enabled alone
        // gives "enabled", and anything else gives "disabled".
        if (isPersistent) {
            httpUrlBuilder.addQueryParameter(FOREGROUND_NOTIFICATION_STATE, PERSISTENT);
        }
        else if (isForegroundNotificationConfigEnabled){
            httpUrlBuilder.addQueryParameter(FOREGROUND_NOTIFICATION_STATE, ENABLED);
        }
        else {
            httpUrlBuilder.addQueryParameter(FOREGROUND_NOTIFICATION_STATE, DISABLED);
        }

        LocationPermissionCheckerSettings locationPermissionCheckerSettings = sdkManager.getLocationPermissionCheckerConfig().getSettings();
        if (locationPermissionCheckerSettings.isWhileInUseEnabled()) {
            httpUrlBuilder.addQueryParameter(WHILE_IN_USE_CONFIG_STATE, ENABLED);
        }
        else {
            httpUrlBuilder.addQueryParameter(WHILE_IN_USE_CONFIG_STATE, DISABLED);
        }

        // The bucket value is turned into a string by concatenation with an empty string.
        httpUrlBuilder.addQueryParameter(APP_STANDBY_BUCKET, deviceServices.determineAppStandbyBucket() + "");


        HttpUrl url = httpUrlBuilder.build();

        // The logged URL holds every added parameter, including the user IDs.
        TRACER.trace("Device params interceptor! Executing request: " + url);

        Request.Builder builder = request.newBuilder();

        // The rebuilt request keeps the original's method, headers and body, with only the URL
        // swapped.
        return chain.proceed(builder.url(url).build());
    }
}
