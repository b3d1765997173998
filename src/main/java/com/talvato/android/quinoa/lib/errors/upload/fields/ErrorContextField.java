package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

/** Who and what device an uploaded error came from. */
public class ErrorContextField {
    @SerializedName("user_id")
    private final String userId;
    @SerializedName("platform")
    private final int platform;
    @SerializedName("model")
    private final String model;
    @SerializedName("gms_version")
    private final int gmsVersion;
    @SerializedName("os_version")
    private final int osVersion;

    /**
     * There are no getters: these values only reach the upload JSON, under their serialized names.
     */
    public ErrorContextField(String userId, int platform, String model, int gmsVersion, int osVersion) {
        this.userId = userId;
        this.platform = platform;
        this.model = model;
        this.gmsVersion = gmsVersion;
        this.osVersion = osVersion;
    }
}
