/*
 * Posts a survey test request for the current user to the endpoint taken from
 * QuinoaSettingsManager, using the OkHttp client and exception handler inherited from
 * BaseSurveyDownloader. The access id, JWT and user id go both into the URL query and into a JSON
 * body. The response reaches the caller's Callback asynchronously.
 */
package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.QuinoaSettingsManager;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.users.UserDataManager;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SurveyTestRequester extends BaseSurveyDownloader
{
    private static final Tracer TRACER = new Tracer(SurveyTestRequester.class.getSimpleName());

    private final QuinoaContext quinoaContext;
    private final UserDataManager userDataManager;
    private final SurveyApiHelper surveyApiHelper;

    public SurveyTestRequester(QuinoaContext quinoaContext,
                                        UserDataManager userDataManager,
                                        SurveyApiHelper surveyApiHelper)
    {
        super(surveyApiHelper);
        this.quinoaContext = quinoaContext;
        this.userDataManager = userDataManager;
        this.surveyApiHelper = surveyApiHelper;
    }

    /**
     * HttpUrl.parse returns null for a malformed endpoint, so newBuilder then throws and enqueue
     * returns false. The builder percent-encodes the query values.
     */
    HttpUrl buildUrl() throws Exception
    {
        String httpUrlString = getBaseUrl();
        HttpUrl httpUrl = HttpUrl.parse(httpUrlString);

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();

        urlBuilder.addQueryParameter("access_id", surveyApiHelper.getAccessId());
        urlBuilder.addQueryParameter("jwt", getJwt(quinoaContext));
        urlBuilder.addQueryParameter("user_id", userDataManager.getUserId());

        return urlBuilder.build();
    }

    public boolean enqueue(Callback callback)
    {
        try
        {
            HttpUrl httpUrl = buildUrl();
            // Log only the base URL so the token in the query is not traced
            TRACER.trace("Getting survey from url " + getBaseUrl());

            MediaType JSON  = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("user_id", userDataManager.getUserId());
            jsonObject.put("access_id", surveyApiHelper.getAccessId());
            // getJwt is called here and again in buildUrl, so the query and the body each get a
            // separately fetched token.
            jsonObject.put("jwt", getJwt(quinoaContext));

            RequestBody body = RequestBody.create(JSON, jsonObject.toString());

            // This only queues the call: true means OkHttp accepted it, not that the request
            // succeeded.
            getOkHttpClient().newCall(new Request.Builder().url(httpUrl).post(body).build()).enqueue(callback);

            return true;
        }
        catch(Exception e)
        {
            // Any failure while building the URL, the body or the call ends up here and reaches
            // the caller as false.
            getHttpExceptionHandler().handle(TRACER ,e);
            return false;
        }
    }

    String getBaseUrl()
    {
        return QuinoaSettingsManager.getInstance().getKaleSurveyTestEndpoint();
    }
}
