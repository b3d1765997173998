package io.vallelin.consent.network.dispatcher

/**
 * Mutating calls may throw InterruptedException, since the implementation blocks the calling
 * thread until the work finishes.
 */
internal interface ConsentQueueContract {

    @Throws(InterruptedException::class)
    fun addToQueue(consentRequest: ConsentRequest)

    /**
     * Returns true only when the queue ends up empty; an empty queue counts as success.
     */
    @Throws(InterruptedException::class)
    fun processAllRequestsInQueue(action: ConsentDispatcherContract,
            /**
             * Specify how many times you want to retry sending the ping request
             */
            retryLimit: Int = 100
    ): Boolean

    @Throws(InterruptedException::class)
    fun removeFromQueue(consentRequest: ConsentRequest): Boolean
}
