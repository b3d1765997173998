/*
 * Keeps one model value in memory and backs it with files. Construction reads the value through a
 * list of accessors, newest format first, and keeps the default if none succeeds. Writes go only
 * through the newest accessor, and the cache is updated only after that write succeeds. The
 * companion builds one storage per kind of persisted state. Each pairs a default with accessors
 * that read the same file name as older raw formats, so data saved in an older format still loads
 * and is rewritten in the newest format on its next changed write.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.current
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.models.CollectionReceiverStatus
import com.elnezo.cuebiqsdk.models.collection.InfoList
import com.elnezo.cuebiqsdk.models.consent.CollectionStatus
import com.elnezo.cuebiqsdk.models.consent.Coverage
import com.elnezo.cuebiqsdk.models.consent.GAID
import com.elnezo.cuebiqsdk.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.models.consent.RegulationStatus
import com.elnezo.cuebiqsdk.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.models.flush.FlushState
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionReceiverStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CollectionStatusRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.GAIDRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.RegulationConsentRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.ServerSynchronizationStatusRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV2
import com.elnezo.cuebiqsdk.models.rawmodels.SettingsRawV3
import com.elnezo.cuebiqsdk.models.settings.Settings
import com.elnezo.cuebiqsdk.parsing.ElnezoGsonParser
import com.elnezo.cuebiqsdk.models.rawmodels.CoverageRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.FlushStateRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.GAIDRawV1
import com.elnezo.cuebiqsdk.models.rawmodels.InfoListRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.RegulationConsentRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.ServerSynchronizationStatusRawV1
import com.elnezo.cuebiqsdk.usecase.init.migration.gson.SettingsRawV1
import com.elnezo.cuebiqsdk.utils.NonEmptyList
import java.io.File

/**
 * The accessor list always holds at least one element, and its head is the only one ever written,
 * so the head decides the format on disk.
 */
