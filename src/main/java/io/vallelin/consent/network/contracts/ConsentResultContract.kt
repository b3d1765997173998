package io.vallelin.consent.network.contracts

/**
 * Success means no throwable; infoMessage is non-null either way.
 */
interface ConsentResultContract {
    val infoMessage: String
    val throwable: Throwable?
    fun isSuccessful(): Boolean = throwable == null
    fun isNotSuccessful(): Boolean = !isSuccessful()
}
