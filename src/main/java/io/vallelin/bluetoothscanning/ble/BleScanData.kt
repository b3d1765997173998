/*
 * One scan result: the device, its signal strength (default -90), and its raw and JSON scan
 * record.
 */
package io.vallelin.bluetoothscanning.ble

import android.bluetooth.BluetoothDevice
import com.google.gson.JsonObject

data class BleScanData(
  val device: BluetoothDevice?,
  val rssi: Int = -90,
  val scanRecordByteArray: ByteArray?,
  val scanRecordJsonObject: JsonObject?
)
