/*
 * Carries a single gaid string, which Gson serializes under the key gaid.
 */
package io.vallelin.consent.network.models.api.request

import com.google.gson.annotations.SerializedName

data class ConsentStatusRequestApi(@SerializedName("gaid") val gaid: String)
