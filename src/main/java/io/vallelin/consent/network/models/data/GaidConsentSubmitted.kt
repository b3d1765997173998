/*
 * Records what a user was shown and chose when submitting consent for a gaid: the shown UI
 * metadata, the consent type as an ordinal, and the response time. A value is built with from,
 * turned to and from text through a supplied Serializer, and later compared with newly shown data
 * to tell whether an earlier submission already covers it. The checks go from loose to strict:
 * containment of UI elements, the same elements counted as a multiset, and finally gaid, consent
 * type and every metadata field together.
 */
package io.vallelin.consent.network.models.data

import com.google.gson.annotations.SerializedName
import io.vallelin.consent.network.logging.xLog
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.consent.network.models.specs.UiEnumFieldsContract
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.consent.network.models.specs.UiMetadataUserFieldsContract
import io.vallelin.utils.core.serialization.Serializer

/**
 * consentType holds a ConsentType ordinal, so reordering that enum changes the meaning of already
 * serialized values.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class GaidConsentSubmitted (
        @SerializedName("uiMetadataShown")
        val uiMetadataShown: List<UiMetadata>,
        @SerializedName("consentType")
        val consentType: Int,
        @SerializedName("gaid")
        val gaid: String,
        @SerializedName("respondedAt")
        val respondedAt: Long
) {

    data class UiMetadata(
        override val displayText: String?,
        override val url: String?,
        override val uiElement: UiElement?,
        override val uiElementType: UiElementType?

    ): UiMetadataUserFieldsContract, UiEnumFieldsContract {

        constructor(uiMetadataContract: UiMetadataContract): this(
                displayText = uiMetadataContract.displayText,
                url = uiMetadataContract.url,
                uiElement = uiMetadataContract.uiElement,
                uiElementType = uiMetadataContract.uiElementType
        )

        /**
         * Null equals null here, so two entries that both lack display text and url match.
         */
        fun hasSameDisplayTextAndUrl(uiMetadataContract: UiMetadata): Boolean {
            return this.displayText == uiMetadataContract.displayText
                    && this.url == uiMetadataContract.url
        }

        fun hasSameUiElementAndUiElementType(uiMetadataContract: UiMetadata): Boolean {
            return this.uiElement == uiMetadataContract.uiElement
                    && this.uiElementType == uiMetadataContract.uiElementType
        }

    }

    /**
     * An empty supplied list gives false. Duplicates need only one shown match, e.g. supplied [A,
     * A] against shown [A, B] is true.
     */
    fun containsAllUiElements(suppliedUiElements: List<UiElement>): Boolean =
        suppliedUiElements.isNotEmpty()
                && toUiElements(uiMetadataShown).containsAll(suppliedUiElements)


    /**
     * Consent type is not compared. Both checks are evaluated before all runs, because they are
     * built into a list first.
     */
    fun containsAllUiElementsWithAnyConsentType(suppliedUiElements: List<UiElement>, gaidToCompare: String): Boolean =
        listOf(
                this.gaid == gaidToCompare, // returns true || false
                containsAllUiElements(suppliedUiElements) // returns true || false
        ).all { it } // returns true if all expressions are true


    fun isExactlySameWithAnyConsentType(suppliedUiElements: List<UiElement>, gaidToCompare: String): Boolean =
        listOf(
                this.gaid == gaidToCompare, // returns true || false
                hasExactSameUiElements(suppliedUiElements) // returns true || false
        ).all { it } // returns true if all expressions are true


    /**
     * Order is ignored but counts matter, e.g. shown [B, A] matches supplied [A, B], while [A, A]
     * does not match [A, B]. Unlike containsAllUiElements, two empty lists give true.
     */
    fun hasExactSameUiElements(suppliedUiElements: List<UiElement>): Boolean {
        val uiElements = toUiElements(uiMetadataShown)

        // Required because zip stops at the shorter list and would otherwise hide extra elements.
        if (uiElements.size != suppliedUiElements.size)
            return false

        val same = uiElements.sortedBy { it.ordinal }
                .zip(
                        suppliedUiElements.sortedBy { it.ordinal }
                ).toList()
                .all { (a, b) -> a.ordinal == b.ordinal } // returns true if only all elements meet this
        return same
    }


    /**
     * Matches only when gaid, the consent type ordinal and all shown metadata agree.
     */
    fun isSameWithConsentType(uiMetadataShownToCompare: List<UiMetadataContract>, consentTypeToCompare: Int, gaidToCompare: String): Boolean =
        listOf(
                this.gaid == gaidToCompare, // returns true || false
                this.consentType == consentTypeToCompare, // returns true || false
                hasSameUiMetadata(toUiMetadata(uiMetadataShownToCompare)) // returns true || false
        ).all { it } // returns true if all expressions are true


    /**
     * Each newer entry needs some equal previous entry, but one previous entry can match several
     * newer ones. With equal sizes, newer [X, X] therefore matches previous [X, Y].
     */
    fun hasSameUiMetadata(newerUiMetadataShown: List<UiMetadata>): Boolean {

        if (newerUiMetadataShown.size != this.uiMetadataShown.size) // sizes do not match
            return false

        // Every newer entry must match some previous entry by element, element type, display text and url
        return newerUiMetadataShown.all { newerUiMetaDataSubmitted ->
            this.uiMetadataShown.any { prevUiMetaDataSubmitted -> // prev
                prevUiMetaDataSubmitted.hasSameUiElementAndUiElementType(newerUiMetaDataSubmitted) && // true || false
                        prevUiMetaDataSubmitted.hasSameDisplayTextAndUrl(newerUiMetaDataSubmitted) // true || false
            }
        }
    }


    fun serialize(serializer: Serializer): String =
            serializer.serialize(this, GaidConsentSubmitted::class.java)


    companion object {

        // Any exception from the serializer, such as malformed text, is logged as a warning and
        // returned as null, so unreadable stored data reads as no submission.
        fun deserialize(serializer: Serializer, string: String): GaidConsentSubmitted? {
            return try {
                serializer.deserialize(string, GaidConsentSubmitted::class.java)
            } catch (e: Exception) {
                xLog.w("deserialization error", e)
                null
            }
        }

        // Stores consentType by its ordinal, which must match the ordinal that callers pass to
        // isSameWithConsentType.
        fun from(uiMetadataContractList: List<UiMetadataContract>, consentType: ConsentType, gaid: String, respondedAt: Long): GaidConsentSubmitted {
            return GaidConsentSubmitted(
                    uiMetadataShown = toUiMetadata(uiMetadataContractList),
                    consentType = consentType.ordinal,
                    gaid = gaid,
                    respondedAt = respondedAt
            )
        }
    }

}
