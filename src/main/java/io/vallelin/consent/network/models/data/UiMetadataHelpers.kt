package io.vallelin.consent.network.models.data

import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.specs.UiMetadataContract

fun toUiMetadata(uiMetadataContractList: List<UiMetadataContract>): List<GaidConsentSubmitted.UiMetadata> =
        uiMetadataContractList.map { GaidConsentSubmitted.UiMetadata(it) }

/**
 * Entries without a uiElement are dropped, so the result can be shorter than the input.
 */
fun toUiElements(uiMetadataList: List<GaidConsentSubmitted.UiMetadata>): List<UiElement> =
        uiMetadataList.mapNotNull { it.uiElement }

fun GaidConsentSubmitted.uiElementEnumList(): List<UiElement> = toUiElements(uiMetadataShown)
