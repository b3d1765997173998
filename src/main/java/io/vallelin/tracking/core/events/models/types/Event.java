/*
 * Roots a closed type hierarchy whose leaves act as tags for the storage category, and so the DAO,
 * that an event belongs to. DbEntity splits into seven category classes. Each Obj singleton
 * extends one category and is stored in EventName, where provideDao tests its category with
 * instanceof. Each Obj also nests an abstract class that extends the same category and adds that
 * category's contract, so a type derived from it matches the same branch. Every constructor chain
 * ends in Event's private no-argument constructor, with null markers passed along and ignored.
 */
package io.vallelin.tracking.core.events.models.types;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.vallelin.tracking.core.events.models.contracts.AggregatedEventContract;
import io.vallelin.tracking.core.events.models.contracts.AppInfoEventContract;
import io.vallelin.tracking.core.events.models.contracts.BaseTrackingCoreContract;
import io.vallelin.tracking.core.events.models.contracts.IdContract;
import io.vallelin.tracking.core.events.models.contracts.JobInfoEventContract;
import io.vallelin.tracking.core.events.models.contracts.LocationEventContract;
import io.vallelin.tracking.core.events.models.contracts.PowerEventContract;
import io.vallelin.tracking.core.events.models.contracts.SignalEventContract;
import io.vallelin.tracking.core.events.models.contracts.SimpleEventContract;

public abstract class Event implements BaseTrackingCoreContract {

    /**
     * Being private, this constructor is reachable only from inside Event's nest. Outside
     * subclasses such as Aggregation must call the marker constructor with null, which the body
     * never reads.
     */
    private Event() {
    }

    public Event(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Kept distinct from Aggregation: EventName stores a DbEntity, so only these seven categories
     * can decide a DAO.
     */
    public abstract static class DbEntity extends Event {

        private DbEntity() {
            super(null);
        }

        public DbEntity(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each category constructor is public and takes no arguments, so both the Obj singleton
         * and its nested abstract class can extend it. The categories all extend DbEntity
         * directly, so an object matches at most one of them in provideDao's instanceof chain.
         */
        public abstract static class SimpleEventHierarchy extends DbEntity {
            public SimpleEventHierarchy() {
                super(null);
            }
        }

        public abstract static class AppInfoEventHierarchy extends DbEntity {
            public AppInfoEventHierarchy() {
                super(null);
            }
        }

        public abstract static class LocationEventHierarchy extends DbEntity {
            public LocationEventHierarchy() {
                super(null);
            }
        }

        public abstract static class PowerEventHierarchy extends DbEntity {
            public PowerEventHierarchy() {
                super(null);
            }
        }

        public abstract static class SignalEventHierarchy extends DbEntity {
            public SignalEventHierarchy() {
                super(null);
            }
        }

        public abstract static class AggregationHierarchy extends DbEntity {
            public AggregationHierarchy() {
                super(null);
            }
        }

        public abstract static class JobInfoEventHierarchy extends DbEntity {
            public JobInfoEventHierarchy() {
                super(null);
            }
        }
    }

    /**
     * Its nested class is the only one here carrying two contracts, IdContract and
     * AggregatedEventContract. provideDao routes this category to aggregationDao.
     */
    public static final class AggregationEventObj extends DbEntity.AggregationHierarchy {
        public static final AggregationEventObj INSTANCE = new AggregationEventObj();

        private AggregationEventObj() {
        }

        public abstract static class AggregationEvent extends DbEntity.AggregationHierarchy
                implements IdContract, AggregatedEventContract {
        }
    }

    /**
     * Tag for SIGNAL_CHANGED, which provideDao routes to signalEventDao.
     */
    public static final class SignalEventObj extends DbEntity.SignalEventHierarchy {
        public static final SignalEventObj INSTANCE = new SignalEventObj();

        private SignalEventObj() {
        }

        public abstract static class SignalEvent extends DbEntity.SignalEventHierarchy
                implements SignalEventContract {
        }
    }

    /**
     * Tag for JOB_INFO_COLLECTED, which provideDao routes to jobInfoDao.
     */
    public static final class JobInfoEventObj extends DbEntity.JobInfoEventHierarchy {
        public static final JobInfoEventObj INSTANCE = new JobInfoEventObj();

        private JobInfoEventObj() {
        }

        public abstract static class JobInfoEvent extends DbEntity.JobInfoEventHierarchy
                implements JobInfoEventContract {
        }
    }

    /**
     * Tag for POWER_UPDATE, which provideDao routes to powerEventDao.
     */
    public static final class PowerEventObj extends DbEntity.PowerEventHierarchy {
        public static final PowerEventObj INSTANCE = new PowerEventObj();

        private PowerEventObj() {
        }

        public abstract static class PowerEvent extends DbEntity.PowerEventHierarchy
                implements PowerEventContract {
        }
    }

    /**
     * Tag for LOCATION_ACTIVE_UPDATE, LOCATION_PASSIVE_UPDATE and LOCATION_FREQUENCY, all routed
     * to locationEventDao.
     */
    public static final class LocationEventObj extends DbEntity.LocationEventHierarchy {
        public static final LocationEventObj INSTANCE = new LocationEventObj();

        private LocationEventObj() {
        }

        public abstract static class LocationEvent extends DbEntity.LocationEventHierarchy
                implements LocationEventContract {
        }
    }

    public static final class AppInfoEventObj extends DbEntity.AppInfoEventHierarchy {
        public static final AppInfoEventObj INSTANCE = new AppInfoEventObj();

        private AppInfoEventObj() {
        }

        public abstract static class AppInfoEvent extends DbEntity.AppInfoEventHierarchy
                implements AppInfoEventContract {
        }
    }

    /**
     * Tag shared by most EventName constants: the movement, transition, memory,
     * foreground/background, car-mode and Wi-Fi scan names. Its nested class is named SingleEvent.
     */
    public static final class SimpleEventObj extends DbEntity.SimpleEventHierarchy {
        public static final SimpleEventObj INSTANCE = new SimpleEventObj();

        private SimpleEventObj() {
        }

        public abstract static class SingleEvent extends DbEntity.SimpleEventHierarchy
                implements SimpleEventContract {
        }
    }
}
