package app.http

import app.cache.CacheEntry

data class CachedResponse(@Transient override val url: String, val timestampMillis: Long, val code: Int, val headers: List<String>, val contentLength: Int?) : CacheEntry() {
    // Keeps the base class's text instead of the generated data class one
    override fun toString(): String = super.toString()
}
