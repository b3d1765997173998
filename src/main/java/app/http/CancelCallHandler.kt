/*
 * Cancels the wrapped OkHttp call whenever invoked, ignoring the error passed.
 */
package app.http

import okhttp3.Call

class CancelCallHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        call.cancel()
    }
}
