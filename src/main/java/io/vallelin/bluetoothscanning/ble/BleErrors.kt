package io.vallelin.bluetoothscanning.ble

/** Bluetooth is off, so no scan can run. */
class BleNotEnabled : Throwable("Bluetooth is not enabled.")

/** The device has no Bluetooth LE, or the API level has no LE scanning. */
class BleNotSupported : Throwable("Bluetooth LE scanning is not supported.")
