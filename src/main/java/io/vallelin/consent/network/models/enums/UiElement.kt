package io.vallelin.consent.network.models.enums

/** A part of the consent screen; its ordinal is the ui_element id on the wire. */
enum class UiElement {
    /**
     * The wire ids are the ordinals, so reordering or inserting entries changes them.
     */
    ACCEPT_BUTTON, DECLINE_BUTTON, SETTINGS_BUTTON, PRIVACY_BUTTON, DO_NOT_SELL_BUTTON, PUBLISHER_ELEMENT, CONSENT_TEXT_VIEW
}

/** Same elements in any order, duplicates counted. */
fun Iterable<UiElement>.isExactlySame(other: Iterable<UiElement>): Boolean =
        sortedBy { it.ordinal } == other.sortedBy { it.ordinal }
