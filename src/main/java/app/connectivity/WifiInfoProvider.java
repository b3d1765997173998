/*
 * Looks up the WifiManager once, from the application context, and reads the current connection
 * info from it.
 */
package app.connectivity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiInfoProvider {
    public final WifiManager wifiManager;

    public WifiInfoProvider(Context context) {
        WifiManager manager;
        try {
            Object systemService = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Any Throwable from the lookup, or a service that is not a WifiManager, leaves
            // wifiManager null. getConnectionInfo then returns null instead of throwing.
            manager = systemService instanceof WifiManager ? (WifiManager) systemService : null;
        } catch (Throwable e) {
            manager = null;
        }
        this.wifiManager = manager;
    }

    public final WifiInfo getConnectionInfo() {
        WifiManager manager = this.wifiManager;
        if (manager != null) {
            return manager.getConnectionInfo();
        }
        return null;
    }
}
