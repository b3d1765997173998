package com.talvato.android.quinoa.lib;

import android.content.Context;
import android.os.Bundle;

/**
 * Where the SDK's servers are. Every endpoint hangs off one base URL: the one set through
 * {@link #setBaseUrl(String)}, else the manifest meta-data {@value #BASE_URL_META_DATA} of the app.
 * With neither, the endpoints are empty and requests to them fail.
 */
public final class QuinoaSettingsManager {

    public static final String BASE_URL_META_DATA = "com.talvato.api_base_url";

    private static final QuinoaSettingsManager INSTANCE = new QuinoaSettingsManager();

    /**
     * volatile, so a URL set on one thread is seen by others.
     */
    private volatile String baseUrl;

    private QuinoaSettingsManager() {
    }

    public static QuinoaSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Points the SDK at the servers under this URL; null goes back to the manifest's. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        // Read once, so a concurrent setBaseUrl cannot change it between the null check and its
        // use.
        String url = baseUrl;
        if (url == null) {
            // Before the SDK has a context, no manifest value can be read and the result is "".
            Context context = Sense360Internal.getApplicationContext();
            if (context != null) {
                Bundle metaData = new QuinoaContext(context).getApplicationMetaData();
                if (metaData != null) {
                    url = metaData.getString(BASE_URL_META_DATA);
                }
            }
        }
        if (url == null) {
            return "";
        }
        // The slash is added only when missing, so every endpoint is base, one "/", then path.
        return url.endsWith("/") ? url : url + "/";
    }

    public String getConfigEndpoint() {
        // The base is resolved on every call, so a later setBaseUrl applies to the next request.
        return getBaseUrl() + "config";
    }

    public String getErrorUploadEndpoint() {
        return getBaseUrl() + "errors";
    }

    public String getEventUploadEndpoint() {
        return getBaseUrl() + "events";
    }

    public String getSurveyAvailabilityEndpoint() {
        return getBaseUrl() + "surveys/availability";
    }

    public String getKaleSurveyTestEndpoint() {
        return getBaseUrl() + "surveys/test";
    }

    public String getSurveyMetricsEndpoint() {
        return getBaseUrl() + "surveys/metrics";
    }
}
