/*
 * Wraps an IP string for storage; toModel gives the stored string to IpAddress.unsafeConstructor
 * unchanged, and fromModel copies it back.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.IpAddress

data class IpAddressRawV1(
    val ip: String
) {

    fun toModel(): IpAddress = IpAddress.unsafeConstructor(ip = ip)

    companion object {

        fun fromModel(ipAddress: IpAddress): IpAddressRawV1 {

            return IpAddressRawV1(ip = ipAddress.ip)
        }
    }
}
