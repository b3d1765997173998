package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/** The upload credentials of the config reply. */
public class SecurityConfig {
    /**
     * Either key may be missing from the reply, and its getter then returns null.
     */
    @SerializedName("aws_access_key_id")
    private String awsAccessKeyId;
    @SerializedName("aws_secret_key")
    private String awsSecretKey;

    public String getAwsAccessKeyId() {
        return awsAccessKeyId;
    }

    public String getAwsSecretKey() {
        return awsSecretKey;
    }
}
