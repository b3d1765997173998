/*
 * Device section of a request payload, filled at build time with hardware, OS, locale, timezone
 * and carrier details read from the current and currentContextual providers. buildFrom never
 * passes platform, so it keeps its default. Every other field except the gaid-disabled flag may be
 * null whenever a provider returns no value.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.currentContextual
import com.elnezo.cuebiqsdk.models.consent.GAID

class DeviceRaw(
    val a: String? = null,          // phone brand
    val b: String = "ANDROID",      // platform
    val e: Boolean,                 // gaid disabled
    val g: String? = null,          // phone manufacturer
    val h: String? = null,          // phone model
    val i: Int? = null,             // os version
    val j: String? = null,          // phone product name
    val l: String? = null,          // locale
    val m: String? = null,          // screen size
    val n: String? = null,          // timezone
    val o: Int? = null,             // timezone offset
    val s: String? = null,          // carrier code
    val x: String? = null           // carrier name
) {

    companion object {

        fun buildFrom(gaidStatus: GAID.Status): DeviceRaw
            = DeviceRaw(
                a   = current.phoneBrand(),
                e   = gaidStatus === GAID.Status.Disabled,
                g   = current.phoneManufacturer(),
                h   = current.phoneModel(),
                i   = current.osVersion(),
                j   = current.phoneProductName(),
                l   = current.locale()?.toString(),
                m   = currentContextual.screenSize(),
                n   = current.timezone(),
                o   = current.timezoneOffset()?.toInt(),
                s   = currentContextual.carrierCode(),
                x   = currentContextual.carrierName()
            )
    }
}
