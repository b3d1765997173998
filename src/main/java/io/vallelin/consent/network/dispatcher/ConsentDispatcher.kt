/*
 * Holds consent requests in one shared FIFO deque and sends them in order through a
 * caller-supplied dispatcher contract. Additions go to the tail, while processing peeks at the
 * head, retries it up to the limit, and drops it only after a successful send. The three
 * queue-contract methods are synchronized on this object and block the caller until their
 * coroutine finishes.
 */
package io.vallelin.consent.network.dispatcher

import java.util.Deque
import java.util.LinkedList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal object ConsentDispatcher: ConsentQueueContract {

    val queue: Deque<ConsentRequest> = LinkedList()

    private suspend fun addHelper(value: ConsentRequest) {
        queue.addLast(value)
    }

    @Synchronized
    @Throws(InterruptedException::class)
    override fun addToQueue(consentRequest: ConsentRequest) {
        runBlocking {
            launch {
                addHelper(consentRequest)
            }
        }
    }

    /**
     * [ConsentDispatcherContract.sendOptChoice] returns true if a consentChoice value was sent.
     * The request is sent repeatedly until it succeeds or the retry limit is reached.
     *
     * @param consentRequest, model to include in consent request
     * @param action, action used to send request
     * @param retryLimit, retryLimit to send consent pings
     */
    fun execute(
            consentRequest: ConsentRequest,
            action: ConsentDispatcherContract,
            retryLimit: Int): Boolean {

        var processed = false
        var attempts = 0
        // The loop stops at the first success. With retryLimit 3, a failure then a success makes
        // two calls and returns true. A limit of zero or less sends nothing and returns false.
        while (!processed && attempts < retryLimit) {
            processed = action.sendOptChoice(consentRequest)
            attempts += 1
        }
        return processed
    }

    @Synchronized
    @Throws(InterruptedException::class)
    override fun processAllRequestsInQueue(action: ConsentDispatcherContract, retryLimit: Int): Boolean {
        var allProcessed = false
        runBlocking {
            launch {
                allProcessed = processRequestsHelper(action, retryLimit)
            }
        }
        // runBlocking waits for its launched child, so allProcessed is set before it is read here.
        return allProcessed
    }

    private suspend fun processRequestsHelper(
            action: ConsentDispatcherContract,
            retryLimit: Int): Boolean {
        if (queue.isEmpty()) {
            return true
        }
        while (!queue.isEmpty()){
            val consentRequest = queue.peek()
            val processed = execute(consentRequest, action, retryLimit)

            // On failure the head stays queued and the method returns false, leaving it and every
            // later request for a future call.
            if (processed){
                queue.removeFirst()
            } else {
                return false
            }
        }
        return true
    }

    @Synchronized
    @Throws(InterruptedException::class)
    override fun removeFromQueue(consentRequest: ConsentRequest): Boolean {
        var removedRequest = false
        runBlocking {
            launch {
                removedRequest = removeHelper(consentRequest)
            }
        }
        return removedRequest
    }

    private suspend fun removeHelper(consentRequest: ConsentRequest): Boolean {
        // This removes the first equal element and returns false if none matches.
        return queue.remove(consentRequest)
    }
}
