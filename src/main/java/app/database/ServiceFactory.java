package app.database;

import android.content.Context;

import app.connectivity.NetworkStatusProvider;
import app.connectivity.WifiInfoProvider;
import app.db.selection.ConnectivityMonitor;

public abstract class ServiceFactory {

    /**
     * Each call builds a new provider and new permission checks. Nothing here is shared or cached.
     */
    public static NetworkStatusProvider createWifiScanManager(Context context, boolean enabled) {
        return new NetworkStatusProvider(new WifiStatePermissionCheck(context), new FineLocationPermissionCheck(context), new ConnectivityMonitor(context), new WifiInfoProvider(context), enabled);
    }
}
