package io.vallelin.bluetoothscanning.utils

import android.bluetooth.BluetoothAdapter
import android.os.Build

object BluetoothUtils {
    /**
     * Also true when the device has no Bluetooth adapter.
     */
    @Suppress("DEPRECATION")
    fun isNotEnabled(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled != true
}

fun is18Through20(): Boolean = Build.VERSION.SDK_INT in 18..20

fun is21AndAbove(): Boolean = Build.VERSION.SDK_INT >= 21
