/*
 * Job scheduler helper that reports no pending jobs at all; every call returns an empty list,
 * never null.
 */
package io.vallelin.locs.initialize;

import kotlin.collections.CollectionsKt;

import io.vallelin.tracking.core.contracts.JobSchedulerHelperContract;
import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;

import java.util.List;

public final class EmptyJobSchedulerHelper implements JobSchedulerHelperContract {
    @Override
    public List<JobInfoEntity> getAllPendingJobs() {
        return CollectionsKt.emptyList();
    }
}
