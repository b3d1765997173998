package app.database;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.flow.FlowSourceBase;
import app.monitor.NetworkMonitorHost;
import app.net.BaseComponent;

/**
 * Both events go to the host's single emitter. A capability change sends the host's component and
 * a loss sends its flowSource, so receivers tell the two apart by the emitted value.
 */
public final class NetworkLossCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitorHost host;

    public NetworkLossCallback(NetworkMonitorHost networkMonitorHost) {
        this.host = networkMonitorHost;
    }

    /**
     * Android can call this many times for the same network.
     */
    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        NetworkMonitorHost networkMonitorHost = this.host;
        BaseComponent component = networkMonitorHost.component;
        networkMonitorHost.emitter.emit(component);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        NetworkMonitorHost networkMonitorHost = this.host;
        FlowSourceBase flowSource = networkMonitorHost.flowSource;
        networkMonitorHost.emitter.emit(flowSource);
    }
}
