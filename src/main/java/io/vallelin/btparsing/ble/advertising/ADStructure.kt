package io.vallelin.btparsing.ble.advertising

import io.vallelin.btparsing.ble.advertising.beacon.BeaconType
import io.vallelin.btparsing.ble.util.BeaconHelper

/**
 * One AD structure of an advertising payload: its AD type and data (the bytes after the type).
 * Beacon formats are subclasses; [getBeaconType] names the one this is, if any.
 */
open class ADStructure(val macAddress: String, val rssi: Int, val type: Int, val data: ByteArray) {

    fun getBeaconType(): BeaconType? = BeaconHelper.getBeaconType(this)

    companion object {
        // The AD type codes the parser matches: manufacturer-specific data and 16-bit-UUID service
        // data.
        const val TYPE_MANUFACTURER_SPECIFIC = 0xFF
        const val TYPE_SERVICE_DATA_16 = 0x16
    }
}
