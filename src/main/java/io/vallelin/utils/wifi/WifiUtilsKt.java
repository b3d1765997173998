package io.vallelin.utils.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import h.a0.d.j;
import h.v.l;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WifiUtilsKt {
   public static final boolean isConnected(ScanResult $this$isConnected, WifiManager wifiManager) {
      j.b($this$isConnected, "$this$isConnected");
      j.b(wifiManager, "wifiManager");
      // Only the network the device is currently connected to is checked, so a scan result for any
      // other access point yields false.
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      j.a(connectionInfo, "wifiManager.connectionInfo");
      return j.a((Object)connectionInfo.getBSSID(), (Object)$this$isConnected.BSSID);
   }

   // Compares the BSSID taken from the configured networks list with the scan result's BSSID.
   public static final boolean isDisconnected(ScanResult $this$isDisconnected, WifiManager wifiManager) {
      j.b($this$isDisconnected, "$this$isDisconnected");
      j.b(wifiManager, "wifiManager");
      Iterable networksResult = wifiManager.getConfiguredNetworks();
      j.a(networksResult, "wifiManager.configuredNetworks");
      Iterable configuredNetworks = (Iterable)networksResult;
      // One entry per configured network, kept in iteration order; a configuration without a BSSID
      // still adds a null entry, so positions stay aligned.
      Collection bssids = (Collection)(new ArrayList(l.a(configuredNetworks, 10)));
      Iterator iterator = configuredNetworks.iterator();

      while(iterator.hasNext()) {
         WifiConfiguration configuration = (WifiConfiguration)iterator.next();
         bssids.add(configuration.BSSID);
      }

      return j.a((Object)(String)l.e((List)bssids), (Object)$this$isDisconnected.BSSID);
   }

   public static final WifiManager provideWifiManager(Context context) {
      j.b(context, "context");
      // The application context is used so the service is not tied to a shorter-lived caller
      // context; "wifi" is the platform's Wi-Fi service name.
      Object service = context.getApplicationContext().getSystemService("wifi");
      // Yields null when the platform returns no service for that name.
      return (WifiManager)service;
   }
}
