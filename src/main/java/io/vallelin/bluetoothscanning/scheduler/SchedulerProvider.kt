package io.vallelin.bluetoothscanning.scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Lets callers substitute the scheduler used for blocking work.
 */
interface BaseSchedulerProvider {
    fun io(): Scheduler
}

class SchedulerProvider : BaseSchedulerProvider {
    override fun io(): Scheduler = Schedulers.io()
}
