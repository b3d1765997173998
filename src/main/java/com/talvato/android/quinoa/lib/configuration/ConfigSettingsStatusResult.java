/*
 * Immutable result that pairs a config status with optional sensor settings and an optional
 * SDK-active flag, each under a Gson name. The shorter constructors delegate to the full one and
 * leave the fields they omit null.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.components.SensorConfigSettings;

public class ConfigSettingsStatusResult {
    @SerializedName("mSensorConfigSettings")
    private final SensorConfigSettings sensorConfigSettings;
    @SerializedName("mStatus")
    private final ConfigSettingsStatus status;
    /**
     * Null means the flag was not supplied; hasSdkActiveValue tells that case apart from false.
     */
    @SerializedName("mIsSdkActive")
    private final Boolean isSdkActive;

    public ConfigSettingsStatusResult(ConfigSettingsStatus status) {
        this(status, null, null);
    }

    public ConfigSettingsStatusResult(ConfigSettingsStatus status, SensorConfigSettings sensorConfigSettings) {
        this(status, sensorConfigSettings, null);
    }

    public ConfigSettingsStatusResult(ConfigSettingsStatus status, SensorConfigSettings sensorConfigSettings, Boolean isSdkActive) {
        this.sensorConfigSettings = sensorConfigSettings;
        this.status = status;
        this.isSdkActive = isSdkActive;
    }

    public SensorConfigSettings getSensorConfigSettings() {
        return sensorConfigSettings;
    }

    public ConfigSettingsStatus getStatus() {
        return status;
    }

    public boolean hasSdkActiveValue() {
        return isSdkActive != null;
    }

    public boolean isSdkActive() {
        // Unboxes the field, so a result built without the flag throws NullPointerException here;
        // call hasSdkActiveValue first.
        return isSdkActive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigSettingsStatusResult)) return false;

        ConfigSettingsStatusResult result = (ConfigSettingsStatusResult) o;

        // Status is compared by identity, and sensor settings by equals with two nulls counting as
        // equal. isSdkActive takes no part in equals or hashCode, so results that differ only in
        // that flag are equal.
        return status == result.status && !(sensorConfigSettings != null ? !sensorConfigSettings.equals(result.sensorConfigSettings) : result.sensorConfigSettings != null);
    }

    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (sensorConfigSettings != null ? sensorConfigSettings.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfigSettingsStatusResult{" +
                "status=" + status +
                ", sensorConfigSettings=" + sensorConfigSettings +
                ", isSdkActive=" + isSdkActive +
                '}';
    }
}
