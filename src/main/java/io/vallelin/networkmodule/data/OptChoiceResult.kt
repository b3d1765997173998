/*
 * Result of an opt choice: a success flag plus an optional throwable.
 */
package io.vallelin.networkmodule.data

data class OptChoiceResult(
    val success: Boolean,
    val throwable: Throwable? = null
)
