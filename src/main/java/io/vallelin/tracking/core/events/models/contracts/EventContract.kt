/*
 * Combines nine contracts into the single EventContract type, so code handling events can depend
 * on one interface.
 */
package io.vallelin.tracking.core.events.models.contracts

interface EventContract : CreatedAtContract,
        EventNameContract,
        DurationContract,
        YearMonthDayContract,
        BaseTrackingCoreContract,
        IdContract,
        UniqueIdContract,
        TotalContract,
        SourceContract 
