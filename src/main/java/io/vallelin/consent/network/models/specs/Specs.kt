package io.vallelin.consent.network.models.specs

import io.vallelin.consent.network.models.api.ConsentStatusApi
import io.vallelin.consent.network.models.api.PublisherUiMetadataApi
import io.vallelin.consent.network.models.api.RecommendedUiMetadataApi
import io.vallelin.consent.network.models.api.request.ConsentUpdateApi
import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.UiElementType
import io.vallelin.utils.core.geocoding.GeocoderAddress

/* The consent models' shared shapes: the api side holds wire ids, the data side enums. */

interface UiMetadataUserFieldsContract {
    val displayText: String?
    val url: String?
}

interface UiEnumFieldsContract {
    val uiElement: UiElement?
    val uiElementType: UiElementType?
}

interface UiMetadataContract : UiMetadataUserFieldsContract, UiEnumFieldsContract {
    val placeholder: String?
    val uiMetadataId: Int?
    fun urlOrDefault(defaultUrl: String): String = url ?: defaultUrl
    /** The text as shown: [placeholder], where the text holds it, stands for the app's name. */
    fun viewText(appName: String): String = (displayText ?: "").let { text -> placeholder?.let { text.replace(it, appName) } ?: text }
}

interface PublisherUiMetadataContract : UiMetadataContract

interface RecommendedUiMetadataContract : UiMetadataContract

/**
 * Api-side form of UiMetadataContract: ids instead of UiElement and UiElementType.
 */
interface UiMetadataApiContract : UiMetadataUserFieldsContract {
    val uiElementId: Int?
    val uiElementTypeId: Int?
    val placeholder: String?
    val uiMetadataId: Int?
}

interface PublisherUiMetadataApiContract : UiMetadataApiContract

interface RecommendedUiMetadataApiContract : UiMetadataApiContract

/**
 * consentTypeId and uiElementIds hold ConsentType and UiElement ordinals.
 */
interface ConsentStatusApiContract {
    val jurisdiction: String?
    val reconsentRequired: Boolean?
    val respondedAt: Long?
    val uiElementIds: List<Int>?
    val consentTypeId: Int?
}

/**
 * Data form of a status, with enums decoded, plus the gaid it was fetched for (see
 * toConsentStatus).
 */
interface ConsentStatusContract {
    val jurisdiction: String?
    val reconsentRequired: Boolean?
    val respondedAt: Long?
    val consentType: ConsentType?
    val uiElements: List<UiElement>?
    val gaid: String?
}

interface ConsentStatusesResponseApiContract {
    val statuses: List<ConsentStatusApi>?
}

interface ConsentStatusesResultContract : io.vallelin.consent.network.contracts.ConsentResultContract {
    val statuses: List<ConsentStatus>?
    val gaid: String?
}

/**
 * jurisdiction and epochDate are non-null on the wire but nullable in the result form.
 */
interface RecommendedUiElementsResponseApiContract {
    val jurisdiction: String
    val epochDate: Long
    val recommendedUiElementIds: List<Int>?
    val recommendedUiMetadataApiList: List<RecommendedUiMetadataApi>?
}

interface RecommendedUiElementsResultContract : io.vallelin.consent.network.contracts.ConsentResultContract {
    val jurisdiction: String?
    val epochDate: Long?
    val uiElementList: List<UiElement>?
    val recommendedUiMetadataList: List<RecommendedUiMetadata>?
    var geoAddress: GeocoderAddress?
}

/**
 * Fields shared by the data and wire forms of one consent submission.
 */
interface ConsentUpdateBaseContract {
    val gaid: String
    val uiElementMetadataIds: List<Int>?
    val respondedAt: Long
    val locale: String
    val reconsent: Boolean
    val sdkVersion: String
    val geoData: GeocoderAddress?
}

/**
 * Data form, with enums and the app's own elements; toConsentUpdateApi builds the wire form.
 */
interface ConsentUpdateContract : ConsentUpdateBaseContract {
    val uiElements: List<UiElement>
    val consentType: ConsentType
    val publisherElements: List<PublisherUiMetadata>?
}

/**
 * Wire form: uiElementIds and consentType are ordinals.
 */
interface ConsentUpdateApiContract : ConsentUpdateBaseContract {
    val uiElementIds: List<Int>
    val consentType: Int
    val publisherElementsApi: List<PublisherUiMetadataApi>?
}

/**
 * Entries with a null uiElement are dropped.
 */
fun <T : UiEnumFieldsContract> Iterable<T>.toUiElementList(): List<UiElement> = mapNotNull { it.uiElement }

/**
 * Entries with a null uiMetadataId are dropped.
 */
fun Iterable<UiMetadataContract>.toUiMetadataIds(): List<Int> = mapNotNull { it.uiMetadataId }

/**
 * Keeps only PublisherUiMetadata instances; recommended entries and any other implementations are
 * dropped.
 */
fun Iterable<UiMetadataContract>.toPublisherUiMetadataList(): List<PublisherUiMetadata> =
        filterIsInstance<PublisherUiMetadata>()

fun Iterable<UiMetadataContract>.toRecommendedUiMetadataList(): List<RecommendedUiMetadata> =
        filterIsInstance<RecommendedUiMetadata>()

fun ConsentStatusApi.toConsentStatus(gaid: String?): ConsentStatus = ConsentStatus(this, gaid)

internal fun ConsentUpdate.toConsentUpdateApi(): ConsentUpdateApi = ConsentUpdateApi(this)
