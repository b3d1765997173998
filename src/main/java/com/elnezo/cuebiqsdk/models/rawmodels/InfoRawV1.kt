/*
 * Holds the raw category and metadata of one Info entry and converts them to and from the model,
 * handing each field to its own raw type's toModel or fromModel.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Info
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.CategoryRawV1

internal data class InfoRawV1(
        val category: CategoryRawV1,
        val metadata: MetadataRawV1
) {

    fun toModel(): Info {
        return Info(
                category = category.toModel(),
                metadata = metadata.toModel()
        )
    }

    companion object {
        fun fromModel(info: Info): InfoRawV1 {
            return InfoRawV1(
                category = CategoryRawV1.fromModel(info.category),
                metadata = MetadataRawV1.fromModel(info.metadata)
            )
        }
    }
}
