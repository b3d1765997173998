/*
 * Names each aggregation the module can compute, pairs it with the EventName whose rows feed it,
 * and runs the matching DAO query. provideAggregations switches on the constant. Most constants
 * query the simple-event DAO grouped by year, month and day, passing the paired EventName's name.
 * INCOMING_LOCATION_FREQUENCY instead asks the location DAO for a single frequency result.
 */
package io.vallelin.tracking.core.events.models.types;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.db.dao.EventDaosContract;
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract;

import java.util.List;

public enum AggregationName {

    IN_MEMORY(EventName.IN_MEMORY),
    ENTERED_MEMORY(EventName.ENTERED_MEMORY),
    ENTERED_FOREGROUND(EventName.ENTERED_FOREGROUND),
    ENTERED_BACKGROUND(EventName.ENTERED_BACKGROUND),
    UI_MODE_TYPE_CAR(EventName.UI_MODE_TYPE_CAR),
    ENTER_CAR_MODE(EventName.ENTER_CAR_MODE),
    EXIT_CAR_MODE(EventName.EXIT_CAR_MODE),
    LOCATION_PASSIVE_UPDATE_COUNTS(EventName.LOCATION_PASSIVE_UPDATE),
    POWER_UPDATE_RATE_OF_CHANGE(EventName.POWER_UPDATE),
    INCOMING_LOCATION_FREQUENCY(EventName.LOCATION_FREQUENCY),
    WIFI_SCAN_RESULT(EventName.WIFI_SCAN_RESULT),
    ENTERED_FOREGROUND_SERVICE(EventName.ENTERED_FOREGROUND_SERVICE);

    private final EventName eventName;

    AggregationName(EventName eventName) {
        this.eventName = eventName;
    }

    public final EventName getEventName() {
        return eventName;
    }

    /**
     * Example: LOCATION_PASSIVE_UPDATE_COUNTS passes "LOCATION_PASSIVE_UPDATE", the paired event's
     * name rather than its own, to aggregateGroupedByYearMonthDayWithIds. A null DAO container
     * fails the Intrinsics check before any query runs.
     */
    public final List<? extends IdAggregationContract> provideAggregations(EventDaosContract entitiesDaoContract, long limit) {
        Intrinsics.checkNotNullParameter(entitiesDaoContract, "entitiesDaoContract");

        List<? extends IdAggregationContract> aggregations;

        switch (this) {
            case LOCATION_PASSIVE_UPDATE_COUNTS:
            case POWER_UPDATE_RATE_OF_CHANGE:
            case IN_MEMORY:
                aggregations = entitiesDaoContract.simpleEventDao()
                        .aggregateGroupedByYearMonthDayWithIds(eventName.name());
                break;

            case INCOMING_LOCATION_FREQUENCY:
                // The location DAO returns one result here, so it is wrapped in a single-element
                // list to fit the return type.
                aggregations = CollectionsKt.listOf(entitiesDaoContract
                        .locationEventDao()
                        .getIncomingLocationFrequency());
                break;

            case ENTERED_MEMORY:
            case ENTERED_FOREGROUND:
            case ENTERED_BACKGROUND:
            case UI_MODE_TYPE_CAR:
            case ENTER_CAR_MODE:
            case EXIT_CAR_MODE:
            case ENTERED_FOREGROUND_SERVICE:
            case WIFI_SCAN_RESULT:
                aggregations = entitiesDaoContract.simpleEventDao()
                        .aggregateGroupedByYearMonthDayWithIds(eventName.name());
                break;

            // All twelve constants have a case, so this throw is reached only if a constant is
            // added without one.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return aggregations;
    }
}
