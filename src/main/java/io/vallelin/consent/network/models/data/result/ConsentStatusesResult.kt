/*
 * Carries the consent statuses fetched for a gaid, together with an info message and an optional
 * error, under ConsentStatusesResultContract.
 */
package io.vallelin.consent.network.models.data.result

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.api.response.ConsentStatusesResponseApi
import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.specs.ConsentStatusesResultContract
import io.vallelin.consent.network.models.specs.toConsentStatus

data class ConsentStatusesResult(
    @SerializedName("statuses")
    override val statuses: List<ConsentStatus>?,
    override val gaid: String?,
    override val throwable: Throwable? = null,
    override val infoMessage: String
): ConsentStatusesResultContract {

    /**
     * Builds a success result from an API response by converting each status with the same gaid. A
     * null status list stays null, and throwable keeps its null default.
     */
    constructor(consentStatusResponseApi: ConsentStatusesResponseApi, gaid: String?) :
        this(
            consentStatusResponseApi.statuses?.map {
                it.toConsentStatus(gaid)
            },
            gaid,
            infoMessage = "Successfully retrieved consent statuses from API.")

}
