/*
 * Collects cells from the provider and keeps only those matching the cancelled-request predicate.
 */
package app.bridge

import app.stats.CancelledRequest
import app.util.ListFilters

suspend fun listLoader(cache: ContentInsertionAdapter): List<Any> {
    val source = cache.provider.collectCells()
    return ListFilters.filter(source, CancelledRequest.predicate)
}
