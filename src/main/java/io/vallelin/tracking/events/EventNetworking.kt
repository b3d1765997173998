package io.vallelin.tracking.events

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.models.contracts.EventContract
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract
import io.vallelin.tracking.core.events.models.contracts.IdContract
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.contracts.EventApiContract
import io.vallelin.tracking.events.contracts.EventNetworkingContract
import io.vallelin.tracking.events.contracts.EventServiceSettingsContract
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.core.time.DateUtils

internal class EventNetworking(

    context: Context,
    private val appContext: Context = context.applicationContext,

    override val eventServiceSettings: EventServiceSettingsContract,
    override val eventApiContract: EventApiContract =
        eventServiceSettings.eventApiContract,
    override val trackingDatabase: TrackingDatabase
) : EventNetworkingContract {

    /**
     * Longs are serialized as strings, so every Long field in the payload reaches the server as a
     * JSON string rather than a number.
     */
    val gson: Gson = GsonBuilder()
        .setLongSerializationPolicy(LongSerializationPolicy.STRING)
        .create()
    /**
     * Read once at construction; a later change in what the provider returns is not seen by this
     * instance. May be null, and is passed through to the payload conversion unchanged.
     */
    val uniqueIdOrNull: String? = eventServiceSettings
        .uniqueIdProvider.provideUniqueId(appContext)

    override fun loadAggregations(
        aggregationName: AggregationName
    ): List<IdAggregationContract> {
        return aggregationName.provideAggregations(
            trackingDatabase,
            eventServiceSettings.aggregationLimit
        )
    }

    override fun loadAllTrackedAggregations(): List<IdAggregationContract> {
        val trackedAggregations = eventServiceSettings.trackedAggregations
        // Results are concatenated in the order of trackedAggregations, each capped separately by
        // aggregationLimit, so the total can reach limit × count.
        return mutableListOf<IdAggregationContract>().apply {
            for (aggregationName in trackedAggregations) {
                addAll(loadAggregations(aggregationName))
            }
        }
    }

    override fun loadAllTrackedEvents(): List<IdContract> {
        val trackedEvents = eventServiceSettings.trackedEvents
        // APP_INFO_ON_UPDATE and JOB_INFO_COLLECTED are excluded here because each has its own
        // send path (sendAppInfoEventEntityIfNeeded, sendJobInfoEntitiesIfNeeded) with its own
        // post-send handling.
        return trackedEvents
            .filterNot { eventName ->
                eventName in listOf(
                    EventName.APP_INFO_ON_UPDATE,
                    EventName.JOB_INFO_COLLECTED
                )
            }
            .flatMap(::loadEvents)
    }

    override fun loadEvents(eventName: EventName): List<IdContract> {
        return eventName.provideEvents(trackingDatabase, eventServiceSettings.eventLimit)
    }

    /**
     * Tries to sendEvents the aggregations using [eventApiContract].
     *
     * then calls onSuccess
     */
    override fun sendAggregationsOverNetwork(
        aggregationList: List<IdAggregationContract>,
        onSuccess: (List<Long>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val linkedTreeMapList = aggregationList
            .toLinkedTreeMapAggregations(uniqueIdOrNull, gson)

        // An empty serialized list counts as success with no ids, so no request is made and
        // nothing is marked as sent.
        if (linkedTreeMapList.isEmpty())
            onSuccess(listOf())
        else
            eventApiContract.sendEvents(
                linkedTreeMapList = linkedTreeMapList,
                onSuccess = {
                    onSuccess(aggregationList.mapNotNull { (it as? IdContract)?.id })
                },
                onError = onError
            )
    }

    /**
     * Sends all (enabled) [EventName] of type [EventEntity] saved in local db.
     *
     * @param onSuccess is called with the ids of the events that were sent.
     * @param onError is called with a throwable
     *
     */
    override fun sendAllTrackedEvents(
        onSuccess: (List<Long>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        sendEventsOverNetwork(loadAllTrackedEvents(), onSuccess, onError)
    }

    /**
     * Sends a single [AppInfoEventEntity] event saved in the db, if it should be sent.
     */
    override fun sendAppInfoEventEntityIfNeeded(
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // An untracked event is reported through onError rather than treated as an empty success.
        if (eventServiceSettings.isNotTracked(EventName.APP_INFO_ON_UPDATE)) {
            onError(Throwable(
                "APP_INFO_ON_UPDATE isn't a trackedEvent, so we won't send anything")
            )
        } else {
            trackingDatabase.appInfoEventDao().also { appInfoEventDao ->

                val appInfoEventEntity = appInfoEventDao.loadAppInfoEventEntity()

                when {
                    // When the entity exists but shouldSend() is false, nothing is sent and
                    // onSuccess is called, since there is nothing that needs sending.
                    appInfoEventEntity != null && appInfoEventEntity.shouldSend() ->
                        sendEventsOverNetwork(
                            entities = listOf(appInfoEventEntity),
                            onSuccess = {

                                appInfoEventDao.updateSent(appInfoEventEntity.id)
                                onSuccess()
                            },
                            onError = onError
                        )

                    appInfoEventEntity == null ->
                        onError(Throwable("There was nothing to send"))

                    else -> onSuccess()
                }
            }
        }
    }

    /**
     * Sends a batch of entities. Entities need to be of type
     * [EventContract] e.g. [EventEntity], [JobInfoEntity]
     *
     * @param entities a batch of entities to be sent.
     * @param onSuccess is called with the ids of the events that were sent.
     * @param onError is called with a throwable
     */
    override fun sendEventsOverNetwork(
        entities: List<IdContract>,
        onSuccess: (List<Long>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Reversing before filtering means events reach the API in the opposite order to how the
        // loader returned them; entities that are not EventContract are dropped silently, so their
        // ids never reach onSuccess.
        val eventEntityList = entities
            .reversed()
            .mapNotNull { it as? EventContract }

        if (eventEntityList.isEmpty()) {
            onSuccess(listOf())
        } else {

            val linkedTreeMapList = eventEntityList
                .toLinkedTreeMapList(uniqueIdOrNull, gson)

            eventApiContract.sendEvents(
                linkedTreeMapList = linkedTreeMapList,
                onSuccess = {
                    onSuccess(eventEntityList.map { event -> event.id })
                },
                onError = onError
            )
        }
    }

    /**
     * Sends [JobInfoEntity] entities, only those created before today,
     * and deletes them once sent
     */
    override fun sendJobInfoEntitiesIfNeeded(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        if (eventServiceSettings.isNotTracked(EventName.JOB_INFO_COLLECTED)) {
            onError(Throwable(
                "${EventName.JOB_INFO_COLLECTED} is not a tracked event, " +
                    "so we won't send anything")
            )

        } else {

            val jobInfoDao = trackingDatabase.jobInfoDao()

            // Only entities from days strictly before today are loaded, so today's job info, which
            // may still be growing, is never sent early. At most jobInfoSendLimit rows go per
            // call.
            DateUtils.formatYearMonthDay(System.currentTimeMillis())
                .also { currentYearMonthDay ->

                    val jobInfoEntities = jobInfoDao.loadOlderThanWithLimit(
                        currentYearMonthDay,
                        eventServiceSettings.jobInfoSendLimit
                    )

                    if (jobInfoEntities.isEmpty()) {
                        onSuccess()

                    } else {

                        // Rows are deleted only after the API reports success; on error they stay
                        // and are picked up again by the next call.
                        sendEventsOverNetwork(
                            entities = jobInfoEntities,
                            onSuccess = {

                                jobInfoDao.delete(jobInfoEntities)
                                onSuccess()
                            },
                            onError = { throwable ->
                                onError(throwable)
                            }
                        )
                    }
                }
        }
    }

    /**
     * Tries to sendEvents all registered [AggregationName]
     *
     * * then calls **onSuccess** (with sent ids that it was able to fetch and **onError** gives you
     * the [Throwable]
     */
    override fun sendTrackedAggregationsIfNeeded(
        onSuccess: (List<Long>) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The table is refreshed first so that aggregations for completed days are inserted before
        // the unsent rows are loaded; only the unsent rows found after this refresh go out in this
        // call.
        updateTrackedAggregationsInTable()

        trackingDatabase.aggregationDao()
            .loadUnsentEntities(eventServiceSettings.aggregationLimit)
            .also { aggregateEntities ->
                sendAggregationsOverNetwork(
                    aggregationList = aggregateEntities,
                    onSuccess = {

                        trackingDatabase.aggregationDao()
                            .updateAsSent(*it.toLongArray())

                        onSuccess(it)
                    },
                    onError = onError
                )
            }
    }

    /**
     * Loads the aggregations of type [AggregationName], converts them to aggregation
     * entities and stores them in the aggregation table.
     *
     * Rules:
     * 1) aggregations that can be converted and whose yearMonthDay != todaysYmd -> ADD to db
     *      (ignored if already present)
     *
     * 2) aggregations that can not be converted -> IGNORE
     *
     * 3) we do not populate the aggregation table for todaysYmd
     */
    override fun updateAggregationEventEntityTable(aggregationName: AggregationName) {

        // Today's date is taken once, so every aggregation in this pass is compared against the
        // same day even if the pass crosses midnight.
        DateUtils.formatYearMonthDay(System.currentTimeMillis())
            .also { todaysYearMonthDay ->

                loadAggregations(aggregationName)
                    .mapNotNull { idAggregationContract ->
                        idAggregationContract.toAggregationEntityOrNull()
                    }
                    .filter { aggregationEntity ->
                        aggregationEntity.yearMonthDay != todaysYearMonthDay
                    }
                    .also { aggregationEntityList ->

                        trackingDatabase
                            .aggregationDao()
                            .insertOrIgnore(aggregationEntityList)
                    }
            }
    }

    /**
     * Updates the aggregation table for every tracked [AggregationName].
     */
    override fun updateTrackedAggregationsInTable() {
        eventServiceSettings.trackedAggregations.forEach { aggregationName ->
            updateAggregationEventEntityTable(aggregationName)
        }
    }
}
