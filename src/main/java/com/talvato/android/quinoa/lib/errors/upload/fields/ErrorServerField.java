package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.BuildConfig;

/** The environment an uploaded error comes from. */
public class ErrorServerField {
    /**
     * Fixed by the build type at build time; callers cannot choose it.
     */
    @SerializedName("environment_name")
    private final String environmentName = BuildConfig.BUILD_TYPE;
}
