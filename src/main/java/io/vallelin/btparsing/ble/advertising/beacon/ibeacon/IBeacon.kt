package io.vallelin.btparsing.ble.advertising.beacon.ibeacon

import io.vallelin.btparsing.ble.advertising.ADStructure
import java.nio.ByteBuffer
import java.util.UUID

/** iBeacon: manufacturer data of company 0x004C, type 0x02, length 0x15: proximity UUID, major, minor, power. */
class IBeacon(macAddress: String, rssi: Int, data: ByteArray) : ADStructure(macAddress, rssi, TYPE_MANUFACTURER_SPECIFIC, data) {

    /**
     * Bytes 4..19 are read big-endian (ByteBuffer's default) as the high and low halves of the
     * UUID.
     */
    val uuid: UUID = ByteBuffer.wrap(data, 4, 16).let { UUID(it.long, it.long) }
    val major: Int = ((data[20].toInt() and 0xFF) shl 8) or (data[21].toInt() and 0xFF)
    val minor: Int = ((data[22].toInt() and 0xFF) shl 8) or (data[23].toInt() and 0xFF)
    /**
     * Signed: 0xC5 reads as -59.
     */
    val power: Int = data[24].toInt()

    companion object {
        // Company 0x004C is stored little-endian, as 4C 00.
        fun matches(data: ByteArray) = data.size >= 25 && (data[0].toInt() and 0xFF) == 0x4C && data[1].toInt() == 0x00 &&
                data[2].toInt() == 0x02 && data[3].toInt() == 0x15
    }
}
