/*
 * Wraps TelephonyManager access behind null and permission checks so that callers never see a
 * missing service. The manager is resolved once in the constructor; if it cannot be obtained,
 * every method does nothing or returns an empty list. Cell-info reads and update requests also
 * require ACCESS_FINE_LOCATION, while registering and removing callbacks need only the manager.
 */
package app.bridge;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;

import app.cellular.CellInfoUpdateCallback;
import app.config2.ContextSource;
import app.permission.PermissionChecks;

public final class TelephonyBridge implements ContextSource {

    public final Context context;

    public final TelephonyManager telephonyManager;

    public TelephonyBridge(final Context context) {
        this.context = context;

            Object manager;
            // Any Throwable from the lookup, or a service of another type, leaves the manager null
            // instead of failing construction.
            try {
                manager = context.getApplicationContext().getSystemService("phone");
                if (!(manager instanceof TelephonyManager)) {

                    manager = null;
                }
            } catch (Throwable e) {
                manager = null;
            }
            this.telephonyManager = (TelephonyManager) manager;

        }

    /**
     * Empty when the permission is missing, the manager is null or the platform returns null;
     * otherwise a new list with null entries dropped, so [c1, null, c2] becomes [c1, c2].
     */
    public final List getCellInfo() {
        if (!PermissionChecks.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            return CollectionsKt.emptyList();
        }
        TelephonyManager localTelephonyManager = this.telephonyManager;
        if (localTelephonyManager == null) {
            return CollectionsKt.emptyList();
        }
        List<CellInfo> allCellInfo = localTelephonyManager.getAllCellInfo();
        if (allCellInfo == null) {
            return CollectionsKt.emptyList();
        }
        return CollectionsKt.filterNotNull(allCellInfo);
    }

    public final void unregisterCallback(final CallbackWrapper callbackWrapper) {
        final TelephonyManager localTelephonyManager = this.telephonyManager;
        if (localTelephonyManager != null) {
            localTelephonyManager.unregisterTelephonyCallback(callbackWrapper);
        }
    }

    /**
     * Updates arrive on the given executor and reach the wrapper's action.
     */
    public final void registerCallback(final ExecutorService executor, final CallbackWrapper callbackWrapper) {
        final TelephonyManager localTelephonyManager = this.telephonyManager;
        if (localTelephonyManager != null) {
            localTelephonyManager.registerTelephonyCallback(executor, callbackWrapper);
        }
    }

    public final void requestCellInfoUpdate(final ExecutorService executor, final CellInfoUpdateCallback cellInfoCallback) {
        // Without the permission the request is dropped silently, so the callback is never invoked
        // and callers must not wait on it indefinitely.
        if (PermissionChecks.hasPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            final TelephonyManager localTelephonyManager = this.telephonyManager;
            if (localTelephonyManager != null) {
                localTelephonyManager.requestCellInfoUpdate(executor, cellInfoCallback);
            }
        }
    }
}
