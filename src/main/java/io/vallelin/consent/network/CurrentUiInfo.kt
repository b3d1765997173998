package io.vallelin.consent.network

import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.consent.network.models.specs.toUiElementList

/**
 * Holds the current UI metadata and the [UiElement]s derived from it.
 **/
data class CurrentUiInfo(val uiMetadataContractList: List<UiMetadataContract>) {

    /**
     * Computed once at construction, so it stays in step with the list passed in here but not with
     * later changes to that list's contents.
     */
    val uiElementsList: List<UiElement> = uiMetadataContractList.toUiElementList()
}
