package io.vallelin.btparsing.ble.advertising.beacon

/**
 * One value per beacon format the parser can build.
 */
enum class BeaconType { IBEACON, EDDYSTONE_UID, EDDYSTONE_URL, EDDYSTONE_TLM, EDDYSTONE_EID, ALT_BEACON }
