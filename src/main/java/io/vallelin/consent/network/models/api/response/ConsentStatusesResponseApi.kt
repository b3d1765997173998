/*
 * Holds the JSON response, whose statuses list is nullable, so a missing or null statuses key
 * leaves it null rather than empty.
 */
package io.vallelin.consent.network.models.api.response

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.models.api.ConsentStatusApi
import io.vallelin.consent.network.models.specs.ConsentStatusesResponseApiContract

data class ConsentStatusesResponseApi(@SerializedName("statuses") override val statuses: List<ConsentStatusApi>?)
    : ConsentStatusesResponseApiContract
