package io.vallelin.locs.work.workers.constraint

import androidx.work.Constraints
import androidx.work.NetworkType
import io.vallelin.locs.utils.asPeriodicWorkType

/** The two periodic constraint workers: one on unmetered networks, one on any. */
enum class ConstraintWorkerEvent(val networkType: NetworkType) {
    UNMETERED(NetworkType.UNMETERED),
    UNCONSTRAINED(NetworkType.NOT_REQUIRED);

    val periodicWorkType: String get() = asPeriodicWorkType(name)

    fun constraints(): Constraints = Constraints.Builder().setRequiredNetworkType(networkType).build()
}
