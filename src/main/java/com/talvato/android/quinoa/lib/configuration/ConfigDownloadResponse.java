/*
 * Gson mapping of the config download reply. It holds the sensor config, survey notification,
 * SDK-active flag, security config and per-feature configs under the keys config, notification,
 * is_sdk_active, security and features. Fields that are absent from the JSON stay null.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.surveys.SurveyNotification;

import java.util.List;

class ConfigDownloadResponse {

    @SerializedName("config")
    private SensorConfigDownloadResponse sensorConfigDownloadResponse;

    @SerializedName("notification")
    private SurveyNotification notification;

    /**
     * Being boxed, this is null when the key is absent, which callers can tell apart from an
     * explicit false.
     */
    @SerializedName("is_sdk_active")
    private Boolean isSdkActive;

    @SerializedName("security")
    private SecurityConfig securityConfig;

    /**
     * This is null, not empty, when the reply has no features key.
     */
    @SerializedName("features")
    private List<FeatureConfig> featuresConfig;

    /**
     * Only the sensor config and the notification take part in equality. Two responses that differ
     * only in isSdkActive, security or features compare equal, and hashCode uses the same two
     * fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // The instanceof check means a subclass instance can compare equal to this class.
        if (!(o instanceof ConfigDownloadResponse)) {
            return false;
        }

        ConfigDownloadResponse that = (ConfigDownloadResponse) o;

        if (this.sensorConfigDownloadResponse != null ? !sensorConfigDownloadResponse.equals(that.sensorConfigDownloadResponse) : that.sensorConfigDownloadResponse != null) {
            return false;
        }

        return notification != null ? notification.equals(that.notification) : that.notification == null;
    }

    @Override
    public int hashCode() {
        int result = sensorConfigDownloadResponse != null ? sensorConfigDownloadResponse.hashCode() : 0;
        result = 31 * result + (notification != null ? notification.hashCode() : 0);
        return result;
    }

    public List<FeatureConfig> getFeaturesConfig() {
        return featuresConfig;
    }

    public Boolean getIsSdkActive() {
        return isSdkActive;
    }

    public SurveyNotification getNotification() {
        return notification;
    }

    public SecurityConfig getSecurityConfig() {
        return securityConfig;
    }

    public SensorConfigDownloadResponse getSensorConfigDownloadResponse() {
        return sensorConfigDownloadResponse;
    }

    /**
     * The output leaves out the security config and the feature list.
     */
    @Override
    public String toString() {
        return "ConfigDownloadResponse{" +
                "sensorConfigDownloadResponse=" + sensorConfigDownloadResponse +
                ", notification=" + notification +
                ", isSdkActive=" + isSdkActive +
                '}';
    }
}
