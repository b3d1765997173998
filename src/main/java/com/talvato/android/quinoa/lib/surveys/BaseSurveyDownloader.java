package com.talvato.android.quinoa.lib.surveys;

import android.util.Base64;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.configuration.DeviceParamsInterceptor;
import com.talvato.android.quinoa.lib.errors.HttpExceptionHandler;
import com.talvato.android.quinoa.lib.helpers.OkHttpSingleton;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

/**
 * Common part of the survey endpoints' clients: the HTTP client with the device parameters, and
 * the user's JWT (HS256) signed with the key SurveyApiHelper decodes.
 */
public abstract class BaseSurveyDownloader {

    /**
     * JWT segments are base64url with no padding or line breaks. Android's default flags would add
     * '=' and a trailing newline, and the token would not parse.
     */
    private static final int BASE64_URL = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private final SurveyApiHelper surveyApiHelper;

    protected BaseSurveyDownloader(SurveyApiHelper surveyApiHelper) {
        this.surveyApiHelper = surveyApiHelper;
    }

    /** A JWT naming the user and the app, valid for an hour. */
    protected String getJwt(QuinoaContext quinoaContext) throws Exception {
        // JWT times are seconds, not milliseconds: iat 1000 gives exp 4600, one hour later.
        long now = System.currentTimeMillis() / 1000L;
        JSONObject header = new JSONObject().put("alg", "HS256").put("typ", "JWT");
        JSONObject payload = new JSONObject()
                .put("user_id", new UserDataManager(quinoaContext).getUserId())
                .put("app_id", quinoaContext.getAppId())
                .put("access_id", surveyApiHelper.getAccessId())
                .put("iat", now)
                .put("exp", now + 3600);
        // The signature covers exactly this header.payload string, and the same string is
        // returned. Re-encoding either part afterwards would make the signature invalid.
        String signingInput = encode(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + encode(payload.toString().getBytes(StandardCharsets.UTF_8));
        byte[] key = surveyApiHelper.useSK(surveyApiHelper.getSK()).getBytes(StandardCharsets.UTF_8);
        Mac mac = Mac.getInstance("HmacSHA256");
        // HMAC pads a short key with zero bytes to the block size, so an empty key signs exactly
        // as a single zero byte does; SecretKeySpec only refuses the empty array.
        mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
        byte[] signature = mac.doFinal(signingInput.getBytes(StandardCharsets.UTF_8));
        return signingInput + "." + encode(signature);
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, BASE64_URL);
    }

    /**
     * Derives from the shared client so its connection pool and settings are reused. Without an
     * application context, requests go out without the device parameters.
     */
    protected OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = OkHttpSingleton.getInstance().getOkHttpClient().newBuilder();
        android.content.Context context = Sense360Internal.getApplicationContext();
        if (context != null) {
            builder.addInterceptor(new DeviceParamsInterceptor(new QuinoaContext(context)));
        }
        return builder.build();
    }

    protected HttpExceptionHandler getHttpExceptionHandler() {
        return new HttpExceptionHandler();
    }
}
