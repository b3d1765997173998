package io.vallelin.btparsing.ble.advertising

import io.vallelin.btparsing.ble.advertising.beacon.altbeacon.AltBeacon
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneEID
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneTLM
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneUID
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneURL
import io.vallelin.btparsing.ble.advertising.beacon.ibeacon.IBeacon

/**
 * Splits a BLE advertising payload (length, type, data; repeated) into AD structures and reads the beacon
 * formats it knows: iBeacon and AltBeacon (manufacturer data), Eddystone UID/URL/TLM/EID (service data 0xFEAA).
 * A length of zero ends the payload; a structure running past the end is dropped.
 */
class ADPayloadParser private constructor() {

    /**
     * Example: 02 01 06 03 03 AA FE gives type 0x01 with [06], then type 0x03 with [AA FE].
     */
    fun parse(macAddress: String, rssi: Int, payload: ByteArray): List<ADStructure> {
        val structures = mutableListOf<ADStructure>()
        var index = 0
        while (index < payload.size) {
            val length = payload[index].toInt() and 0xFF
            // index + length is the structure's last byte and must lie inside the payload. A
            // truncated structure and everything after it are dropped.
            if (length == 0 || index + length >= payload.size) break
            val type = payload[index + 1].toInt() and 0xFF
            // length counts the type byte but not itself, so data is length - 1 bytes. It is empty
            // when length is 1.
            val data = payload.copyOfRange(index + 2, index + 1 + length)
            structures.add(toStructure(macAddress, rssi, type, data))
            index += length + 1
        }
        return structures
    }

    private fun toStructure(mac: String, rssi: Int, type: Int, data: ByteArray): ADStructure = when {
        // Order matters: iBeacon is tried before AltBeacon. Unmatched data and unknown Eddystone
        // frame types stay plain ADStructure.
        type == ADStructure.TYPE_MANUFACTURER_SPECIFIC && IBeacon.matches(data) -> IBeacon(mac, rssi, data)
        type == ADStructure.TYPE_MANUFACTURER_SPECIFIC && AltBeacon.matches(data) -> AltBeacon(mac, rssi, data)
        type == ADStructure.TYPE_SERVICE_DATA_16 && isEddystone(data) -> when (data[2].toInt() and 0xFF) {
            0x00 -> EddystoneUID(mac, rssi, data)
            0x10 -> EddystoneURL(mac, rssi, data)
            0x20 -> EddystoneTLM(mac, rssi, data)
            0x30 -> EddystoneEID(mac, rssi, data)
            else -> ADStructure(mac, rssi, type, data)
        }
        else -> ADStructure(mac, rssi, type, data)
    }

    /** Service data of the Eddystone service UUID 0xFEAA (little endian) with a frame type. */
    private fun isEddystone(data: ByteArray) =
            data.size >= 3 && (data[0].toInt() and 0xFF) == 0xAA && (data[1].toInt() and 0xFF) == 0xFE

    /**
     * One shared instance; parse keeps no state between calls.
     */
    companion object {
        private val INSTANCE = ADPayloadParser()

        @JvmStatic
        fun getInstance(): ADPayloadParser = INSTANCE
    }
}
