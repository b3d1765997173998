/*
 * Two operations in the Kotlin coroutine calling form: each takes a trailing Continuation and
 * returns an Object result.
 */
package app.database.schema;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LowBatteryJob {
    Object checkEnabled(Context context, boolean mode, Continuation continuation);

    Object runMonitor(Context context, int batteryThreshold, List droidIds, String permissionsStatus, ReaderFactory readerFactory, Continuation continuation);
}
