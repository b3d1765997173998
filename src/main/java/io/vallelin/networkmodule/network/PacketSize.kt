/*
 * Measured size of one request or response. Each subclass fixes the type label sent to the server
 * and the SharedPreferences keys under which DataUsageRepository caches the latest timestamp and
 * size. The separate keys keep request and response figures apart.
 */
package io.vallelin.networkmodule.network

sealed class PacketSize(
    val timestamp: Long,
    val dataSize: Long,
    val type: String,
    val dateKey: String,
    val sizeKey: String
) {

    data class RequestSize(val time: Long, val size: Long) :
        PacketSize(
            timestamp = time,
            dataSize = size,
            type = "Request",
            dateKey = "cached_packet:request_date",
            sizeKey = "cached_packet:request_size"
        ) {
        override fun toString(): String = "RequestSize(time=$time, size=$size)"
    }

    data class ResponseSize(val time: Long, val size: Long) :
        PacketSize(
            timestamp = time,
            dataSize = size,
            type = "Response",
            dateKey = "cached_packet:response_date",
            sizeKey = "cached_packet:response_size"
        ) {
        override fun toString(): String = "ResponseSize(time=$time, size=$size)"
    }
}
