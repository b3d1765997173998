/*
 * Looks up the Android WifiManager and checks a scan result's BSSID against Wi-Fi state.
 * provideWifiManager gets the manager from a context, and callers pass it with a ScanResult into
 * the two checks. No state is kept between calls.
 */
package io.vallelin.utils.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class WifiUtilsKt {
   public static final boolean isConnected(ScanResult scanResult, WifiManager wifiManager) {
      Intrinsics.checkParameterIsNotNull(scanResult, "scanResult");
      Intrinsics.checkParameterIsNotNull(wifiManager, "wifiManager");
      WifiInfo connectionInfo = wifiManager.getConnectionInfo();
      // Throws right away if the manager reports no connection info, rather than failing later.
      Intrinsics.checkExpressionValueIsNotNull(connectionInfo, "wifiManager.connectionInfo");
      // Uses null-aware equality, so the result is also true when both BSSIDs are null.
      return Intrinsics.areEqual(connectionInfo.getBSSID(), scanResult.BSSID);
   }

   // Compares the BSSIDs taken from the configured networks list with the scan result's BSSID.
   public static final boolean isDisconnected(ScanResult scanResult, WifiManager wifiManager) {
      Intrinsics.checkParameterIsNotNull(scanResult, "scanResult");
      Intrinsics.checkParameterIsNotNull(wifiManager, "wifiManager");
      Iterable configuredNetworks = wifiManager.getConfiguredNetworks();
      Intrinsics.checkExpressionValueIsNotNull(configuredNetworks, "wifiManager.configuredNetworks");
      // Pre-sizes the list to the number of configured networks, or to 10 when that number is
      // unknown.
      Collection bssids = new ArrayList(CollectionsKt.collectionSizeOrDefault(configuredNetworks, 10));
      Iterator iterator = configuredNetworks.iterator();

      while(iterator.hasNext()) {
         WifiConfiguration configuration = (WifiConfiguration)iterator.next();
         bssids.add(configuration.BSSID);
      }

      // Returns true when any saved configuration's BSSID equals the scan result's BSSID.
      return bssids.contains(scanResult.BSSID);
   }

   public static final WifiManager provideWifiManager(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      // The application context is used so the service is not tied to a shorter-lived caller
      // context.
      Object service = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      return (WifiManager)service;
   }
}
