/*
 * Outcome message plus an optional error; success means no throwable.
 */
package io.vallelin.locs.initialize.debug

data class DebugResult(val infoMessage: String, val throwable: Throwable? = null) {

    fun notSuccessful(): Boolean = !successful()

    fun successful(): Boolean = throwable == null

}
