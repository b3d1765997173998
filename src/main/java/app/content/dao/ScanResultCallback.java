/*
 * Receives BLE scan callbacks and forwards each one using ConnectivityScope. A batch is wrapped in
 * a BatchResultTask and a single result in a SingleResultTask. Each task gets the controller, the
 * object held in mutex, the clock listener and the scan start time, and is passed with the scope
 * to kotlinx.coroutines.j_2.d. A scan failure closes the scope instead.
 */
package app.content.dao;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import app.connectivity.ConnectivityScope;
import app.listener.ScanListener;

import java.util.List;

public final class ScanResultCallback extends ScanCallback {
   public final ConnectivityScope scope;
   public final ScanController controller;
   public final kotlinx.coroutines.sync.b_2 mutex;
   public final ScanListener clock;
   public final long startTimeMillis;

   public ScanResultCallback(ConnectivityScope scope, ScanController foregroundScan, kotlinx.coroutines.sync.b_2 mutex, ScanListener scanResultsResolver, long startTimeMillis) {
      this.scope = scope;
      this.controller = foregroundScan;
      this.mutex = mutex;
      this.clock = scanResultsResolver;
      this.startTimeMillis = startTimeMillis;
   }

   @Override
   public final void onBatchScanResults(List<ScanResult> results) {
      super.onBatchScanResults(results);
      // A null batch is dropped without creating a task.
      if (results != null) {
         ConnectivityScope currentScope = this.scope;
         kotlinx.coroutines.j_2.d(currentScope, null, null, new BatchResultTask(this.controller, results, currentScope, this.mutex, this.clock, this.startTimeMillis, null), 3, null);
      }

   }

   @Override
   public final void onScanFailed(int errorCode) {
      super.onScanFailed(errorCode);
      // The error code becomes the Throwable's message, so error code 2 is seen downstream as the
      // string "2".
      this.scope.close(new Throwable(String.valueOf(errorCode)));
   }

   @Override
   public final void onScanResult(int callbackType, ScanResult result) {
      super.onScanResult(callbackType, result);
      if (result != null) {
         // The arrival time is read here, at callback time, and passed to SingleResultTask
         // alongside startTimeMillis.
         long now = System.currentTimeMillis();
         ConnectivityScope currentScope = this.scope;
         kotlinx.coroutines.j_2.d(currentScope, null, null, new SingleResultTask(this.mutex, result, this.controller, this.clock, now, this.startTimeMillis, currentScope, null), 3, null);
      }

   }
}
