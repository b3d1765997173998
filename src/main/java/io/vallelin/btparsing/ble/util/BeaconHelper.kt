/*
 * Maps a BLE scan record, or a single parsed advertising structure, to a BeaconType. The
 * byte-array overload runs the record through an ADPayloadParser and asks each resulting structure
 * for its type. It skips structures with no type and keeps the last recognised one. The structure
 * overload is a plain type check against the known beacon classes.
 */
package io.vallelin.btparsing.ble.util

import io.vallelin.btparsing.ble.advertising.ADPayloadParser
import io.vallelin.btparsing.ble.advertising.ADStructure
import io.vallelin.btparsing.ble.advertising.beacon.BeaconType
import io.vallelin.btparsing.ble.advertising.beacon.altbeacon.AltBeacon
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneEID
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneTLM
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneUID
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneURL
import io.vallelin.btparsing.ble.advertising.beacon.ibeacon.IBeacon

object BeaconHelper {

    /**
     * The macAddress and rssi arguments only feed the parser, so callers can pass just the bytes
     * and rely on the defaults.
     */
    @JvmStatic
    fun getBeaconType(scanRecordByteArray: ByteArray,
                      adPayloadParser: ADPayloadParser = ADPayloadParser.getInstance(),
                      macAddress: String = "",
                      rssi: Int = -90): BeaconType? {
        val enumList = mutableListOf<BeaconType>()
        val list = adPayloadParser.parse(
            macAddress, rssi, scanRecordByteArray
        )
        // return@forEach leaves only the current lambda call, so a structure whose type is null is
        // skipped and the loop continues.
        list.forEach { enumList.add(it.getBeaconType() ?: return@forEach) }
        // The last recognised beacon wins; when none is recognised the type is null.
        return enumList.lastOrNull()
    }

    @JvmStatic
    fun getBeaconType(adStructure: ADStructure): BeaconType? = when (adStructure) {
        is IBeacon -> BeaconType.IBEACON
        is EddystoneTLM -> BeaconType.EDDYSTONE_TLM
        is EddystoneUID -> BeaconType.EDDYSTONE_UID
        is EddystoneURL -> BeaconType.EDDYSTONE_URL
        is EddystoneEID -> BeaconType.EDDYSTONE_EID
        is AltBeacon -> BeaconType.ALT_BEACON
        else -> null
    }
}
