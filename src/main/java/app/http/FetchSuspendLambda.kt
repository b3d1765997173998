/*
 * Runs an OkHttp request as a suspending call and wraps the outcome in a ResultItem. Cancelling
 * the coroutine cancels the call. A 2xx response becomes a SuccessResult. Any other status, or any
 * thrown failure, becomes an ErrorResult, and each result carries a TTL taken from
 * durationProvider.
 */
package app.http

import app.network.LazyHolders
import app.results.ErrorResult
import app.results.ResultItem
import app.results.SuccessResult
import kotlinx.coroutines.N_2
import kotlinx.coroutines.O_2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Runs [request] on [client] and times it; any failure, including a thrown one,
 * ends up as an [ErrorResult].
 */
suspend fun N_2.fetchSuspendLambda(
    url: String,
    durationProvider: () -> Number,
    parser: (String) -> String,
    client: OkHttpClient,
    request: Request
): ResultItem {
    val startTime = System.currentTimeMillis()
    val requestStart = System.currentTimeMillis()
    val result = runCatching {
        val elapsedStart = System.currentTimeMillis()
        val call = client.newCall(request)
        // Suspends until the continuation handed to ResponseCallback is resumed.
        val response = suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation(CancelCallHandler(call))
            call.enqueue(ResponseCallback(cont))
        }
        // Only the wait for the response is counted, not reading the body.
        val elapsed = System.currentTimeMillis() - elapsedStart

        // use closes the response on both branches and also when parsing throws.
        response.use { r ->
            val firstLazy = LazyHolders.firstLazy
            val s: String? = r.body?.string()
            if (r.isSuccessful) {
                // A null body stays null instead of being passed to the parser.
                val s1 = s?.let(parser)
                val ttl = durationProvider().toLong()
                SuccessResult(s1, ttl, startTime, url, elapsed, emptySet())
            } else {
                val s1 = s ?: r.message
                val ttl = durationProvider().toLong()
                ErrorResult(ttl, Throwable(s1), startTime, url, elapsed)
            }
        }
    }
    // Unlike elapsed, this also covers reading and parsing the body.
    val totalElapsed = System.currentTimeMillis() - requestStart
    O_2.e(this)

    return result.getOrElse { e ->
        val ttl = durationProvider().toLong()
        ErrorResult(ttl, e, startTime, url, totalElapsed)
    }
}
