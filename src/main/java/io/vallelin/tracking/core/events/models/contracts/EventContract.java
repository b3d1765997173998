package io.vallelin.tracking.core.events.models.contracts;

public interface EventContract extends CreatedAtContract,
        EventNameContract,
        DurationContract,
        YearMonthDayContract,
        BaseTrackingCoreContract,
        IdContract,
        UniqueIdContract,
        TotalContract,
        SourceContract {
}
