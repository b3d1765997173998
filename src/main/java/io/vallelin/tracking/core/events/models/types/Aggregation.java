/*
 * Sets up a closed family of aggregated-event kinds under Event. It is kept apart from
 * Event.DbEntity, so none of these kinds can serve as an EventName tag. AggregatedEvent holds
 * three category classes. Each Obj singleton extends one category as its tag, and its nested
 * abstract class extends the same category while adding a contract, so an instance's category is
 * fixed by the nested class it derives from. Constructors chain up to Event by passing null
 * markers, which no body reads.
 */
package io.vallelin.tracking.core.events.models.types;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.vallelin.tracking.core.events.models.contracts.AggregatedEventContract;
import io.vallelin.tracking.core.events.models.contracts.IdAggregationContract;

public abstract class Aggregation extends Event {

    /**
     * The marker constructor forwards here, and super(null) reaches Event's public marker
     * constructor.
     */
    private Aggregation() {
        super(null);
    }

    public Aggregation(DefaultConstructorMarker marker) {
        this();
    }

    public static final class EventAggregationObj extends AggregatedEvent.EventAggregationHierarchy {
        public static final EventAggregationObj INSTANCE = new EventAggregationObj();

        private EventAggregationObj() {
        }

        /**
         * Unlike the other two nested classes, this one carries AggregatedEventContract rather
         * than IdAggregationContract.
         */
        public abstract static class AggregatedEventEntity
                extends AggregatedEvent.EventAggregationHierarchy
                implements AggregatedEventContract {
        }
    }

    public static final class PowerEventRateOfChangeObj extends AggregatedEvent.PowerEventRateOfChangeHierarchy {
        public static final PowerEventRateOfChangeObj INSTANCE = new PowerEventRateOfChangeObj();

        private PowerEventRateOfChangeObj() {
        }

        public abstract static class PowerEventRateOfChange
                extends AggregatedEvent.PowerEventRateOfChangeHierarchy
                implements IdAggregationContract {
        }
    }

    public static final class LocationEventCountsObj extends AggregatedEvent.LocationEventCountsHierarchy {
        public static final LocationEventCountsObj INSTANCE = new LocationEventCountsObj();

        private LocationEventCountsObj() {
        }

        public abstract static class LocationEventCounts
                extends AggregatedEvent.LocationEventCountsHierarchy
                implements IdAggregationContract {
        }
    }

    /**
     * Its private constructor keeps the no-argument path inside this nest, so the three category
     * classes below enter through the marker constructor by passing null.
     */
    public static abstract class AggregatedEvent extends Aggregation {

        private AggregatedEvent() {
            super(null);
        }

        public AggregatedEvent(DefaultConstructorMarker marker) {
            this();
        }

        public abstract static class EventAggregationHierarchy extends AggregatedEvent {
            public EventAggregationHierarchy() {
                super(null);
            }
        }

        public abstract static class LocationEventCountsHierarchy extends AggregatedEvent {
            public LocationEventCountsHierarchy() {
                super(null);
            }
        }

        public abstract static class PowerEventRateOfChangeHierarchy extends AggregatedEvent {
            public PowerEventRateOfChangeHierarchy() {
                super(null);
            }
        }
    }
}
