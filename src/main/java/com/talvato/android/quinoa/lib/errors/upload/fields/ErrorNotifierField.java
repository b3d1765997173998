package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.BuildConfig;

/** Names the SDK as the sender of an uploaded error. */
public class ErrorNotifierField {
    /**
     * One shared instance. Its version comes from the build, so each release reports its own
     * version.
     */
    public static final ErrorNotifierField STANDARD =
            new ErrorNotifierField("Sense360 Android SDK", BuildConfig.VERSION_NAME);

    @SerializedName("name")
    private final String name;
    @SerializedName("version")
    private final String version;

    /**
     * Private, so STANDARD is the only instance.
     */
    private ErrorNotifierField(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
