/*
 * Redeclares the three OptantsApi methods without Retrofit annotations; the signatures match, so
 * an implementer supplies each method once to satisfy both interfaces.
 */
package io.vallelin.networkmodule.network.optant;

import com.google.gson.JsonObject;

import f.a.l;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.GdprBody;

import retrofit2.Response;

public interface OptantsContract extends OptantsApi {

    l<Response<Void>> sendOptInChoice(EncEventBody eventBody);

    l<JsonObject> getCountryCodes();

    l<GdprBody> getConsentedStatus(String advertisingId);
}
