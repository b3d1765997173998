/*
 * Converts a stored list of raw info entries to and from the domain InfoList, mapping each entry
 * through InfoRawV2 in order.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.storage.Conversion

data class InfoListRawV2(

    val list: List<InfoRawV2> = listOf()
) {

    fun toModel(): InfoList = InfoList(
        list = list.map { it.toModel() }
    )

    companion object {

        // Pairs both directions so storage can read and write InfoList through this raw form.
        val conversion = Conversion<InfoListRawV2, InfoList>(
            forward = { it.toModel() },
            backward = { InfoListRawV2.fromModel(it) }
        )

        fun fromModel(infoList: InfoList): InfoListRawV2 = InfoListRawV2(
          list = infoList.list.map { InfoRawV2.fromModel(it) }
        )
    }
}
