/*
 * Turns error events into JSON payloads and posts each one to the configured URL, making one
 * blocking HTTP call per event. The constructor reads the API key from the app's manifest
 * meta-data. Each send builds an OkHttp client from the shared singleton with a device-parameter
 * interceptor added, serializes the payload with the global Gson instance, and traces the response
 * code and body. An exception during one send goes to a new HttpExceptionHandler, so sendErrors
 * moves on to the next event.
 */
package com.talvato.android.quinoa.lib.errors.upload;

import android.os.Build;
import android.os.Bundle;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.DeviceParamsInterceptor;
import com.talvato.android.quinoa.lib.errors.ErrorEvent;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorContextField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorNotifierField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorRequestField;
import com.talvato.android.quinoa.lib.errors.upload.fields.ErrorServerField;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Error Uploader which uploads ErrorEvent objects to the specified URL
 */

public class ErrorUploader {

    /**
     * Media type of the request body; the Content-Type header set in sendError repeats the same
     * value.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /** The app's manifest meta-data that holds the error server's API key. */
    public static final String API_KEY_META_DATA = "com.talvato.error_api_key";
    private static final Tracer TRACER = new Tracer("ErrorUploader");

    private final String url;
    private final String userId;
    private final int gmsVersion;
    private final String apiKey;
    private QuinoaContext quinoaContext;

    public ErrorUploader(QuinoaContext quinoaContext, String url, String userId, int gmsVersion) {
        this.quinoaContext = quinoaContext;
        this.url = url;
        this.userId = userId;
        this.gmsVersion = gmsVersion;
        Bundle metaData = quinoaContext.getApplicationMetaData();
        // With no meta-data bundle, or no entry under API_KEY_META_DATA, the fixed default string
        // is sent in the X-API-Key header.
        this.apiKey = metaData == null ? "YOUR_API_KEY" : metaData.getString(API_KEY_META_DATA, "YOUR_API_KEY");
    }

    private ErrorPayload createPayload(ErrorEvent errorEvent){
        // Device context shared by every payload: the configured user id, the literal 1, the
        // device model, the GMS version given to the constructor and the platform SDK level.
        ErrorContextField errorContextField = new ErrorContextField(
                                            this.userId,
                                            1,
                                            Build.MODEL,
                                            this.gmsVersion,
                                            Build.VERSION.SDK_INT);

        ErrorRequestField errorRequestField = new ErrorRequestField(errorContextField);

        return new ErrorPayload(errorEvent,
                                ErrorNotifierField.STANDARD,
                                errorRequestField,
                                new ErrorServerField());
    }

    private void sendError(ErrorPayload errorPayload) {
        try {
             OkHttpClient okHttpClient = getOkHttpClient();

            String jsonBodyString = GlobalGson.INSTANCE.toJson(errorPayload);

            RequestBody requestBody = RequestBody.create(JSON, jsonBodyString);

            Request httpRequest = new Request.Builder()
                    .url(url)
                    .header("X-API-Key", apiKey)
                    .header("Content-Type", "application/json; charset=utf-8")
                    .header("Accept", "application/json")
                    .post(requestBody)
                    .build();

            // execute() blocks the calling thread until the server answers or the call fails.
            Response httpResponse = okHttpClient.newCall(httpRequest).execute();

            TRACER.trace("HTTP Code is " + httpResponse.code());
            TRACER.trace("Body " + httpResponse.body().string());

        }
        catch (Exception e) {
            // Serialization, network and body-reading failures all end here, and none is rethrown.
            getHttpExceptionHandler().handle(TRACER, e);
        }
    }

    OkHttpClient getOkHttpClient() {
        // newBuilder() derives a client that shares the singleton's connection pool and settings.
        // The interceptor is added only to this copy, so the shared client stays unchanged.
        return OkHttpSingleton.getInstance()
                .getOkHttpClient()
                .newBuilder()
                    .addInterceptor(new DeviceParamsInterceptor(quinoaContext))
                .build();
    }

    /**
     * Events are sent in array order, one request each; an empty array sends nothing.
     */
    public void sendErrors(ErrorEvent[] payloads){
        for (ErrorEvent eEvent:payloads) {
            sendError(createPayload(eEvent));
        }
    }

    HttpExceptionHandler getHttpExceptionHandler() {
        return new HttpExceptionHandler();
    }
}
