package io.vallelin.btparsing.ble.advertising.beacon.altbeacon

import io.vallelin.btparsing.ble.advertising.ADStructure

/** AltBeacon: manufacturer data whose beacon code is 0xBEAC, then a 20-byte beacon id and the reference RSSI. */
class AltBeacon(macAddress: String, rssi: Int, data: ByteArray) : ADStructure(macAddress, rssi, TYPE_MANUFACTURER_SPECIFIC, data) {

    /**
     * Little-endian: bytes 0x18 0x01 give 0x0118.
     */
    val manufacturerId: Int = (data[0].toInt() and 0xFF) or ((data[1].toInt() and 0xFF) shl 8)
    val beaconId: ByteArray = data.copyOfRange(4, 24)
    /**
     * Signed: 0xC5 reads as -59.
     */
    val referenceRssi: Int = data[24].toInt()

    companion object {
        fun matches(data: ByteArray) = data.size >= 26 && (data[2].toInt() and 0xFF) == 0xBE && (data[3].toInt() and 0xFF) == 0xAC
    }
}
