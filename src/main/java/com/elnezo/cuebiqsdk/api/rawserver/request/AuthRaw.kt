/*
 * Auth section of a request payload, assembled from the host app's package name and version plus
 * the given app key and gaid.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

data class AuthRaw(
    val b: String,              // package name
    val c: String? = null,      // app version
    val d: String,              // app key
    val f: String               // gaid
) {
    companion object {

        fun buildIfPossibleFrom(
            gaid: String,
            appKey: String
        ): QTry<AuthRaw, ElnezoError> {
            val packageName = currentContextual.packageName()

            // Only failing to get the package name fails the build; a missing app version just
            // leaves c null.
            return packageName.map { packName ->
                AuthRaw(
                    b = packName,
                    c = currentContextual.appVersion(),
                    d = appKey,
                    f = gaid
                )
            }
        }
    }
}
