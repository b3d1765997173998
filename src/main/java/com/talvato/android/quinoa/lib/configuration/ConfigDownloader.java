package com.talvato.android.quinoa.lib.configuration;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asks the config endpoint for this user's config: POST of {@link ConfigDownloadRequest} as JSON,
 * the device parameters added as query parameters, the reply read as {@link ConfigDownloadResponse}.
 */
public class ConfigDownloader {

    private static final Tracer TRACER = new Tracer(ConfigDownloader.class.getSimpleName());
    /**
     * Sent as the request's Content-Type; the body is the Gson JSON of the request object.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final QuinoaContext quinoaContext;
    private final SdkManager sdkManager;

    public ConfigDownloader(QuinoaContext quinoaContext, SdkManager sdkManager) {
        this.quinoaContext = quinoaContext;
        this.sdkManager = sdkManager;
    }

    /** The reply, or null when the request failed or the server did not answer 2xx. */
    ConfigDownloadResponse download(String userId, int testingFeatureId) {
        try {
            String body = GlobalGson.INSTANCE.toJson(new ConfigDownloadRequest(userId, testingFeatureId));
            Request request = new Request.Builder()
                    .url(QuinoaSettingsManager.getInstance().getConfigEndpoint())
                    .post(RequestBody.create(JSON, body))
                    .build();
            // execute() blocks this thread until a reply arrives. A network failure throws
            // IOException, which ends in the catch below.
            Response response = getOkHttpClient().newCall(request).execute();
            try {
                // The body is read before the status check so that a failed reply's text can go
                // into the log.
                String result = response.body().string();
                if (!response.isSuccessful()) {
                    TRACER.traceWarning("Config download failed with status code " + response.code() + ": " + result);
                    return null;
                }
                // Gson gives null for an empty body, and callers treat that as a failed download.
                return GlobalGson.INSTANCE.fromJson(result, ConfigDownloadResponse.class);
            } finally {
                // Runs on every path, including the early return, so the connection goes back to
                // the shared client.
                response.close();
            }
        } catch (Exception e) {
            // Any exception, including a malformed JSON reply, ends in null. IOExceptions are
            // logged as warnings and the rest are recorded as errors.
            new HttpExceptionHandler().handle(TRACER, e);
            return null;
        }
    }

    /**
     * Built on each call from the shared client. newBuilder shares its connection pool and
     * threads, and the added interceptor leaves the shared client unchanged. The method is
     * package-private and not final, so it can be overridden.
     */
    OkHttpClient getOkHttpClient() {
        return OkHttpSingleton.getInstance()
                .getOkHttpClient()
                .newBuilder()
                .addInterceptor(new DeviceParamsInterceptor(quinoaContext))
                .build();
    }
}
