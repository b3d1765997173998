/*
 * Top-level flush payload that combines auth, device and one InfoRaw per info list entry, kept in
 * the list's order.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.GAID

data class FlushRequestRaw(

    val a: AuthRaw,
    val b: DeviceRaw,
    val c: List<InfoRaw>

) {

    companion object {

        fun buildIfPossibleFrom(
            appKey: String,
            infoList: InfoList,
            availableGAID: GAID.Available
        ): QTry<FlushRequestRaw, ElnezoError> {
            // Only the auth part can fail; the device and info sections are built inside map from
            // the auth result, and the gaid's status sets the device's gaid-disabled flag.
            return AuthRaw.buildIfPossibleFrom(
                gaid = availableGAID.gaid,
                appKey = appKey
            ).map { authRaw ->

                FlushRequestRaw(
                    a = authRaw,
                    b = DeviceRaw.buildFrom(availableGAID.status),
                    c = infoList.list.map { InfoRaw.buildFrom(it) }
                )
            }
        }

    }
}
