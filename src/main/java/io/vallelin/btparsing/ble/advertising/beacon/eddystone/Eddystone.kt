package io.vallelin.btparsing.ble.advertising.beacon.eddystone

import io.vallelin.btparsing.ble.advertising.ADStructure

/** Eddystone frames: service data of UUID 0xFEAA, the frame type at [FRAME_TYPE_INDEX]. */
abstract class Eddystone(macAddress: String, rssi: Int, data: ByteArray) : ADStructure(macAddress, rssi, TYPE_SERVICE_DATA_16, data) {
    /**
     * Index 2 follows the two UUID bytes. The parser only builds frames with at least three bytes.
     */
    val frameType: Int = data[FRAME_TYPE_INDEX].toInt() and 0xFF

    companion object {
        const val FRAME_TYPE_INDEX = 2
    }
}

/** UID frame: tx power, 10-byte namespace, 6-byte instance. */
class EddystoneUID(macAddress: String, rssi: Int, data: ByteArray) : Eddystone(macAddress, rssi, data) {
    /**
     * The parser guarantees only three bytes. Missing bytes read as 0 and short ids come out
     * shorter instead of throwing.
     */
    val txPower: Int = data.getOrElse(3) { 0 }.toInt()
    val namespaceId: ByteArray = data.copyOfRange(minOf(4, data.size), minOf(14, data.size))
    val instanceId: ByteArray = data.copyOfRange(minOf(14, data.size), minOf(20, data.size))
}

/** URL frame: tx power, scheme prefix code, then the compressed rest of the URL. */
class EddystoneURL(macAddress: String, rssi: Int, data: ByteArray) : Eddystone(macAddress, rssi, data) {
    val txPower: Int = data.getOrElse(3) { 0 }.toInt()
    val url: String = buildString {
        data.getOrNull(4)?.let { append(SCHEMES.getOrElse(it.toInt() and 0xFF) { "" }) }
        for (index in 5 until data.size) {
            val code = data[index].toInt() and 0xFF
            append(EXPANSIONS.getOrElse(code) { code.toChar().toString() })
        }
    }

    companion object {
        private val SCHEMES = listOf("http://www.", "https://www.", "http://", "https://")
        private val EXPANSIONS = listOf(".com/", ".org/", ".edu/", ".net/", ".info/", ".biz/", ".gov/",
                ".com", ".org", ".edu", ".net", ".info", ".biz", ".gov")
    }
}

/** TLM frame: battery voltage (mV), temperature (8.8 fixed point), advertising count, time since power-on (0.1 s). */
class EddystoneTLM(macAddress: String, rssi: Int, data: ByteArray) : Eddystone(macAddress, rssi, data) {
    /**
     * Big-endian and unsigned. Bytes past the end are skipped, so a short frame gives a smaller
     * number, not an error. Example: 0x0B 0xB8 gives 3000.
     */
    private fun uint(from: Int, bytes: Int): Long =
            (from until minOf(from + bytes, data.size)).fold(0L) { value, i -> (value shl 8) or (data[i].toLong() and 0xFF) }

    val batteryVoltage: Int = uint(4, 2).toInt()
    /**
     * Signed whole part plus a fraction. 0x19 0x80 gives 25.5, and 0xFF 0x80 gives -0.5.
     */
    val temperature: Float = data.getOrElse(6) { 0 } + (data.getOrElse(7) { 0 }.toInt() and 0xFF) / 256f
    val advertisementCount: Long = uint(8, 4)
    val elapsedTime: Long = uint(12, 4)
}

/** EID frame: tx power and the 8-byte rotating ephemeral id. */
class EddystoneEID(macAddress: String, rssi: Int, data: ByteArray) : Eddystone(macAddress, rssi, data) {
    val txPower: Int = data.getOrElse(3) { 0 }.toInt()
    val eid: ByteArray = data.copyOfRange(minOf(4, data.size), minOf(12, data.size))
}
