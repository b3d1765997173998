package io.vallelin.locs.work

interface WorkContract {
    fun doWork()
}
