/*
 * Pairs a ConnectivityScope with one ConnectivityCallback created for this holder.
 * getNetworkCallback returns that same instance on every call, so every caller gets one shared
 * object.
 */
package app.connectivity;

import android.net.ConnectivityManager;

import app.flow.ConnectivityScope;
import app.net.NetworkCallbackProvider;
import app.network.ConnectivityCallback;

public final class NetworkCallbackHolder implements NetworkCallbackProvider {
    public final ConnectivityCallback callback;
    public final ConnectivityScope owner;

    public NetworkCallbackHolder(ConnectivityScope owner) {
        this.owner = owner;
        this.callback = new ConnectivityCallback(this);
    }

    @Override
    public final ConnectivityManager.NetworkCallback getNetworkCallback() {
        return this.callback;
    }
}
