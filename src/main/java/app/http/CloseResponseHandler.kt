/*
 * Closes the wrapped OkHttp response whenever invoked, ignoring the error passed.
 */
package app.http

import okhttp3.Response

class CloseResponseHandler(private val response: Response) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        response.close()
    }
}
