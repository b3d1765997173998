package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

/**
 *
 * Represents several beacon configuration settings.
 *
 */

data class BcnConfig(
    @SerializedName("hoursSend")
    var hoursSend: Int = 24,
    @SerializedName("minutesScan")
    var minutesScan: Int = 4 * 60,
    @SerializedName("knownFetchIntervalMinutes")
    var knownFetchIntervalMinutes: Int = 4 * 60,
    @SerializedName("beaconsEnabled")
    var beaconsEnabled: Boolean = false,
    @SerializedName("forceBcnCollection")
    var forceBcnCollection: Boolean = false,
    @SerializedName("maxBcnKnownAgeInDays")
    var maxBcnKnownAgeInDays: Int = 90,
    @SerializedName("batchQueryLimit")
    var batchQueryLimit: Int = 50,
    @SerializedName("capturesQueryLimit")
    var capturesQueryLimit: Int = 10
)
