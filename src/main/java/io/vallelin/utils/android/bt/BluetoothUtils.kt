/*
 * Reads Bluetooth device properties and broadcast intent extras as nullable values, with OrDefault
 * variants that return the caller's value when the matching OrNull result is null. The intent
 * readers check hasExtra first, so a missing extra gives null rather than the getter's built-in
 * default. typeOrNull also checks the API level before reading the device type.
 */
package io.vallelin.utils.android.bt

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.ParcelUuid
import android.os.Parcelable
import io.vallelin.utils.android.Utils

fun BluetoothDevice.addressOrNull(): String? {
    return address
}

fun BluetoothDevice.addressOrDefault(defaultValue: String): String {
    return addressOrNull() ?: defaultValue
}

fun Intent.extractBluetoothClass(): BluetoothClass? {

    return if (hasExtra(BluetoothDevice.EXTRA_CLASS)) {
        getParcelableExtra(BluetoothDevice.EXTRA_CLASS)
    } else {
        null
    }
}

fun BluetoothDevice.bluetoothClassOrNull(): BluetoothClass? {
    return bluetoothClass
}

fun BluetoothDevice.bluetoothClassOrDefault(defaultValue: BluetoothClass): BluetoothClass {
    return bluetoothClassOrNull() ?: defaultValue
}

fun Intent.extractBluetoothDevice(): BluetoothDevice? {
    // The as? cast returns null when the extra is absent or holds some other Parcelable type.
    return getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
}

fun Intent.extractBluetoothRssi(): Short? {
    return if (hasExtra(BluetoothDevice.EXTRA_RSSI)) {
        // The -90 fallback applies only when the extra exists but cannot be read as a short.
        getShortExtra(BluetoothDevice.EXTRA_RSSI, -90)
    } else {
        null
    }
}

fun Intent.extractBondState(): Int? {
    return if (hasExtra(BluetoothDevice.EXTRA_BOND_STATE)) {
        getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
    } else {
        null
    }
}

/**
 * Null when the device reports no BluetoothClass; otherwise it is that class's full device class
 * value.
 */
fun BluetoothDevice.deviceClassOrNull(): Int? {
    return bluetoothClass?.deviceClass
}

fun BluetoothDevice.deviceClassOrDefault(defaultValue: Int): Int {
    return deviceClassOrNull() ?: defaultValue
}

fun BluetoothDevice.majorDeviceClassOrNull(): Int? {
    return bluetoothClass?.majorDeviceClass
}

fun BluetoothDevice.majorDeviceClassOrDefault(defaultValue: Int): Int {
    return majorDeviceClassOrNull() ?: defaultValue
}

fun BluetoothDevice.nameOrNull(): String? {
    return name
}

fun BluetoothDevice.nameOrDefault(defaultValue: String): String {
    return nameOrNull() ?: defaultValue
}

fun BluetoothDevice.typeOrNull(): Int? {
    // Below API 18 this returns null, so typeOrDefault gives the caller's defaultValue there.
    return if (Utils.is18AndAbove()) {
        // requires API 18
        type
    } else {
        null
    }
}

fun BluetoothDevice.typeOrDefault(defaultValue: Int): Int {
    return typeOrNull() ?: defaultValue
}

/**
 * Defaults to an empty array, so callers get no UUIDs rather than null when the device reports
 * none.
 */
fun BluetoothDevice.uuidsOrDefault(
        defaultValue: Array<out ParcelUuid> = arrayOf()
): Array<out ParcelUuid> {
    return uuidsOrNull() ?: defaultValue
}

fun BluetoothDevice.uuidsOrNull(): Array<out ParcelUuid>? {
    return uuids
}
