/*
 * Pairs a raw category with raw metadata, and converts to and from Info by handing each half to
 * CategoryRawV1 and MetadataRawV1 in turn.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import androidx.annotation.Keep
import com.elnezo.cuebiqsdk.sdk2.models.Info

@Keep
data class InfoRawV1(
    val category: CategoryRawV1,
    val metadata: MetadataRawV1
) {

    companion object {

        fun fromModel(info: Info) = InfoRawV1(
            category = CategoryRawV1.fromModel(info.category),
            metadata = MetadataRawV1.fromModel(info.metadata)
        )
    }

    fun toModel() = Info(
        category = category.toModel(),
        metadata = metadata.toModel()
    )
}
