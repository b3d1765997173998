/*
 * Maps a Bluetooth device's reported type to the tracking SignalType. Below API 18 the type is
 * never queried and the result stays null, so callers must handle a null value.
 */
package io.vallelin.tracking.events.trackers.signal;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.SignalType;

public final class SignalHelperKt {
    public static final SignalType signalType(BluetoothDevice device) {
        Intrinsics.checkNotNullParameter(device, "device");

        SignalType signalType = null;

        if (Build.VERSION.SDK_INT >= 18) {

            // Classic, LE and dual map one to one; any other value, such as DEVICE_TYPE_UNKNOWN,
            // becomes SignalType.UNKNOWN rather than null.
            switch (device.getType()) {
                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                    signalType = SignalType.BT_CLASSIC;
                    break;

                case BluetoothDevice.DEVICE_TYPE_LE:
                    signalType = SignalType.BLE;
                    break;

                case BluetoothDevice.DEVICE_TYPE_DUAL:
                    signalType = SignalType.BT_DUAL;
                    break;

                default:
                    signalType = SignalType.UNKNOWN;
            }
        }

        return signalType;
    }
}
