package io.vallelin.xlog.scheduler;

import g.a.t;

/**
 * Provides the scheduler used for I/O work.
 */
public interface BaseSchedulerProvider {
    /**
     * Scheduler on which I/O work is run.
     */
    t io();
}
