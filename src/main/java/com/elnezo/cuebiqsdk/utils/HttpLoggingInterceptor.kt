package com.elnezo.cuebiqsdk.utils

import com.elnezo.cuebiqsdk.current
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Writes each call to the internal logger: at BODY the method, URL, request body and response
 * code; at NONE nothing.
 */
class HttpLoggingInterceptor : Interceptor {

    enum class Level { NONE, BODY }

    /**
     * Volatile so that a level set on one thread is seen by calls running on OkHttp's threads.
     */
    @Volatile
    private var level = Level.NONE

    fun setLevel(level: Level): HttpLoggingInterceptor = apply { this.level = level }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // At NONE the body is never read.
        if (level == Level.NONE) return chain.proceed(request)
        // The body is copied into a separate buffer for the log and read as UTF-8 whatever its
        // content type.
        val body = request.body?.let { b -> Buffer().also { b.writeTo(it) }.readUtf8() }
        current.internalLogger().debug("--> ${request.method} ${request.url} ${body ?: ""}")
        val response = chain.proceed(request)
        // A call that throws never reaches this line and logs only the request line.
        current.internalLogger().debug("<-- ${response.code} ${request.url}")
        return response
    }
}
