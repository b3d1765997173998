/*
 * Sealed outcome of a job request: either the single Scheduled object or Ignored carrying a
 * reason, with companion factories typed as JobResult.
 */
package com.elnezo.cuebiqsdk

public sealed class JobResult private constructor() {
    public object Scheduled : JobResult()
    @Suppress("unused")
    public data class Ignored(val reason: String) : JobResult()

    public companion object {

        val scheduled: JobResult = Scheduled

        fun ignored(reason: String): JobResult = Ignored(reason)

    }
}
