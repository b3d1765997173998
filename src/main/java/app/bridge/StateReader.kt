/*
 * Reads the current value from the delete adapter's store provider.
 */
package app.bridge

fun stateReader(cache: ContentDeleteAdapter) = cache.store.provider.read()
