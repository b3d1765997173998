/*
 * Downloads survey availability with a synchronous GET carrying an access id, app id, platform, a
 * JWT and a multi flag. The response body is parsed into a list of Sense360Survey, read as a JSON
 * array when multiple surveys are enabled and as a single wrapped object otherwise. On success the
 * list is broadcast to the app and returned. Request failures go to the base class's exception
 * handler and yield null. A non-success status returns an empty list without a broadcast.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class SurveyAvailabilityDownloader extends BaseSurveyDownloader {

    private static final Tracer TRACER = new Tracer(SurveyAvailabilityDownloader.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final SdkManager sdkManager;
    private final SurveyApiHelper surveyApiHelper;

    public SurveyAvailabilityDownloader(QuinoaContext quinoaContext,
                                        UserDataManager userDataManager,
                                        SurveyApiHelper surveyApiHelper) {
        super(surveyApiHelper);
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.surveyApiHelper = surveyApiHelper;
        // Created here rather than injected, because it is the source of both multiple-surveys
        // checks used for the URL and the parsing.
        sdkManager = new SdkManager(quinoaContext);
    }

    private ArrayList<Sense360Survey> parseResponse(Response response) {
        ArrayList<Sense360Survey> sense360Surveys = new ArrayList<>();
        try {
            TRACER.trace("HTTP Code is " + response.code());
            // The body is read before the status check so its text can be traced on both paths;
            // OkHttp lets the body be read only once.
            String result = response.body().string();

            if (response.isSuccessful()) {
                TRACER.trace("Received response: " + result);
                // Uses the same isMultipleSurveysEnabled check that sets the "multi" query
                // parameter in buildUrl, so the expected JSON shape follows what was requested.
                if (isMultipleSurveysEnabled()) {
                    Type type = new TypeToken<ArrayList<Sense360Survey>>() {
                    }.getType();
                    sense360Surveys = GlobalGson.INSTANCE.fromJson(result, type);
                } else {
                    // The single survey is wrapped in a list so callers always handle one return
                    // type.
                    Sense360Survey sense360Survey = GlobalGson.INSTANCE.fromJson(result, Sense360Survey.class);
                    sense360Surveys.add(sense360Survey);
                }
                // Broadcasts only on a successful status; a bad status is only traced.
                sendBroadcast(sense360Surveys);
            } else {
                TRACER.traceWarning("Received bad response with status code " + response.code() + ": " + result);
            }
        } catch (Exception e) {
            TRACER.traceError(e);
        }
        return sense360Surveys;
    }

    private void sendBroadcast(ArrayList<Sense360Survey> sense360Surveys) {
        Intent downloadIntent = new Intent();
        downloadIntent.setAction("com.talvato.intent.action.SURVEY_DOWNLOAD");
        downloadIntent.putExtra("surveys", sense360Surveys);

        PackageInfo pInfo = quinoaContext.getPackageInfo();
        // setPackage limits delivery to the app's own package; without package info the broadcast
        // goes out without a target package.
        if (pInfo != null) {
            downloadIntent.setPackage(pInfo.packageName);
        }
        quinoaContext.sendBroadcast(downloadIntent);
        TRACER.trace("Broadcast com.talvato.intent.action.SURVEY_DOWNLOAD sent.");
    }

    @VisibleForTesting
    HttpUrl buildUrl() throws Exception {
        // HttpUrl.parse returns null for a malformed endpoint. The resulting NullPointerException,
        // like any exception thrown by getJwt, reaches download's catch and makes it return null.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getBaseUrl()).newBuilder();
        urlBuilder.addQueryParameter("access_id", surveyApiHelper.getAccessId());
        urlBuilder.addQueryParameter("app_id", quinoaContext.getAppId());
        urlBuilder.addQueryParameter("platform", "2");
        urlBuilder.addQueryParameter("jwt", getJwt(quinoaContext));
        urlBuilder.addQueryParameter("multi", String.valueOf(isMultipleSurveysEnabled()));
        return urlBuilder.build();
    }

    @Nullable
    public ArrayList<Sense360Survey> download() {
        try {
            HttpUrl endpoint = buildUrl();
            // The token is left out of the trace
            TRACER.trace("Getting survey from url " + endpoint.newBuilder().removeAllQueryParameters("jwt").build());
            Request request = new Request.Builder()
                    .url(endpoint)
                    .get()
                    .build();

            Call call = getOkHttpClient().newCall(request);
            // execute blocks the calling thread until the response arrives.
            Response response = call.execute();

            return parseResponse(response);

        } catch (Exception e) {
            // Returns null only for failures before or during the request, which lets callers tell
            // them apart from an empty list for a bad status.
            getHttpExceptionHandler().handle(TRACER, e);
            return null;
        }
    }

    @VisibleForTesting
    public boolean isMultipleSurveysEnabled() {
        // Both the remote multiple-surveys setting and the SDK's own flag must be true.
        return sdkManager.getMultipleSurveysConfig().getMultipleSurveysSettings().isEnabled()
                && sdkManager.isMultipleSurveysEnabled();
    }

    /**
     * Reads the same endpoint as SurveyApiHelper.getBaseUrl, so the sandbox or production access
     * id in the query matches the host being called.
     */
    @VisibleForTesting
    String getBaseUrl() {
        return QuinoaSettingsManager.getInstance().getSurveyAvailabilityEndpoint();
    }
}
