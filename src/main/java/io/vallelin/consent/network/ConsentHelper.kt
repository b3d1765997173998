/*
 * Decides whether the user must be asked for consent, and submits consent. It fetches jurisdiction
 * UI recommendations and per-gaid consent statuses from the repository. Each accepted submission
 * is recorded in shared preferences under its gaid. needsUserConsent checks the local records
 * first and asks the server for statuses only when a local record covers the current UI elements.
 * submitConsent checks the local records (only when preventSameSubmitConsent is set) and the
 * server statuses before sending, all while holding a coroutine mutex. Reads and writes of the
 * preference records go through two @Synchronized methods that share the instance monitor. Most
 * failures come back as result objects carrying a throwable and an infoMessage instead of being
 * thrown.
 */
package io.vallelin.consent.network

import io.vallelin.consent.network.contracts.ConsentContract
import io.vallelin.consent.network.contracts.GeocoderAddressContract
import io.vallelin.consent.network.contracts.ProvidersContract
import io.vallelin.consent.network.logging.getXLog
import io.vallelin.consent.network.models.api.request.RecommendedUiInfoRequest
import io.vallelin.consent.network.models.data.ConsentStatus
import io.vallelin.consent.network.models.data.GaidConsentSubmitted
import io.vallelin.consent.network.models.data.PublisherUiMetadata
import io.vallelin.consent.network.models.data.RecommendedUiMetadata
import io.vallelin.consent.network.models.data.request.ConsentUpdate
import io.vallelin.consent.network.models.data.result.ConsentStatusesResult
import io.vallelin.consent.network.models.data.result.CurrentJurisdictionInfoResult
import io.vallelin.consent.network.models.data.result.NeedsConsentResult
import io.vallelin.consent.network.models.data.result.RecommendedUiInfoResult
import io.vallelin.consent.network.models.data.result.SubmitConsentResult
import io.vallelin.consent.network.models.data.result.toCoordinates
import io.vallelin.consent.network.models.data.uiElementEnumList
import io.vallelin.consent.network.models.enums.ConsentType
import io.vallelin.consent.network.models.enums.UiElement
import io.vallelin.consent.network.models.enums.isExactlySame
import io.vallelin.consent.network.models.specs.UiMetadataContract
import io.vallelin.consent.network.models.specs.toPublisherUiMetadataList
import io.vallelin.consent.network.models.specs.toRecommendedUiMetadataList
import io.vallelin.consent.network.models.specs.toUiElementList
import io.vallelin.consent.network.models.specs.toUiMetadataIds
import io.vallelin.consent.network.repositories.ConsentRepositoryContract
import io.vallelin.consent.network.utils.NetworkErrorCode
import io.vallelin.consent.network.utils.NetworkException
import io.vallelin.utils.core.geocoding.GeocoderAddress
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.core.serialization.Serializer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale

/**
 * Implementation for [ConsentContract]
 */
data class ConsentHelper
/**
 * Because this is a data class, equals, hashCode and copy cover these constructor properties.
 * submitConsentMutex is a body property, so a copy gets a fresh mutex and does not lock together
 * with the instance it was copied from. fallbackGeocoderAddress is returned by
 * getGeocoderAddressOrNull whenever no address can be built; it defaults to a no-argument
 * GeocoderAddress and may be null.
 */
