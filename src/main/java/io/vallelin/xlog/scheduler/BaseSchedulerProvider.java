package io.vallelin.xlog.scheduler;

import io.reactivex.Scheduler;

/**
 * Provides the scheduler used for I/O work.
 */
public interface BaseSchedulerProvider {
    /**
     * Scheduler on which I/O work is run.
     */
    Scheduler io();
}
