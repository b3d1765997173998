/*
 * Closed set of request states: Success wraps data, Error pairs optional data with a required
 * throwable, and Loading carries nothing.
 */
package io.vallelin.networkmodule.data

sealed class NetworkResource<T> {
    data class Success<T>(val data: T) : NetworkResource<T>()
    data class Error<T> @JvmOverloads constructor(val data: T? = null, val throwable: Throwable) : NetworkResource<T>()
    class Loading<T> : NetworkResource<T>()
}
