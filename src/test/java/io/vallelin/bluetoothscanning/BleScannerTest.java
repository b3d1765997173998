package io.vallelin.bluetoothscanning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import io.reactivex.observers.TestObserver;
import io.vallelin.bluetoothscanning.ble.BleNotEnabled;
import io.vallelin.bluetoothscanning.ble.BleScanData;
import io.vallelin.bluetoothscanning.ble.BleScanner;
import io.vallelin.bluetoothscanning.utils.ThreadPoolExecutorUtils;
import io.vallelin.btparsing.ble.advertising.ADPayloadParser;
import io.vallelin.btparsing.ble.advertising.beacon.BeaconType;
import io.vallelin.btparsing.ble.advertising.beacon.eddystone.EddystoneURL;
import io.vallelin.btparsing.ble.util.BeaconHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** BLE scanning (API 21+ scanner) and the beacon parser on advertising payloads. */
@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    /** Flags, then an iBeacon: company 0x004C, type 0x02, length 0x15, UUID, major 1, minor 2, power -59. */
    static final byte[] IBEACON = bytes("02 01 06 1A FF 4C 00 02 15 E2 C5 6D B5 DF FB 48 D2 B0 60 D0 F5 A7 10 96 E0 00 01 00 02 C5");
    /** Eddystone service UUID list, then a URL frame for https://example.com/. */
    static final byte[] EDDYSTONE_URL = bytes("03 03 AA FE 0E 16 AA FE 10 EB 03 65 78 61 6D 70 6C 65 00");

    private final Context context = RuntimeEnvironment.getApplication();

    static byte[] bytes(String hex) {
        String[] parts = hex.split(" ");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) out[i] = (byte) Integer.parseInt(parts[i], 16);
        return out;
    }

    @Test
    public void scanDeliversAdvertisingRecordsWhileBluetoothIsOn() throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        TestObserver<BleScanData> scan = new BleScanner(context, ThreadPoolExecutorUtils.provideThreadPoolExecutor())
                .observeBleScanData().test();

        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ClassParameter.from(byte[].class, IBEACON));
        callback.onScanResult(1, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, -61, 0L));

        scan.awaitCount(1, () -> { }, 5000);
        BleScanData data = scan.values().get(0);
        assertEquals(-61, data.getRssi());
        assertArrayEquals(IBEACON, data.getScanRecordByteArray());
        assertEquals(BeaconType.IBEACON, BeaconHelper.getBeaconType(data.getScanRecordByteArray(), ADPayloadParser.getInstance(), "", -61));
        // an ordinary device's advertisement, flags only, is no beacon
        assertNull(BeaconHelper.getBeaconType(bytes("02 01 06"), ADPayloadParser.getInstance(), "", -61));
        scan.dispose();
    }

    @Test
    public void scanFailsWhileBluetoothIsOff() {
        new BleScanner(context, ThreadPoolExecutorUtils.provideThreadPoolExecutor())
                .observeBleScanData().test().assertError(BleNotEnabled.class);
    }

    @Test
    public void eddystoneUrlIsReadWithItsExpansions() {
        EddystoneURL url = (EddystoneURL) ADPayloadParser.getInstance().parse("", -70, EDDYSTONE_URL).get(1);
        assertEquals("https://example.com/", url.getUrl());
        assertEquals(BeaconType.EDDYSTONE_URL, url.getBeaconType());
    }
}
