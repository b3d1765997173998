/*
 * Fills in defaults for runMonitor. Mask bit 8 stands for permissionsStatus and bit 16 for
 * readerFactory, and each set bit replaces that argument with null; for example, mask 24 nulls
 * both. Other bits are ignored, and a non-null obj throws.
 */
package app.database.schema;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public abstract class LowBatteryJobDefaults {
    public static Object lowBatteryJobMonitor$default(LowBatteryJob lowBatteryJob, Context context, int i, List list, String permissionsStatus, ReaderFactory readerFactory, Continuation continuation, int mask, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: lowBatteryJobMonitor");
        }
        if ((mask & 8) != 0) {
            permissionsStatus = null;
        }
        if ((mask & 16) != 0) {
            readerFactory = null;
        }
        return lowBatteryJob.runMonitor(context, i, list, permissionsStatus, readerFactory, continuation);
    }
}
