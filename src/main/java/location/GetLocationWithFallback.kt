/*
 * Gets a location by first taking a recent fix no older than timeoutMillis, then requesting a
 * fresh one at the given priority; a SecurityException gives null.
 */
package location

import android.location.Location

public class GetLocationWithFallback(
    private val owner: LocationFetcher,
    private val timeoutMillis: Long,
    private val priority: Int
) {

    public suspend operator fun invoke(): Location? {
        return try {
            owner.getRecentLocation(timeoutMillis) ?: owner.requestLocation(
                priority,
                timeoutMillis
            )
        } catch (_: SecurityException) {
            null
        }
    }

}
