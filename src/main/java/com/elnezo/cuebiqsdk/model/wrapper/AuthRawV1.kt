/*
 * Holds the five Auth fields as nullable strings; fromModel copies an Auth into it and toModel
 * rebuilds one through Auth.Builder.
 */
package com.elnezo.cuebiqsdk.model.wrapper

data class AuthRawV1(
    val appPackageName: String? = null,
    val appVersion: String? = null,
    val appKey: String? = null,
    val googleAdvertiserID: String? = null,
    val customPublisherID: String? = null
) {
    companion object {
        /**
         * Arguments are positional and all String?, so reordering them would swap values with no
         * compile error.
         */
        fun fromModel(auth: Auth): AuthRawV1 = AuthRawV1(
            auth.appPackageName,
            auth.appVersion,
            auth.appKey,
            auth.googleAdvertiserID,
            auth.customPublisherID
        )
    }

    fun toModel(): Auth = Auth.Builder()
        .withAppKey(appKey)
        .withAppPackageName(appPackageName)
        .withAppVersion(appVersion)
        .withGoogleAdvertiserID(googleAdvertiserID)
        .withCustomPublisherID(customPublisherID)
        .build()
}
