/*
 * Immutable value pairing a user id with a testing-feature id. Equality and hashing cover both
 * fields, and a null user id is allowed.
 */
package com.talvato.android.quinoa.lib.configuration;

public class ConfigDownloadRequest {
    private final String userId;
    private final int testingFeatureId;

    public ConfigDownloadRequest(final String userId, final int testingFeatureId) {
        this.userId = userId;
        this.testingFeatureId = testingFeatureId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ConfigDownloadRequest that = (ConfigDownloadRequest) o;

        if (testingFeatureId != that.testingFeatureId) return false;
        return userId != null ? userId.equals(that.userId) : that.userId == null;
    }

    @Override
    public int hashCode() {
        // Example: userId null and testingFeatureId 3 give 0 * 31 + 3 = 3, which keeps hashCode
        // consistent with equals.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + testingFeatureId;
        return result;
    }

    public int getTestingFeatureId() {
        return testingFeatureId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A testing-feature id of 0 means the request carries no testing feature.
     */
    public boolean hasTestingFeature() {
        return testingFeatureId != 0;
    }

    @Override
    public String toString() {
        return "ConfigDownloadRequest{" +
                "userId='" + userId + '\'' +
                ", testingFeatureId=" + testingFeatureId +
                "'}";
    }
}
