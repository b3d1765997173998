package io.vallelin.locs.utils

import io.vallelin.networkmodule.network.networking.ipv4.Ipv4Repository
import io.vallelin.utils.logging.getXLog
import java.util.concurrent.TimeUnit

/**
 * Retrieve IPV4 address age.
 *
 * Check (in minutes) how long the IPV4 address has been in memory.
 *
 * @return [Long] (in minutes) since last IPV4 update
 */
fun Ipv4Repository.getIpv4AgeInMinutes(nowMillis: Long = System.currentTimeMillis()): Long {
    // Rounds down to whole minutes; for example 150000 ms elapsed gives 2.
    return TimeUnit.MILLISECONDS.toMinutes(nowMillis - getLastIpv4Time())
}

suspend fun Ipv4Repository.getIpv4AndTimeOrFallback(
    maxAgeInMinutes: Int,
    action: () -> Unit = {}
): Pair<String, Long> {
    return try {
        val ipv4AndTime = getObservableClientIPV4AddressAndIPV4Time()
        // The action runs only after a successful fetch, never on the fallback path.
        action()
        ipv4AndTime
    } catch (throwable: Throwable) {
        getXLog().w(throwable)

        // if age of v4 address is larger than maxAgeInMinutes
        if (getIpv4AgeInMinutes() > maxAgeInMinutes) {
            provideDefaultIpv4AndTime()
        } else {
            Pair(getLastIpv4(), getLastIpv4Time())
        }
    }
}

/**
 * @return default ip address "-1" and timestamp -1
 */
fun Ipv4Repository.provideDefaultIpv4AndTime(): Pair<String, Long> {
    return Pair("-1", -1L)
}
