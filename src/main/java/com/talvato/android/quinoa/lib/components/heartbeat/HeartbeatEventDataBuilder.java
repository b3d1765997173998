package com.talvato.android.quinoa.lib.components.heartbeat;

import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.events.IHaveEventData;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** The heartbeat data point: the device's state as the SDK sees it now. */
public class HeartbeatEventDataBuilder {

    public IHaveEventData build(QuinoaContext quinoaContext) {
        // New helpers on every build, so nothing is cached between heartbeats and each reflects
        // the state now.
        DeviceServices deviceServices = new DeviceServices(quinoaContext);
        PermissionChecker permissionChecker = new PermissionChecker(new PermissionUtils(), false);
        Map<String, String> fields = new HashMap<>();
        // All values are stored as text; String.valueOf turns numbers and booleans into strings,
        // such as "true".
        fields.put("battery_level", String.valueOf(deviceServices.getBatteryLevel()));
        fields.put("location_permission", deviceServices.getLocationPermission(permissionChecker));
        fields.put("activity_permission", String.valueOf(deviceServices.getActivityRecognitionPermission(permissionChecker)));
        fields.put("location_services_enabled", String.valueOf(deviceServices.isLocationServicesEnabled()));
        fields.put("sdk_version", String.valueOf(quinoaContext.getSdkVersion()));
        // Stored as returned, so a null version stays null rather than becoming "null".
        fields.put("app_version", quinoaContext.getAppVersion());
        // Timestamped when built, not when sent.
        return new GenericEventData(new Date(), EventTypes.HEARTBEAT, fields);
    }
}
