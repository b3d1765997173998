/*
 * Converts any raw category to the domain Category by dispatching on its subtype, calling toModel
 * on the smart-cast value.
 */
package com.elnezo.cuebiqsdk.models.rawmodels

import com.elnezo.cuebiqsdk.models.collection.Category

fun CategoryRawV2.toModel(): Category {

    return when (this) {

        is CategoryRawV2.Location -> toModel()
        is CategoryRawV2.Event -> toModel()
        is CategoryRawV2.Both -> toModel()
    }
}
