package com.talvato.android.quinoa.lib.visit.charging_detector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.RestartReceiver;

/**
 * Plugging the device in brings the SDK back to its saved state through {@link RestartReceiver}.
 * ACTION_POWER_CONNECTED reaches only receivers registered at run time, and they die with the
 * process, so the periodic worker registers the receiver again on each run (replacing the old one).
 */
public class DeviceChargingDetectorTask {

    public static final String ACTION_CHARGING_RESTART = "com.talvato.android.quinoa.lib.intent.action.CHARGING_RESTART";

    /**
     * Static, so a later task instance can unregister what an earlier one registered in this
     * process.
     */
    private static BroadcastReceiver registeredReceiver;

    private final QuinoaContext quinoaContext;

    public DeviceChargingDetectorTask(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }

    public void callRestartBroadcastReceiver() {
        Context appContext = quinoaContext.getContext().getApplicationContext();
        // The lock stops two runs from both registering and leaving one receiver that can no
        // longer be unregistered.
        synchronized (DeviceChargingDetectorTask.class) {
            if (registeredReceiver != null) {
                try {
                    // Unregistering first keeps a single receiver per process. Otherwise one
                    // plug-in would send a restart per earlier run.
                    appContext.unregisterReceiver(registeredReceiver);
                } catch (IllegalArgumentException e) {
                    // it was registered by a process that is gone
                }
            }
            registeredReceiver = new ChargingReceiver();
            appContext.registerReceiver(registeredReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        }
    }

    static final class ChargingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An explicit intent with its own action, so RestartReceiver can tell a charging
            // restart apart.
            Intent restart = new Intent(context, RestartReceiver.class);
            restart.setAction(ACTION_CHARGING_RESTART);
            context.sendBroadcast(restart);
        }
    }
}
