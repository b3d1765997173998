package io.vallelin.locs.initialize

/**
 * A data class which implements the [AndroidValleLinResult] interface.
 */
internal data class AndroidValleLinResultImpl(override var androidValleLinStatus: AndroidValleLinStatus,
                                               override var info: String,
                                               override var throwable: Throwable? = null
) : AndroidValleLinResult
