/*
 * Adapts the consent endpoints for suspend-style callers. Each method builds or forwards a request
 * body, runs the Retrofit call on the calling thread with execute(), and passes the Response to
 * RetrofitUtilsKt.toFlow. The update call's Flow is then wrapped in SendUserConsentFlow, so
 * callers receive Unit instead of a response body. Network IOExceptions escape through rethrow
 * unchanged.
 */
package io.vallelin.consent.network.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.consent.network.models.api.request.ConsentStatusRequestApi;
import io.vallelin.consent.network.models.api.request.ConsentUpdateApi;
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest;
import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi;
import io.vallelin.consent.network.models.api.response.RecommendedUiInfoResponseApi;
import io.vallelin.consent.network.utils.RetrofitUtilsKt;

import java.io.IOException;

import kotlinx.coroutines.flow.Flow;

import retrofit2.Response;

/**
 * Wraps the Retrofit interface, runs each call synchronously and exposes the response as Flow flow.
 */
public final class ConsentApi implements ConsentApiContract {

    /**
     * Generated Retrofit interface that every call goes through; it is set once in the
     * constructor.
     */
    private final RetrofitConsentApi retrofitDelegate;

    public ConsentApi(RetrofitConsentApi retrofitDelegate) {
        // Rejects a null delegate at construction rather than at the first request.
        Intrinsics.checkNotNullParameter(retrofitDelegate, "retrofitDelegate");
        this.retrofitDelegate = retrofitDelegate;
    }

    public Object getRecommendedUiInfo(RecommendedUiInfoRequest recommendedUiInfoRequest,
            Continuation<? super Flow<RecommendedUiInfoResponseApi>> continuation) {
        try {
            // execute() blocks until the reply arrives. HTTP error statuses come back as a
            // Response rather than as an exception, so they also reach toFlow.
            Response<RecommendedUiInfoResponseApi> response = this.getRetrofitDelegate().getRecommendedUiElements(recommendedUiInfoRequest).execute();
            Intrinsics.checkNotNullExpressionValue(response, "retrofitDelegate.getReco…dUiInfoRequest).execute()");
            return RetrofitUtilsKt.toFlow(response);
        } catch (IOException e) {
            // Only I/O failures land here, and the IOException itself propagates rather than a
            // wrapper.
            throw rethrow(e);
        }
    }

    public RetrofitConsentApi getRetrofitDelegate() {
        return this.retrofitDelegate;
    }

    public Object getUserConsentStatuses(String gaid,
            Continuation<? super Flow<ConsentStatusesResponseApi>> continuation) {
        try {
            // The request body is built here from the gaid string alone.
            Response<ConsentStatusesResponseApi> response = this.getRetrofitDelegate().getUserConsentStatuses(new ConsentStatusRequestApi(gaid)).execute();
            Intrinsics.checkNotNullExpressionValue(response, "retrofitDelegate.getUser…questApi(gaid)).execute()");
            return RetrofitUtilsKt.toFlow(response);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public Object sendUserConsent(ConsentUpdateApi consentUpdateApi,
            Continuation<? super Flow<Unit>> continuation) {
        try {
            Response<okhttp3.ResponseBody> response = this.getRetrofitDelegate().sendUserConsent(consentUpdateApi).execute();
            Intrinsics.checkNotNullExpressionValue(response, "retrofitDelegate.sendUse…nsentUpdateApi).execute()");
            Flow flow = RetrofitUtilsKt.toFlow(response);
            // Each emitted ResponseBody becomes Unit downstream, which matches the declared
            // Flow<Unit> result.
            SendUserConsentFlow unitFlow = new SendUserConsentFlow(flow);
            return unitFlow;
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it, as the Kotlin callers expect.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so javac
        // needs no throws clause while the original IOException is still thrown.
        throw (T) thrown;
    }
}
