/*
 * Initialization outcome carrying info text and an optional throwable.
 */
package io.vallelin.locs.initialize

import io.vallelin.locs.annotations.Sources

@Sources
data class InitializationResult(
    override val info: String,
    override val throwable: Throwable?
) : ResultContract
