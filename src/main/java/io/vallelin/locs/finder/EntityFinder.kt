/*
 * Holds process-wide handles to the database, network, consent, event and movement services and
 * hands out the typed instances behind them. init stores the supplied entities, sets up the
 * XLogger, marks the object initialized, starts the event and movement services while
 * AndroidValleLinImpl.isEnabled is true, writes any pending exception log and then runs the
 * caller's callback. initIfNeeded and initSafely wrap init so that a failure is passed to xLog.e
 * and throwIfDebug instead of escaping directly. initServicesSafely and shutdownServices start and
 * stop the optional services.
 */
package io.vallelin.locs.finder

import android.content.Context
import io.vallelin.consent.network.ConsentNetworkService
import io.vallelin.locs.common.utils.XLoggerHelper
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.consent.ConsentNetworkEntity
import io.vallelin.locs.finder.db.DatabaseEntity
import io.vallelin.locs.finder.events.EventServiceEntity
import io.vallelin.locs.finder.movement.MovementServiceEntity
import io.vallelin.locs.finder.network.NetworkEntity
import io.vallelin.locs.initialize.AndroidValleLinImpl
import io.vallelin.locs.utils.JobSchedulerUtil
import io.vallelin.locs.utils.MainConfigUtil
import io.vallelin.locs.utils.throwIfDebug
import io.vallelin.networkmodule.network.NetworkService
import io.vallelin.persistence.AppDatabase
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.movement.lite.MovementService
import io.vallelin.utils.logging.xLog
import io.vallelin.xlog.XLogger

object EntityFinder {

    /**
     * Being lateinit, reading appDatabase before the first init assigns this throws
     * UninitializedPropertyAccessException.
     */
    @Volatile private lateinit var databaseEntity: IEntity
    @Volatile private var eventServiceEntity: IEntity? = null
    @Volatile private var movementServiceEntity: IEntity? = null
    @Volatile var consentNetworkEntity: IEntity? = null
    @Volatile private lateinit var networkEntity: IEntity
    /**
     * Set only after the entities are stored and the logger is ready; initIfNeeded uses it to
     * choose between a full init and starting only the services.
     */
    @Volatile var initialized = false


    val appDatabase: AppDatabase
        get() = databaseEntity.get() as AppDatabase

    /**
     * A safe call plus a safe cast gives null both while the service is unset and if the entity
     * returns another type.
     */
    val eventServiceOrNull: EventService?
        get() = eventServiceEntity?.get() as? EventService

    val movementServiceOrNull: MovementService?
        get() = movementServiceEntity?.get() as? MovementService

    val consentService: ConsentNetworkService?
        get() = consentNetworkEntity?.get() as? ConsentNetworkService

    val networkService: NetworkService
        get() = networkEntity.get() as NetworkService


    /**
     * Synchronized so concurrent callers cannot interleave field assignments. The event and
     * movement entities default to null unless AndroidValleLinImpl.isEnabled reports the SDK enabled.
     */
    @Synchronized fun init(context: Context,
                           dbEntity: DatabaseEntity = DatabaseEntity(context),
                           netEntity: NetworkEntity = NetworkEntity(context),
                           consentNetworkEntity: ConsentNetworkEntity? = ConsentNetworkEntity(
                                   context,
                                   MainConfigUtil.createConsentNetworkSettings(context)),
                           // Else EventServiceEntity and MovementServiceEntity, while enabled (see initServicesSafely).
                           eventServiceEntity: IEntity? = null,
                           movementServiceEntity: IEntity? = null,
                           actionAfterInit: () -> Unit = {}): EntityFinder {

        ContextProvider.initIfNeeded(context)

        this.databaseEntity = dbEntity
        this.networkEntity = netEntity
        this.consentNetworkEntity = consentNetworkEntity
        // A repeated init keeps the running services while enabled, so readers never see them missing in between.
        val keepServices = AndroidValleLinImpl.isEnabled(context)
        // Example: a repeated init with no service argument while enabled keeps the current
        // entity, but while disabled takeIf yields null and the field is cleared.
        this.eventServiceEntity = eventServiceEntity ?: this.eventServiceEntity.takeIf { keepServices }
        this.movementServiceEntity = movementServiceEntity ?: this.movementServiceEntity.takeIf { keepServices }

        val xLogger = XLoggerHelper.ensureInitialization(context, 
                                                         MainConfigUtil.provideXLoggerSettings(context))
        initialized = true
        // initServicesSafely returns at once if an event entity was kept or passed in, so running
        // services are not recreated.
        if (AndroidValleLinImpl.isEnabled(context)) initServicesSafely(context)
        // Runs after XLoggerHelper.ensureInitialization because the pending log is written through
        // that logger's repository.
        insertExceptionLog(xLogger)
        actionAfterInit.invoke()

        return EntityFinder
    }

    fun initIfNeeded(context: Context) {
        ContextProvider.initIfNeeded(context)

        if (!initialized) {
            initSafely(context)
        } else if (eventServiceEntity == null && AndroidValleLinImpl.isEnabled(context)) {
            initServicesSafely(context)
        }
    }

    /** Creates the event and movement services while the SDK is enabled; a failure is logged and leaves them unset. */
    @Synchronized private fun initServicesSafely(context: Context) {
        // eventServiceEntity acts as the started flag. Movement is created first, so if
        // EventServiceEntity fails, movement stays set, event stays null and a later call creates
        // both again.
        if (eventServiceEntity != null) return
        runCatching {
            movementServiceEntity = MovementServiceEntity(context)
            eventServiceEntity = EventServiceEntity(context)
        }.onFailure { xLog.e(it); it.throwIfDebug() }
    }

    /** Shuts the event and movement services down (the SDK is being disabled). */
    @Synchronized fun shutdownServices() {
        // Cleared first, so eventServiceOrNull and movementServiceOrNull already return null while
        // the services shut down.
        eventServiceEntity = null
        movementServiceEntity = null
        EventService.shutdown()
        MovementService.shutdown()
    }

    fun initSafely(context: Context,
                   databaseEntity: DatabaseEntity = DatabaseEntity(context),
                   actionAfterInit: () -> Unit = {}) {

        try {
            // Only the database entity and the callback are forwarded; the network and consent
            // entities take init's defaults, which build new instances from context.
            EntityFinder.init(context, databaseEntity, actionAfterInit = actionAfterInit)
        } catch (throwable: Throwable) {
            xLog.e(throwable)

            throwable.throwIfDebug()
        }
    }

    /**
     * Replaces the consent entity without taking the init lock; consentService reads it through
     * the volatile field.
     */
    fun initializeConsentNetworkEntity(consentNetworkEntity: ConsentNetworkEntity) {
        this.consentNetworkEntity = consentNetworkEntity
    }

    fun insertExceptionLog(xLogger: XLogger) {
        val exceptionLog = JobSchedulerUtil.exceptionLogToInsert
        
        if (exceptionLog != null) {
            xLogger.logRepository?.exceptionDao?.insert(exceptionLog)
        }
        
        // Cleared even when the logger has no repository or DAO, so a pending log is dropped
        // instead of kept for the next init.
        JobSchedulerUtil.exceptionLogToInsert = null
    }

}