internal class CacheStorage<Model>(
    defaultValue: Model,
    private val resourceAccessorListNewestToOldest: NonEmptyList<ResourceAccessor<Model>>
) : Storage<Model> {

    /**
     * Starts as the default and is replaced only by a successful read at construction or a
     * successful write, so reading currentValue never touches the disk.
     */
    private var _currentValue: Model = defaultValue

    /**
     * Runs in the constructor, so building a storage performs file I/O on the calling thread. If
     * no accessor succeeds, as when no file exists yet, the failure message is logged at info
     * level and the default stays.
     */
    init {
        // tries the accessors from newest to oldest until one of them reads successfully
        resourceAccessorListNewestToOldest.tail.fold(resourceAccessorListNewestToOldest.head.read()) { acc, elem ->
            acc `or` elem.read
        }.onSuccess {
            _currentValue = it
        }.onFailure {
            current.internalLogger().info("read from accessor failed due to: ${it.message}")
        }
    }

    override val currentValue: Model get() = _currentValue

    /**
     * A value equal under == to the cached one returns success without writing, so writing the
     * same value twice performs one file write. Otherwise the head accessor writes. On failure the
     * cached value is left unchanged, and the error is logged and returned to the caller.
     */
    override fun write(
        data: Model
    ): QTry<Unit, ElnezoError> =
        if (_currentValue == data) QTry.success(Unit)
        else resourceAccessorListNewestToOldest.head.write(data).onSuccess {
            _currentValue = data
        }.let {
            it.onFailure { e -> current.internalLogger().error("unable to write data using accessor due to: ${e.message}", e) }
        }


    /**
     * Each factory call creates a new instance with its own cache, so two storages built for the
     * same directory do not see each other's writes.
     */
    companion object {
        /**
         * Reads info_list as InfoListRawV2 first. If that fails, the same file is parsed as
         * InfoListRawV1 with ElnezoGsonParser.forRaw, and the first later write of a different
         * value stores it in V2 form.
         */
        fun buffer(
            fileDir: File
        ) = CacheStorage(
            defaultValue = InfoList(),
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "info_list", InfoListRawV2.conversion,
                    InfoListRawV2::class.java
                ),
                listOf(
                    fileAccessor(
                        fileDir, "info_list", InfoListRawV1.conversion,
                        InfoListRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            )
        )

        /**
         * Uses the same two-format fallback for flush_state; when neither format reads, the state
         * starts as FlushState.ended().
         */
        fun flushState(
            fileDir: File
        ) = CacheStorage(
            defaultValue = FlushState.ended(),
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "flush_state", FlushStateRawV2.conversion,
                    FlushStateRawV2::class.java
                ),
                listOf(
                    fileAccessor(
                        fileDir, "flush_state", FlushStateRawV1.conversion,
                        FlushStateRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            ))

        /**
         * Without a readable gaid file in either format, the value is GAID.Unavailable.
         */
        fun gaid(
            fileDir: File
        ) = CacheStorage(
            defaultValue = GAID.Unavailable,
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "gaid", GAIDRawV2.conversion,
                    GAIDRawV2::class.java
                ),
                listOf(
                    fileAccessor(
                        fileDir, "gaid", GAIDRawV1.conversion,
                        GAIDRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            ))

        /**
         * Only one format exists here, so an unreadable should_attach_if_allowed file leaves
         * CollectionReceiverStatus.default with no fallback.
         */
        fun collectionReceiverStatus(
            fileDir: File
        ) = CacheStorage(
            defaultValue = CollectionReceiverStatus.default,
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "should_attach_if_allowed", CollectionReceiverStatusRawV1.conversion,
                    CollectionReceiverStatusRawV1::class.java
                )
            )
        )

        /**
         * Also has a single accessor, so a missing or unparsable collection_status file yields
         * CollectionStatus.default.
         */
        fun collectionStatus(
            fileDir: File
        ) = CacheStorage(
            defaultValue = CollectionStatus.default,
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "collection_status", CollectionStatusRawV1.conversion,
                    CollectionStatusRawV1::class.java
                )
            )
        )

        /**
         * Coverage falls back to Coverage.closedWithRequestNextAtInThePast() when neither coverage
         * format reads.
         */
        fun coverage(
            fileDir: File
        ) = CacheStorage(
            defaultValue = Coverage.closedWithRequestNextAtInThePast(),
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(fileDir, "coverage", CoverageRawV2.conversion, CoverageRawV2::class.java),
                listOf(
                    fileAccessor(
                        fileDir, "coverage", CoverageRawV1.conversion,
                        CoverageRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            )
        )

        /**
         * Starts from ServerSynchronizationStatus.starting() unless the V2 or V1 form of the file
         * reads.
         */
        fun serverSynchronization(
            fileDir: File
        ) = CacheStorage(
            defaultValue = ServerSynchronizationStatus.starting(),
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "server_synchronization_status",
                    ServerSynchronizationStatusRawV2.conversion, ServerSynchronizationStatusRawV2::class.java
                ),
                listOf(
                    fileAccessor(
                        fileDir, "server_synchronization_status",
                        ServerSynchronizationStatusRawV1.conversion, ServerSynchronizationStatusRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            )
        )

        /**
         * Consent stays NeverAnswered until a stored V2 or V1 answer is read.
         */
        fun regulationConsent(
            fileDir: File
        ) = CacheStorage(
            defaultValue = RegulationConsent(RegulationStatus.NeverAnswered),
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "regulation_consent",
                    RegulationConsentRawV2.conversion, RegulationConsentRawV2::class.java
                ),
                listOf(
                    fileAccessor(
                        fileDir, "regulation_consent",
                        RegulationConsentRawV1.conversion, RegulationConsentRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            )
        )

        /**
         * Three formats share the settings file. V3 is tried first, then V2 with the default JSON
         * parser, then V1 with ElnezoGsonParser.forRaw. For example, a file that does not read as
         * SettingsRawV3 but reads as SettingsRawV2 is loaded through SettingsRawV2.conversion, and
         * the next changed write replaces it with V3 JSON.
         */
        fun settings(
            fileDir: File
        ) = CacheStorage(
            defaultValue = Settings.default,
            resourceAccessorListNewestToOldest = NonEmptyList(
                fileAccessor(
                    fileDir, "settings", SettingsRawV3.conversion, SettingsRawV3::class.java
                ),
                listOf(
                    fileAccessor(
                        fileDir, "settings", SettingsRawV2.conversion, SettingsRawV2::class.java
                    ),
                    fileAccessor(
                        fileDir, "settings", SettingsRawV1.conversion,
                        SettingsRawV1::class.java, ElnezoGsonParser.forRaw
                    )
                )
            )
        )
    }
}