internal constructor(

    internal val consentRepository: ConsentRepositoryContract,
    internal val providersContract: ProvidersContract,
    val serializer: Serializer,
    val consentSharedPreferences: SharedPreferences,
    val preventSameSubmitConsent: Boolean,

    val installationTime: Long,
    val useGeocoder: Boolean,

    private var fallbackGeocoderAddress: GeocoderAddress? = GeocoderAddress()

) : ConsentContract, GeocoderAddressContract {


    // Used as the infoMessage when submitConsent decides not to send a request because a matching
    // local record exists and the server does not require reconsent.
    companion object {
        const val ALREADY_SUBMITTED_CONSENT_MESSAGE =
                "You've already submitted this consent to the API and reconsent is not required, " +
                "so no need to submit again."
    }

    // Held for the whole body of the internal submitConsent, including the network call. The
    // read-local, check-statuses, send and save steps therefore run one submission at a time per
    // instance. A kotlinx Mutex is not reentrant, so code inside that block must not call
    // submitConsent again.
    private val submitConsentMutex = Mutex()


    // Compares the UI elements of a stored submission with those of a server status using
    // isExactlySame. A status whose uiElements is null is compared as an empty list rather than
    // failing.
    internal fun areSameUiElements(
        gaidConsentSubmitted: GaidConsentSubmitted,
        consentStatus: ConsentStatus
    ): Boolean {
        return gaidConsentSubmitted.uiElementEnumList().isExactlySame(
            consentStatus.uiElements ?: emptyList()
        )
    }

    /**
     * Returns the [ConsentStatus] for the [gaid] whose uiElements contain all the passed in uiElements
     * (and possibly more).
     *
     * When the uiElements match exactly, this returns the same as
     * [getConsentStatusExactlyMatchingUiElementsAndGaidOrNull].
     */
    fun getConsentStatusContainingUiElementsAndGaidOrNull(
        gaid: String,
        uiElements: List<UiElement>?,
        consentStatuses: List<ConsentStatus>?
    ): ConsentStatus? {
        // A null list on either side means no match, so callers get null rather than an exception.
        if (uiElements == null || consentStatuses == null) return null

        // Takes the first match in list order. containsAll lets the status hold extra elements: a
        // status with [A, B, C] matches a request for [A, B] but not one for [A, D]. An empty
        // request list is contained in anything, so the first status with non-null elements and
        // the same gaid matches.
        return consentStatuses.firstOrNull {

            it.uiElements != null && it.uiElements.containsAll(uiElements) && it.gaid == gaid
        }
    }

    /**
     * Returns the [ConsentStatus] for the [gaid] that exactly matches the list of UiElements
     */
    fun getConsentStatusExactlyMatchingUiElementsAndGaidOrNull(gaid: String,
                                                               uiElements: List<UiElement>?,
                                                               consentStatuses: List<ConsentStatus>?

    ): ConsentStatus? {

        // As in the containing variant, null inputs give null rather than throwing.
        if (uiElements == null || consentStatuses == null) return null

        // The first status in list order wins. Unlike the containing variant, a status with extra
        // elements does not match; submitConsent uses this stricter check.
        return consentStatuses.firstOrNull {

            it.uiElements != null && it.uiElements.isExactlySame(uiElements) && it.gaid == gaid
        }
    }

    // Only recommendedUiInfoResult is filled. getRecommendedUiInfo turns its own failures into an
    // error result, so those failures reach the caller inside the returned value.
    override suspend fun getCurrentJurisdictionInfo(): CurrentJurisdictionInfoResult {
        return CurrentJurisdictionInfoResult(recommendedUiInfoResult = getRecommendedUiInfo())
    }


    /**
     * Returns a [GaidConsentSubmitted] if the local [consentSharedPreferences] contains an entry
     * for the [gaid] that fully contains the list of passed in [UiElement],
     * regardless of the [GaidConsentSubmitted] [ConsentType].
     * Otherwise, null is returned.
     *
     * This is used when determining if consent is needed.
     */
    internal fun getGaidSubmittedMatchingContainsAllInLocalStorage(
        gaid: String,
        uiElements: List<UiElement>
    ): GaidConsentSubmitted? {
        // Every stored record for this gaid is deserialized; unreadable entries have already been
        // dropped. The log line then prints the whole set.
        val gaidConsentFromPrefs = getSubmittedConsentFromPrefsSortedByDescending(gaid)
        getXLog().d("Gaid to match is $gaid, gaid from prefs is $gaidConsentFromPrefs")

        // Returns the first record the set yields whose elements cover the requested ones. The
        // match ignores consent type, so a record of any ConsentType satisfies needsUserConsent.
        return gaidConsentFromPrefs.firstOrNull {
            it.containsAllUiElementsWithAnyConsentType(uiElements, gaidToCompare = gaid) // the consent type is ignored
        }
    }

    // Three cases follow. With no known lat/lng the address is null. With useGeocoder set, the
    // provider's fromLocation builds the address and may itself return null. Otherwise an address
    // holding only the raw coordinates is built. For example, the pair (52.1, 4.3) with
    // useGeocoder false gives GeocoderAddress(lat = 52.1, lng = 4.3).
    override fun getGeocoderAddressOrNull(): GeocoderAddress? {
        val latLngPair = providersContract.provideMostRecentLatLngPair()
        val address: GeocoderAddress? =
            if (latLngPair == null) null
            else if (useGeocoder) providersContract.fromLocation(latLngPair.first, latLngPair.second)
            else GeocoderAddress(
                lat = latLngPair.first,
                lng = latLngPair.second
            )

        // Any null from the cases above is replaced by the fallback address, which may itself be
        // null.
        return address ?: fallbackGeocoderAddress
    }

    /**
     * Returns the matching [GaidConsentSubmitted] in Shared Preferences
     */
    internal fun getMatchingGaidSubmittedWithSameConsentTypeOrNull(
        preventSameSubmitConsent: Boolean,
        uiMetadataList: List<UiMetadataContract>,
        consentType: ConsentType,
        gaid: String

    ): GaidConsentSubmitted? {
        // With the flag off, no local record is ever reported. submitConsent then treats the
        // consent as never submitted and always sends it.
        if (preventSameSubmitConsent.not()) return null
        // Searches the same gaid-keyed preference records that needsUserConsent uses. Here the
        // match also requires the consent type, which is passed to isSameWithConsentType as the
        // enum ordinal.
        return getSubmittedConsentFromPrefsSortedByDescending(gaid).firstOrNull {
            it.isSameWithConsentType(
                uiMetadataList,
                consentType.ordinal,
                gaid
            )
        }
    }

    override suspend fun getRecommendedUiInfo(): RecommendedUiInfoResult {
        // A template used only by the catch branch. Its five leading nulls stay null in the
        // returned error result; only throwable and infoMessage are replaced.
        val errorRecommendedUiInfoResult = RecommendedUiInfoResult(
            null, null, null, null, null,
            throwable = Throwable(message = "Failed to retrieve recommendedUiElements"),
            infoMessage = "There was an unknown error, report this to the team."
        )

        return try {
            // Resolving the address inside the try means a provider or geocoder exception becomes
            // an error result instead of escaping.
            val geocoderAddress: GeocoderAddress? = getGeocoderAddressOrNull()

            // The request carries the device default locale and the address, which may be null
            // when no location or fallback exists.
            val channel = consentRepository.getRecommendedUiInfo(
                RecommendedUiInfoRequest(
                    locale = Locale.getDefault(),
                    deviceAddress = geocoderAddress
                )
            )

            // The whole flow is collected and its last emission kept. An empty flow makes last()
            // throw NoSuchElementException, which the catch turns into the error result.
            // geoAddress is overwritten with the address sent in the request, and throwable is
            // cleared.
            channel.toList().last().copy(
                geoAddress = geocoderAddress,
                throwable = null
            )

        } catch (error: Throwable) {
            // The real exception replaces the template's generic throwable, so callers can inspect
            // the actual cause.
            errorRecommendedUiInfoResult.copy(
                throwable = error,
                infoMessage = "There was an error calling the API. Try again later."
            )
        }
    }

    // Shares the instance monitor with saveSubmittedConsentToPrefs, so a read cannot interleave
    // with that method's read-modify-write. JVM monitors are reentrant, which lets the save method
    // call this one while holding the lock.
    @Synchronized
    internal fun getSubmittedConsentFromPrefsSortedByDescending(gaid: String): HashSet<GaidConsentSubmitted> {
        // Stored strings that deserialize to null are skipped. The result is a new mutable
        // HashSet, which saveSubmittedConsentToPrefs adds to before writing it back.
        return consentSharedPreferences.getStringSet(gaid, emptySet()).mapNotNull {
            GaidConsentSubmitted.deserialize(serializer, it)
        }.sortedByDescending { it.respondedAt }.toHashSet()
    }

    override suspend fun getUserConsentStatuses(): ConsentStatusesResult {
        // Without a gaid the repository is not called; an error result with null statuses and null
        // gaid is returned.
        val currentGaid = providersContract.currentGaidOrNull() ?: return ConsentStatusesResult(
            statuses = null,
            gaid = null,
            throwable = Throwable(
                "The current GAID was null, even though we fallback to the most recent non-null GAID. " +
                        "Try again later."
            ),
            infoMessage = "The current GAID was null, even though we fallback to the most recent non-null GAID. " +
                    "Try again later."
        )

        return try {
            // The repository is queried for this gaid only. Only the first emission is used, and
            // an empty flow produces the unknown-error result that still carries the gaid.
            val channel = consentRepository.getUserConsentStatuses(currentGaid)
            channel.toList().firstOrNull() ?: ConsentStatusesResult(
                statuses = null,
                throwable = Throwable(
                    "There was an unknown error getting user consent statuses, " +
                            "this should not happen. Report this to the team."
                ),
                infoMessage = "There was an unknown error getting user consent statuses, " +
                        "this should not happen. Report this to the team.",
                gaid = currentGaid
            )
        } catch (error: Throwable) {

            // Reached for exceptions thrown while calling the repository or collecting its flow.
            // The error is logged twice: once as text and once as the throwable.
            getXLog().e("There was an error getting user consent statuses $error")
            getXLog().e(error)

            ConsentStatusesResult(
                statuses = null,
                gaid = currentGaid,
                throwable = error,
                infoMessage = "There was an error calling the api."
            )
        }
    }

    // An empty list is answered as "consent needed" with an error attached, without checking
    // storage or the server. The gaid is read only for reporting.
    override suspend fun needsUserConsent(uiMetadataList: List<UiMetadataContract>): NeedsConsentResult {

        if (uiMetadataList.isEmpty()) return NeedsConsentResult(
            needsConsent = true,
            gaid = providersContract.currentGaidOrNull(),
            uiElements = null,
            consentStatus = null,
            infoMessage = "uiMetadata list was empty",
            throwable = Throwable("uiMetadata list was empty")
        )

        // Delegates with no prefetched statuses, so the overload fetches statuses itself if it
        // gets that far.
        return needsUserConsent(CurrentUiInfo(uiMetadataList))

    }


    /**
     * 1.) If there are no locally submitted records for the gaid whose uiElements contain
     * all the current uiElements, then consent is needed.
     * 2.) If there exists a record of (1), and the matching consent status has reconsentRequired,
     * then consent is also needed.
     */
    suspend fun needsUserConsent(
        currentUiInfo: CurrentUiInfo,
        consentStatusesResult: ConsentStatusesResult? = null
    ): NeedsConsentResult {
        // Read before the try below, so an exception from the provider here is not converted by
        // that catch.
        val gaid: String? = providersContract.currentGaidOrNull()

        val uiElements = currentUiInfo.uiElementsList

        if (gaid == null) return NeedsConsentResult(
            needsConsent = true,
            gaid = null,
            uiElements = uiElements,
            consentStatus = null,
            infoMessage = "Gaid was null, even though the most recent non-null GAID is used as a fallback, so try again later.",
            throwable = Throwable("Gaid was null, even though the most recent non-null GAID is used as a fallback, so try again later."))

        return try {

            // This return exits the whole function from inside the try. Null or empty elements are
            // reported as "consent needed".
            if (uiElements.isNullOrEmpty()) return NeedsConsentResult(
                needsConsent = true,
                gaid = gaid,
                uiElements = uiElements,
                consentStatus = null,
                infoMessage = "UiElementsList is null or empty. $currentUiInfo",
                throwable = Throwable("UiElementsList is null or empty. $currentUiInfo")
            )

            // The local check comes first. If nothing stored covers the current elements, consent
            // is needed and the server is not queried at all.
            val submittedConsentMatchingGaid: GaidConsentSubmitted? =
                    getGaidSubmittedMatchingContainsAllInLocalStorage(gaid, uiElements)

            if (submittedConsentMatchingGaid == null) return NeedsConsentResult(
                needsConsent = true,
                gaid = gaid,
                uiElements = uiElements,
                consentStatus = null,
                infoMessage = "There is no record of consent in local storage for ${currentUiInfo.uiMetadataContractList}, so consent is needed.",
                throwable = null
            )

            // Determine whether reconsent is required
            val statusesResult = consentStatusesResult ?: getUserConsentStatuses()

            // Reuses caller-supplied statuses when given, otherwise fetches them. The match uses
            // containment, so a server status covering more elements than currently shown still
            // counts.
            val matchingConsentStatus = getConsentStatusContainingUiElementsAndGaidOrNull(
                    gaid = gaid, uiElements = uiElements, consentStatuses = statusesResult.statuses)

            // With no matching status, needsConsent mirrors statusesResult.isSuccessful(). A fetch
            // that did not count as successful therefore reports no consent needed but passes its
            // throwable along.
            if (matchingConsentStatus == null) return NeedsConsentResult(
                needsConsent = statusesResult.isSuccessful(),
                gaid = gaid,
                uiElements = uiElements,
                consentStatus = null,
                infoMessage = "There were no ConsentStatuses that matched the ${currentUiInfo.uiMetadataContractList}, so we need consent.",
                throwable = statusesResult.throwable
            )

            // A null reconsentRequired on the status counts as false, so consent is not needed.
            val reconsentRequired = matchingConsentStatus.reconsentRequired == true

            NeedsConsentResult(
                needsConsent = reconsentRequired,
                gaid = gaid,
                uiElements = uiElements,
                throwable = null,
                consentStatus = matchingConsentStatus,
                infoMessage =
                when (reconsentRequired) {
                    true -> "The matching consent status either required reconsent by jurisdictional law " +
                            "or it was made before the installation of the app."
                    false -> "Reconsent is not required."
                }
            )

        } catch (error: Throwable) {
            // Any exception inside the try yields "consent needed", keeping the gaid and elements
            // for the caller.
            NeedsConsentResult(needsConsent = true,
                                           gaid = gaid,
                                           uiElements = uiElements,
                                           consentStatus = null,
                                           throwable = error,
                                           infoMessage = "There was an error: $error"
            )
        }

    }




    // Holds the monitor across the read, the add and the write, so two saves for the same gaid
    // cannot lose each other's records.
    @Synchronized
    internal fun saveSubmittedConsentToPrefs(consent: GaidConsentSubmitted) {
        // Loads the current records for this gaid as a mutable set.
        val currentSet = getSubmittedConsentFromPrefsSortedByDescending(consent.gaid)
        // HashSet semantics drop a record equal to one already stored. Otherwise, with two records
        // stored, three are written back.
        currentSet.add(consent)
        // The whole set for the gaid is serialized and replaces the previous value. commit writes
        // synchronously before the method returns.
        consentSharedPreferences.edit()
                .putStringSet(
                        consent.gaid,
                        currentSet.mapTo(hashSetOf(), { it.serialize(serializer) })
                )
                .commit()
    }

    override suspend fun submitConsent(
            shownUiMetadataList: List<UiMetadataContract>,
            consentType: ConsentType
    ): SubmitConsentResult {
        // Only the first element decides which path is taken, so the list is converted as a whole
        // according to that element's type.
        val shownUiMetadata: UiMetadataContract? = shownUiMetadataList.firstOrNull()
        if (shownUiMetadata == null) {
            val message = "Empty lists are not allowed. shownUiMetadataList = $shownUiMetadataList"
            // An empty list returns an error without touching the repository, but still reports
            // the current gaid and coordinates.
            return SubmitConsentResult(
                    gaid = providersContract.currentGaidOrNull(),
                    coordinates = getGeocoderAddressOrNull()?.toCoordinates(),
                    uiMetadataList = shownUiMetadataList,
                    uiElements = shownUiMetadataList.toUiElementList(),
                    infoMessage = message,
                    throwable = Throwable(message)
            )
        }
        // A PublisherUiMetadata first element sends the list as publisher-identified. Any other
        // type sends it as recommended (preidentified) metadata.
        return when (shownUiMetadata) {
            is PublisherUiMetadata -> {
                submitConsent(
                        publisherIdentifiedList = shownUiMetadataList.toPublisherUiMetadataList(),
                        preidentifiedList = null,
                        consentType = consentType
                )
            }
            else -> {
                submitConsent(
                        preidentifiedList = shownUiMetadataList.toRecommendedUiMetadataList(),
                        publisherIdentifiedList = null,
                        consentType = consentType
                )
            }
        }
    }

    // The mutex wraps everything from the local lookup to the preference write, including the
    // network request.
    internal suspend fun submitConsent(
            preidentifiedList: List<RecommendedUiMetadata>?,
            publisherIdentifiedList: List<PublisherUiMetadata>?,
            consentType: ConsentType
    ): SubmitConsentResult = submitConsentMutex.withLock {
        // The public entry point sets exactly one list. If both are null, the code goes on with an
        // empty list.
        val shownUiMetadataList = preidentifiedList ?: publisherIdentifiedList ?: emptyList()
        val shownUiElements = shownUiMetadataList.toUiElementList()
        // Location failures are swallowed here so a missing address never blocks submission.
        val geocoderAddress: GeocoderAddress? = try {
            getGeocoderAddressOrNull()
        } catch (error: Throwable) {
            null
        }
        val coordinates = geocoderAddress?.toCoordinates()
        // A throwing provider is treated the same as a null gaid.
        val gaid = try {
            providersContract.currentGaidOrNull()
        } catch (error: Throwable) {
            null
        }

        // return@withLock leaves the locked block with this result; the mutex is released as the
        // block exits.
        if (gaid == null) return@withLock SubmitConsentResult(
                gaid = null,
                coordinates = coordinates,
                uiMetadataList = shownUiMetadataList,
                uiElements = shownUiElements,
                infoMessage = "The current GAID was null, even though we fallback to the most recent non-null GAID. Try again later.",
                throwable = Throwable("The current GAID was null, even though we fallback to the most recent non-null GAID. Try again later.")
        )


        // Null when preventSameSubmitConsent is off or when no stored record matches the elements,
        // gaid and consent type.
        val gaidConsentSubmitted: GaidConsentSubmitted? =
            getMatchingGaidSubmittedWithSameConsentTypeOrNull(
                    preventSameSubmitConsent = preventSameSubmitConsent,
                    uiMetadataList = shownUiMetadataList,
                    consentType = consentType,
                    gaid = gaid
            )

        // getUserConsentStatuses already converts most errors into a result; this try covers
        // anything else. Failure leaves consentStatuses null, which means no exact match below.
        val consentStatuses: List<ConsentStatus>? = try {
            getUserConsentStatuses().statuses
        } catch (error: Throwable) {
            null
        }

        // Exact matching here, unlike the containing match in needsUserConsent. A server status
        // with extra elements does not count as the same consent.
        val containingConsentStatusSameUiElements = getConsentStatusExactlyMatchingUiElementsAndGaidOrNull(gaid,
                shownUiMetadataList.toUiElementList(),
                consentStatuses
        )

        // Worked cases: with no local record the value is true. With a local record and an exact
        // status whose reconsentRequired is true, it is true. With a local record and no exact
        // status, or one with false or null, it is false and the send is skipped.
        val reconsentRequired =
                if (gaidConsentSubmitted != null) containingConsentStatusSameUiElements?.reconsentRequired == true
                else true

        // Skipping is reported as success, with no throwable and the already-submitted message.
        if (reconsentRequired.not()) return@withLock SubmitConsentResult(
                gaid = gaid,
                coordinates = coordinates,
                uiMetadataList = shownUiMetadataList,
                uiElements = shownUiElements,
                infoMessage = ALREADY_SUBMITTED_CONSENT_MESSAGE,
                throwable = null
        )


        // One timestamp is used for both the request's respondedAt and the stored record, so the
        // two agree.
        val currentTimeMillis = System.currentTimeMillis()

        try {
            // reconsentRequired can only be true when execution reaches this call, so the request
            // always sends reconsent = true.
            val channel = consentRepository.sendUserConsent(
                    update = ConsentUpdate(
                            locale = Locale.getDefault().toString(),
                            publisherElements = publisherIdentifiedList,
                            gaid = gaid,
                            consentType = consentType,
                            respondedAt = currentTimeMillis,
                            reconsent = reconsentRequired,
                            geoData = geocoderAddress,
                            sdkVersion = providersContract.provideSdkVersion(),
                            uiElements = shownUiElements,
                            uiElementMetadataIds = shownUiMetadataList.toUiMetadataIds()
                    )
            )

            // Success only requires at least one emission; the emitted value is not inspected.
            val success = channel.toList().firstOrNull() != null

            if (success) {
                // Recording the submission locally lets later needsUserConsent and submitConsent
                // calls find it.
                GaidConsentSubmitted.from(
                        uiMetadataContractList = shownUiMetadataList,
                        consentType = consentType,
                        gaid = gaid,
                        respondedAt = currentTimeMillis
                ).also {
                    // Runs while the mutex is still held, so a concurrent submission sees this
                    // record once it gets the lock.
                    saveSubmittedConsentToPrefs(
                            consent = it
                    )
                }
                SubmitConsentResult(
                        gaid = gaid,
                        coordinates = coordinates,
                        uiMetadataList = shownUiMetadataList,
                        uiElements = shownUiElements,
                        infoMessage = "Successfully submitted consent",
                        throwable = null
                )
            } else SubmitConsentResult(
                    gaid = gaid,
                    coordinates = coordinates,
                    uiMetadataList = shownUiMetadataList,
                    uiElements = shownUiElements,
                    infoMessage = "Failed to submit consent for unknown reasons, report this to the team if you see it.",
                    throwable = Throwable("Failed to submit consent for unknown reasons, report this to the team if you see it.")
            )

        } catch (error: Throwable) {
            // The default when the error is not one of the handled network codes; it is returned
            // as is in that case.
            var result =
                    SubmitConsentResult(throwable = error,
                                                infoMessage = "There was an error when making the API call.",
                                                gaid = gaid,
                                                coordinates = coordinates,
                                                uiMetadataList = shownUiMetadataList,
                                                uiElements = shownUiElements
                    )


            // Only NetworkException carries a code that can turn the failure into success.
            if (error is NetworkException) {
                // Maps the exception to a known NetworkErrorCode, or null; a null code falls into
                // the empty else branch.
                when (error.asNetworkErrorCodeOrNull()) {
                    // The server reports the record as unchanged. The consent is stored locally as
                    // if it had been sent, and the result has no throwable.
                    NetworkErrorCode.CONSENT_RECORD_UNCHANGED -> {
                        GaidConsentSubmitted.from(
                                uiMetadataContractList = shownUiMetadataList,
                                consentType = consentType,
                                gaid = gaid,
                                respondedAt = currentTimeMillis
                        ).also {
                            saveSubmittedConsentToPrefs(
                                    consent = it
                            )
                        }
                        result = SubmitConsentResult(
                                gaid = gaid,
                                coordinates = coordinates,
                                uiMetadataList = shownUiMetadataList,
                                uiElements = shownUiElements,
                                infoMessage = error.errorMessage
                                        ?: "We're trying to submit the same consent for the same " +
                                        "uiElements/jurisdiction, which is not necessary.",
                                throwable = null
                        )
                    }
                    // Handled the same way as CONSENT_RECORD_UNCHANGED: the consent is saved
                    // locally and the server's message, or a default, is returned without a
                    // throwable.
                    NetworkErrorCode.RECONSENT_NOT_REQUIRED -> {
                        GaidConsentSubmitted.from(
                                uiMetadataContractList = shownUiMetadataList,
                                consentType = consentType,
                                gaid = gaid,
                                respondedAt = currentTimeMillis
                        ).also {
                            saveSubmittedConsentToPrefs(
                                    consent = it
                            )
                        }
                        result = SubmitConsentResult(
                                gaid = gaid,
                                coordinates = coordinates,
                                uiMetadataList = shownUiMetadataList,
                                uiElements = shownUiElements,
                                infoMessage = error.errorMessage
                                        ?: "We're trying to submit the same consent for the same " +
                                        "uiElements/jurisdiction, which is not necessary.",
                                throwable = null
                        )
                    }
                    else -> {
                    }
                }
            }

            // The value of the try expression on the error path, and so the return value of the
            // locked block.
            result
        }
    }
}
