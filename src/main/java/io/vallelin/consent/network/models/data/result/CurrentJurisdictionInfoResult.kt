package io.vallelin.consent.network.models.data.result

import com.google.gson.annotations.SerializedName

import io.vallelin.consent.network.contracts.ConsentResultContract
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.isExactlySame
import io.vallelin.consent.network.models.specs.toUiElementList

data class CurrentJurisdictionInfoResult(
    @SerializedName("jurisdiction")
    val jurisdiction: String?,

    @SerializedName("epoch_date")
    val epochDate: Long?,

    @SerializedName("ui_elements")
    val uiElements: List<UiElement>?,

    override val infoMessage: String,
    override val throwable: Throwable? = null

) :  ConsentResultContract {

    /**
     * Copies the jurisdiction fields from a recommended-UI result, keeping its info message and
     * throwable so an error carries over unchanged.
     */
    constructor(recommendedUiInfoResult: RecommendedUiInfoResult) : this(
        recommendedUiInfoResult.jurisdiction,
        recommendedUiInfoResult.epochDate,
        recommendedUiInfoResult.uiElementList,
        recommendedUiInfoResult.infoMessage,
        recommendedUiInfoResult.throwable
    )

    /**
     * Given a list of lists of PublisherUiMetadata objects (i.e. a list of different
     * UI configurations), return the first list whose UI elements exactly match
     * [uiElements], or null if none does.
     */
    fun getMatchingPublisherUiMetadataListOrNull(listOfPublisherUiMetadataList: List<List<PublisherUiMetadata>>): List<PublisherUiMetadata>? {
        // Order matters: the first matching configuration wins and later matches are ignored; an
        // empty outer list yields null.
        return listOfPublisherUiMetadataList.firstOrNull{hasSameExactUiElements(it)}
    }

    /**
     * Whether [uiElements] and the UI elements of [publisherUiMetadataList]
     * are exactly the same.
     */
    fun hasSameExactUiElements(publisherUiMetadataList: List<PublisherUiMetadata>): Boolean {
        // Reduces the metadata to its UI elements so the comparison looks only at elements, not
        // other metadata fields.
        val uiElementListOfPublisherUiMetadata = publisherUiMetadataList.toUiElementList()

        return hasSameExactUiElements(uiElementListOfPublisherUiMetadata)
    }

    /**
     * Whether [uiElements] and [uiElementsForComparison] are exactly the same.
     * Returns false when [uiElements] is null.
     */
    fun hasSameExactUiElements(uiElementsForComparison: Iterable<UiElement>): Boolean {
        // A null element list never matches anything, not even an empty comparison list.
        return if (uiElements == null) {
            false
        }
        else {
            // Smart cast is valid because uiElements is a val checked just above.
            uiElements.isExactlySame(uiElementsForComparison)
        }
    }
}
