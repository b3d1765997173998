/*
 * Forwards Android network events to the holder's owner. Capability changes emit the network's
 * WifiInfo to the owner, and a lost network is passed to ConnectionLossHandler with that same
 * owner.
 */
package app.database;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;

import app.connection.ConnectionHelpers;
import app.connectivity.NetworkCallbackHolder;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkCallbackHolder holder;

    public ConnectivityCallback(NetworkCallbackHolder networkCallbackHolder) {
        this.holder = networkCallbackHolder;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkCallbackHolder networkCallbackHolder = this.holder;
        TransportInfo transportInfo = networkCapabilities.getTransportInfo();
        // A non-Wi-Fi transport, or capabilities with no transport info, fails the instanceof
        // test, so null is emitted.
        WifiInfo wifiInfo = transportInfo instanceof WifiInfo ? (WifiInfo) transportInfo : null;
        networkCallbackHolder.owner.emit(wifiInfo);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        // Calls the handler's default-argument entry point, so the omitted parameter takes its
        // declared default.
        ConnectionHelpers.ConnectionLossHandler.handle$default(this.holder.owner, null, 1, null);
    }
}
