/*
 * Wraps the address string of an IpAddress; fromModel reads ip out, and toModel rebuilds the model
 * through IpAddress.unsafeConstructor.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import androidx.annotation.Keep
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress

@Keep
data class IpAddressRawV1(
    val ip: String
) {

    companion object {

        fun fromModel(ipAddress: IpAddress) = IpAddressRawV1(
            ip = ipAddress.ip
        )
    }

    fun toModel() = IpAddress.unsafeConstructor(
        ip = ip
    )
}
