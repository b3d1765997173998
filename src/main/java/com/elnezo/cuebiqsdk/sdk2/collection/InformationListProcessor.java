/*
 * Builds an Info record that pairs a given category with a Metadata snapshot of device state read
 * from Global suppliers. When IP collection is requested and a sync client exists, a blocking echo
 * call runs first to learn the IP address. A failed call is only logged and does not stop the
 * record from being built.
 */
package com.elnezo.cuebiqsdk.sdk2.collection;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.api.SyncEchoClient;
import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.sdk2.models.Metadata;

import f.t;

public final class InformationListProcessor {

    private final SyncEchoClient syncClient;

    private final Global global;

    public InformationListProcessor(
            SyncEchoClient syncClient,
            Global global
    ) {
        this.syncClient = syncClient;
        this.global = global;
    }

    /**
     * Returns null without any network call when no client was supplied or the flag is false.
     */
    private IpAddress getIpAddress(boolean shouldCollectIPAddress) {
        IpAddress optIpAddress = null;

        // test if we have to fetch the ip address
        SyncEchoClient client = this.syncClient == null || !shouldCollectIPAddress ? null : this.syncClient;

        if (client != null) {
            // execute real call and get the result back
            optIpAddress = (IpAddress) client.executeCall()
                    .onFailure(error -> {
                        ElnezoSDKImpl.log(error.getMessage());
                        return t.a;
                    }).success();
        }
        return optIpAddress;
    }

    @SuppressWarnings("ConstantConditions")
    public final Info buildInfoWithLocation(Category category, boolean shouldCollectIPAddress) {

        // The echo call runs before any supplier is read, so the device readings reflect the state
        // after the call returns.
        IpAddress optIpAddress = getIpAddress(shouldCollectIPAddress);

        // Arguments are positional: the first slot is always null here, and the permission status
        // is computed from the OS version read at the same moment.
        Metadata metadata = new Metadata(
                null,
                global.isDebugMode().invoke(),
                global.getDeviceBatteryLevel().invoke(),
                global.getDataConnectionType().invoke(),
                global.isNetworkRoaming().invoke(),
                global.isAppInBackground().invoke(),
                optIpAddress,
                global.getLocationPermissionStatus().invoke(global.getOsVersion().invoke()));

        return new Info(category, metadata);
    }
}
