package io.vallelin.consent.network.models.enums

/**
 * Kind of view a UiMetadataContract's uiElementType describes.
 */
enum class UiElementType { BUTTON, TEXT_VIEW }
