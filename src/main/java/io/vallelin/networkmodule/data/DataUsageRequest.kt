package io.vallelin.networkmodule.data

import com.google.gson.annotations.SerializedName

/**
 * @constructor Model data class holding body, gaid, device_model and folder parameters.
 * @property body Request body.
 * @property gaid String of collected gaid
 * @property deviceModel Device model of collected device.
 * @property folder Target folder name.
 */
data class DataUsageRequest(
                        @SerializedName("body")
                        val body: String,
                        @SerializedName("gaid")
                        val gaid: String = "",
                        @SerializedName("device_model")
                        val deviceModel: String = "",
                        @SerializedName("folder")
                        val folder: String = "data_usage") {
}
