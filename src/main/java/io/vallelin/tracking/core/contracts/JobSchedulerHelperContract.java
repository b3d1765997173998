package io.vallelin.tracking.core.contracts;

import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;

import java.util.List;

/**
 * Helper interface that provides the pending jobs as a List<JobInfoEntity>.
 */
public interface JobSchedulerHelperContract {

    /**
     * Returns the [List] of [JobInfoEntity] for all pending jobs.
     */
    List<JobInfoEntity> getAllPendingJobs();
}
