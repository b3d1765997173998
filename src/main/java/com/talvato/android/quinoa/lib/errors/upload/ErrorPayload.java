package com.talvato.android.quinoa.lib.errors.upload;

import com.google.gson.annotations.SerializedName;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorNotifierField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorRequestField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorServerField;

/** The body of one error upload: notifier, error, request context and server. */
public class ErrorPayload {
    /**
     * The serialized names are the upload's JSON keys, and they stay the same if the fields are
     * renamed.
     */
    @SerializedName("notifier")
    private final ErrorNotifierField notifier;
    @SerializedName("error")
    private final ErrorEvent error;
    @SerializedName("request")
    private final ErrorRequestField request;
    @SerializedName("server")
    private final ErrorServerField server;

    /**
     * The argument order differs from the field order: here the error comes first and the notifier
     * second.
     */
    public ErrorPayload(ErrorEvent error, ErrorNotifierField notifier, ErrorRequestField request, ErrorServerField server) {
        this.error = error;
        this.notifier = notifier;
        this.request = request;
        this.server = server;
    }
}
