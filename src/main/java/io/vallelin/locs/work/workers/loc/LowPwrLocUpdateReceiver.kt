package io.vallelin.locs.work.workers.loc

/** Receives the low-power location updates (action lowPwrLocUpdateKey). */
class LowPwrLocUpdateReceiver : LocUpdateReceiver() {
    override val action = "lowPwrLocUpdateKey"
}
