/*
 * Holds an error message and numeric code that Gson reads from JSON through the declared field
 * names.
 */
package io.vallelin.consent.network.utils

import com.google.gson.annotations.SerializedName

data class ErrorBody(
    @SerializedName("message") override val message: String? = null,
    @SerializedName("errorCode") override val errorCode: Int? = null
) : NetworkErrorContract {

    companion object {
        /**
         * Substring check only, with null giving false.
         */
        fun isErrorBody(str: String?): Boolean = str != null &&
                str.contains("message") &&
                str.contains("errorCode")
    }
}
