package io.vallelin.locs.utils;

import android.os.Build;

import com.google.gson.internal.LinkedTreeMap;

import i.z.d.m;

import io.vallelin.locs.common.utils.VersionHelper;
import io.vallelin.networkmodule.network.networking.event.EventBody;

import java.util.List;

public final class EventBodyApiUtilsKt {

    /**
     * Construct an EventBody from the given events and the device's OS version,
     * manufacturer, model and the SDK version.
     *
     * @param events - the events to send, in the form of
     *               mapped LinkedTreeMap objects.
     * @return [EventBody] holding the events and device details.
     */
    public static final EventBody createEventBody(EventBody.Companion companion,
                                                  List<? extends LinkedTreeMap<?, ?>> events) {
        m.b(companion, "$this$createEventBody");
        m.b(events, "events");
        String osVersion = Build.VERSION.RELEASE;
        // Each Build value is null-checked before use so a missing device field fails here.
        m.a((Object) osVersion, "Build.VERSION.RELEASE");
        String sdkVendor = Build.MANUFACTURER;
        m.a((Object) sdkVendor, "Build.MANUFACTURER");
        String deviceModel = Build.MODEL;
        m.a((Object) deviceModel, "Build.MODEL");
        String sdkVendorVersion = VersionHelper.INSTANCE.sdkVersion();

        // The leading 0L, the 1 and null are passed as they stand to the EventBody constructor,
        // alongside the events and device details.
        return new EventBody(0L, events, osVersion, sdkVendor, deviceModel,
                sdkVendorVersion, 1, null);
    }
}
