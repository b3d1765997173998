/*
 * Lists every event type the module records and binds each one to a DbEntity tag singleton from
 * Event. provideDao reads the tag's category with an instanceof chain and returns that category's
 * DAO from the supplied container. provideEvents builds on provideDao to load stored rows up to a
 * limit, so the tag decides both where a name's events live and where they are read from.
 */
package io.vallelin.tracking.core.events.models.types;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.db.dao.BaseDao;
import io.vallelin.tracking.core.events.db.dao.EventDaosContract;
import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.List;

public enum EventName {

    MOVEMENT_IN_VEHICLE(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_ON_BICYCLE(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_ON_FOOT(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_STILL(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_UNKNOWN(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_TILTING(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_WALKING(Event.SimpleEventObj.INSTANCE),
    MOVEMENT_RUNNING(Event.SimpleEventObj.INSTANCE),

    POWER_UPDATE(Event.PowerEventObj.INSTANCE),
    APP_INFO_ON_UPDATE(Event.AppInfoEventObj.INSTANCE),

    TRANSITION_ENTER(Event.SimpleEventObj.INSTANCE),
    TRANSITION_EXIT(Event.SimpleEventObj.INSTANCE),
    TRANSITION_IN_PROGRESS(Event.SimpleEventObj.INSTANCE),

    SIGNAL_CHANGED(Event.SignalEventObj.INSTANCE),
    IN_MEMORY(Event.SimpleEventObj.INSTANCE),
    ENTERED_MEMORY(Event.SimpleEventObj.INSTANCE),
    ENTERED_FOREGROUND(Event.SimpleEventObj.INSTANCE),
    ENTERED_BACKGROUND(Event.SimpleEventObj.INSTANCE),
    UI_MODE_TYPE_CAR(Event.SimpleEventObj.INSTANCE),
    ENTER_CAR_MODE(Event.SimpleEventObj.INSTANCE),
    EXIT_CAR_MODE(Event.SimpleEventObj.INSTANCE),

    LOCATION_ACTIVE_UPDATE(Event.LocationEventObj.INSTANCE),
    LOCATION_PASSIVE_UPDATE(Event.LocationEventObj.INSTANCE),
    LOCATION_FREQUENCY(Event.LocationEventObj.INSTANCE),

    WIFI_SCAN_RESULT(Event.SimpleEventObj.INSTANCE),
    JOB_INFO_COLLECTED(Event.JobInfoEventObj.INSTANCE),
    ENTERED_FOREGROUND_SERVICE(Event.SimpleEventObj.INSTANCE);

    /**
     * Many constants share one tag, so the tag names a storage category rather than a single
     * event.
     */
    private final Event.DbEntity dbEntity;

    EventName(Event.DbEntity dbEntity) {
        this.dbEntity = dbEntity;
    }

    public final Event.DbEntity getDbEntity() {
        return dbEntity;
    }

    public final BaseDao<? extends BaseTrackingCoreContract> provideDao(EventDaosContract entitiesDaoContract) {
        Intrinsics.checkNotNullParameter(entitiesDaoContract, "entitiesDaoContract");

        BaseDao<? extends BaseTrackingCoreContract> baseDao;
        Event.DbEntity dbEntity = this.dbEntity;

        // Example: LOCATION_FREQUENCY holds LocationEventObj, which extends
        // LocationEventHierarchy, so the third test matches and locationEventDao is returned. The
        // categories are siblings, so the order of the tests does not change the outcome.
        if (dbEntity instanceof Event.DbEntity.SimpleEventHierarchy) {
            baseDao = entitiesDaoContract.simpleEventDao();

        } else if (dbEntity instanceof Event.DbEntity.AppInfoEventHierarchy) {
            baseDao = entitiesDaoContract.appInfoEventDao();

        } else if (dbEntity instanceof Event.DbEntity.LocationEventHierarchy) {
            baseDao = entitiesDaoContract.locationEventDao();

        } else if (dbEntity instanceof Event.DbEntity.PowerEventHierarchy) {
            baseDao = entitiesDaoContract.powerEventDao();

        } else if (dbEntity instanceof Event.DbEntity.SignalEventHierarchy) {
            baseDao = entitiesDaoContract.signalEventDao();

        } else if (dbEntity instanceof Event.DbEntity.AggregationHierarchy) {
            baseDao = entitiesDaoContract.aggregationDao();

        } else if (dbEntity instanceof Event.DbEntity.JobInfoEventHierarchy) {
            baseDao = entitiesDaoContract.jobInfoDao();

        } else {
            throw new NoWhenBranchMatchedException();
        }

        return baseDao;
    }

    /**
     * limit goes unchanged to loadEventsWithLimit on the DAO chosen by provideDao. A null
     * container fails the Intrinsics check before any DAO is picked.
     */
    public final List<IdContract> provideEvents(EventDaosContract entitiesDaoContract, long limit) {
        Intrinsics.checkNotNullParameter(entitiesDaoContract, "entitiesDaoContract");
        return provideDao(entitiesDaoContract).loadEventsWithLimit(limit);
    }
}
