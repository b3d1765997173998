/*
 * Immutable record of one cached packet measurement (time, direction label, byte count), which
 * Gson serializes using the snake_case keys given by the annotations.
 */
package io.vallelin.networkmodule.network

import com.google.gson.annotations.SerializedName

data class CachedPacketInfo(

        @SerializedName("date")
        val date: Long,

        @SerializedName("packet_type")
        val packetType: String,

        @SerializedName("size")
        val size: Long) {

        override fun toString(): String {
                return "CachedPacketInfo={date=$date,packet_type=$packetType,size=$size}"
        }
}
