/*
 * Serializes one event into a single JSON object: the event type, then shared attributes taken
 * from the source's app context, the device, the clock and the SDK, then a nested "details" object
 * that the event fills in itself. The caller supplies the StringWriter and reads the text from it
 * afterwards. Any IOException is rethrown unchecked.
 */
package com.talvato.android.quinoa.lib.events;

import android.os.Build;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.DeviceServices;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;

import java.io.IOException;
import java.io.StringWriter;

public class EventItemWriterJson implements IWriteEventItems {

    private TimeHelper timeHelper;
    private EventItemIdGenerator eventItemIdGenerator;
    private DeviceServices deviceServices;
    private PermissionChecker permissionChecker;
    private SdkManager sdkManager;

    public EventItemWriterJson(TimeHelper timeHelper, EventItemIdGenerator eventItemIdGenerator, DeviceServices deviceServices, PermissionChecker permissionChecker, SdkManager sdkManager) {
        this.timeHelper = timeHelper;
        this.eventItemIdGenerator = eventItemIdGenerator;
        this.deviceServices = deviceServices;
        this.permissionChecker = permissionChecker;
        this.sdkManager = sdkManager;
    }

    private void writeCommonAttributes(JsonWriter writer, ISourceEventData sourceFile, IHaveEventData eventData) throws IOException {

        // Concatenating with "" writes the Play Services version as a JSON string rather than a
        // number.
        writer.name("gps_version").value("" + deviceServices.getGooglePlayServicesVersion());
        // The generator is called once for every event written.
        writer.name("event_id").value(eventItemIdGenerator.generate());
        writer.name("capture_time").value(eventData.getCaptureTime().getTime());
        writer.name("event_time").value(eventData.getEventTime().getTime());
        writer.name("config_id").value(sourceFile.getAppContext().getConfigId());
        writer.name("user_id").value(sourceFile.getAppContext().getUserId());
        writer.name("parent_event_type").value(sourceFile.getAppContext().getParentEventTypes().getId());
        writer.name("third_party_user_id").value(sourceFile.getAppContext().getThirdPartyUserId());
        writer.name("ad_user_id").value(sourceFile.getAppContext().getAdUserIdIfLimitAdTrackingDisabled());
        writer.name("app_id").value(sourceFile.getAppContext().getAppId());
        // write_time is the moment of serialization, separate from the event's own capture and
        // event times.
        writer.name("write_time").value(timeHelper.getCurrentTimeInMills());
        writer.name("seconds_from_gmt").value(timeHelper.getGmtOffsetInSeconds());
        writer.name("app_version").value(sourceFile.getAppContext().getAppVersion());
        writer.name("sdk_version").value(sourceFile.getAppContext().getSdkVersion());
        writer.name("target_sdk_version").value(deviceServices.getTargetSdkVersion());
        writer.name("platform_version").value(Build.VERSION.SDK_INT);
        writer.name("standby_bucket").value(deviceServices.determineAppStandbyBucket());
        writer.name("location_permission").value(deviceServices.getLocationPermission(permissionChecker));
        writer.name("activity_permission").value(deviceServices.getActivityRecognitionPermission(permissionChecker));
        writer.name("remotely_enabled_features").value(sdkManager.getRemotelyEnabledFeatures());

        // "details" is opened here and closed below, so writeDetails must write only name/value
        // pairs and leave the object balanced.
        writer.name("details");
        writer.beginObject();

        AppContext appContext = sourceFile.getAppContext();
        // Inside a visit, writeDetails also receives the visit data; outside one, it gets only the
        // writer.
        if (appContext.isInVisit()) {
            eventData.writeDetails(writer, appContext.getVisitData());
        }
        else {
            eventData.writeDetails(writer);
        }

        writer.endObject();
    }

    @Override
    public void write(StringWriter stringWriter, ISourceEventData source, IHaveEventData eventData) {
        try {
            JsonWriter writer = new JsonWriter(stringWriter);
            writer.beginObject();

            // event_type comes first in every object, ahead of the common attributes.
            writer.name("event_type").value(eventData.getEventType().getValue());

            writeCommonAttributes(writer, source, eventData);
            writer.endObject();
        } catch (IOException e) {
            // The unchecked exception reaches EventItemRecorder, whose catch of Exception traces
            // it.
            throw new RuntimeException(e);
        }
    }
}
