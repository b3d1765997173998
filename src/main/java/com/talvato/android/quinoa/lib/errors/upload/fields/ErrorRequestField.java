package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.annotations.SerializedName;

/** Wraps the context of an uploaded error. */
public class ErrorRequestField {
    /**
     * Nests the context under request.context in the uploaded JSON.
     */
    @SerializedName("context")
    private final ErrorContextField context;

    public ErrorRequestField(ErrorContextField context) {
        this.context = context;
    }
}
