package io.vallelin.networkmodule.core.data

/** OkHttp timeouts in milliseconds. */
data class OkHttpTimeouts(val readTimeoutMillis: Long, val writeTimeoutMillis: Long, val connectTimeoutMillis: Long)
