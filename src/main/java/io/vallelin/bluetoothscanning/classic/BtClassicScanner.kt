package io.vallelin.bluetoothscanning.classic

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable
import io.vallelin.bluetoothscanning.ble.BleNotEnabled
import io.vallelin.bluetoothscanning.ble.BleNotSupported
import io.vallelin.bluetoothscanning.utils.BluetoothUtils
import java.util.concurrent.ThreadPoolExecutor

/** Classic Bluetooth discovery: every device the adapter finds, with its signal strength, until disposed. */
@SuppressLint("MissingPermission")
class BtClassicScanner(val context: Context, val threadPoolExecutor: ThreadPoolExecutor) {

    /**
     * Emits every ACTION_FOUND device with its RSSI. It fails with BleNotSupported when there is
     * no adapter and with BleNotEnabled when Bluetooth is off, before anything is registered.
     */
    @Suppress("DEPRECATION")
    fun observeDevices(): Observable<Pair<BluetoothDevice, Int>> = Observable.create { emitter ->
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return@create emitter.tryOnError(BleNotSupported()).let { }
        if (BluetoothUtils.isNotEnabled()) return@create emitter.tryOnError(BleNotEnabled()).let { }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                // Short.MIN_VALUE (-32768) marks a broadcast without an RSSI extra.
                val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE).toInt()
                // onNext is handed to the executor, so it does not run on the receiver's thread.
                threadPoolExecutor.execute { emitter.onNext(Pair(device, rssi)) }
            }
        }
        // The receiver is registered before discovery starts, so no found broadcast is missed.
        context.registerReceiver(receiver, IntentFilter(BluetoothDevice.ACTION_FOUND))
        adapter.startDiscovery()
        // Each cleanup step is wrapped on its own, so a failure in one still runs the other.
        emitter.setCancellable {
            runCatching { adapter.cancelDiscovery() }
            runCatching { context.unregisterReceiver(receiver) }
        }
    }
}
