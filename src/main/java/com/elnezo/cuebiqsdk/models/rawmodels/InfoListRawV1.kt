/*
 * Wraps a list of InfoRawV1 and converts it to and from InfoList one element at a time with map,
 * which keeps the order.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.Conversion

internal data class InfoListRawV1(
        val list: List<InfoRawV1> = emptyList()
) {

    fun toModel(): InfoList {
        return InfoList(
                list = list.map { it.toModel() }
        )
    }

    companion object {
        val conversion: Conversion<InfoListRawV1, InfoList> = Conversion(
                forward = { it.toModel() },
                backward = { fromModel(it) }
        )

        fun fromModel(infoList: InfoList): InfoListRawV1 {
            return InfoListRawV1(infoList.list.map{ InfoRawV1.fromModel(it) })
        }
    }
}
