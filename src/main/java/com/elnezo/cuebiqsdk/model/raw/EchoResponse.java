/*
 * Holds a single IP address string with a getter and setter, and turns it into the IpAddress model
 * by passing it to IpAddress.invoke.
 */
package com.elnezo.cuebiqsdk.model.raw;

import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;

public final class EchoResponse {
    private String ipAddr;

    public final IpAddress fromRawToModel() {
        return IpAddress.invoke(ipAddr);
    }

    public final String getIpAddress() {
        return ipAddr;
    }

    public final void setIpAddress(String ipAddr) {
        this.ipAddr = ipAddr;
    }


}
