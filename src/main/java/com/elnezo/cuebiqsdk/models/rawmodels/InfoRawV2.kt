/*
 * Holds one raw category with its raw metadata, and converts the pair to and from the domain Info.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Info

data class InfoRawV2(

    val category: CategoryRawV2,
    val metadata: MetadataRawV1
) {

    fun toModel(): Info = Info(
        category = category.toModel(),
        metadata = metadata.toModel()
    )

    companion object {

        // Each field goes through its own raw type's fromModel.
        fun fromModel(info: Info): InfoRawV2 = InfoRawV2(
          category = CategoryRawV2.fromModel(info.category),
          metadata = MetadataRawV1.fromModel(info.metadata)
        )
    }
}
