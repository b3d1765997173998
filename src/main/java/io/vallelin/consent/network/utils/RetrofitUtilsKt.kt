@file:JvmName("RetrofitUtilsKt")

package io.vallelin.consent.network.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import retrofit2.Response

/**
 * Reads the error body as a string, or null when the response has no error body.
 */
fun <T> Response<T>.errorStringBody(): String? = errorBody()?.string()

/**
 * Transforms a generic response into a [Flow] of the [Response]'s body.
 */
fun <T> Response<T>.toFlow(): Flow<T> = flowOf(transformBody { it })

/**
 * Transforms the [Response]'s successful body into the desired [U], otherwise throws.
 */
fun <T, U> Response<T>.transformBody(transform: (T) -> U): U {

  val mBody = body()
  val mResponseBody = errorStringBody()

  // Success requires all three conditions: a successful status, a non-null body and no error body.
  // A 2xx response with a null body falls through and throws.
  if (isSuccessful && mBody != null && mResponseBody == null) {
    return transform.invoke(mBody)
  }

  when {

    // Error bodies matching the ErrorBody format become a NetworkException; anything else is
    // thrown as a plain Throwable.
    ErrorBody.isErrorBody(str = mResponseBody) -> throw NetworkException(mResponseBody)

    // If unexpected error occurs, then we throw an exception.
    else -> throw Throwable(message = mResponseBody ?: "response.errorBody().string() was null")
  } // END WHEN
}
