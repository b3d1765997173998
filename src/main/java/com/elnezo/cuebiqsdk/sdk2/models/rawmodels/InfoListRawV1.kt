/*
 * Raw form of InfoList that converts each element through InfoRawV1, keeping the list's order and
 * length the same in both directions.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import androidx.annotation.Keep
import com.elnezo.cuebiqsdk.sdk2.models.InfoList

/**
 * An absent list defaults to empty, so toModel then yields an InfoList with no entries.
 */
@Keep
data class InfoListRawV1(
    val list: List<InfoRawV1> = emptyList()
) {

    companion object {

        fun fromModel(infoList: InfoList) = InfoListRawV1(
            list = infoList.list.map { info ->
                InfoRawV1.fromModel(info)
            }
        )
    }

    fun toModel() = InfoList(
        list = list.map { serialized ->
            serialized.toModel()
        }
    )
}
