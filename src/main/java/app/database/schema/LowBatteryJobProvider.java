/*
 * Supplies Loader.INSTANCE as the LowBatteryJob implementation.
 */
package app.database.schema;

import coroutine.Loader;

public abstract class LowBatteryJobProvider {
    public static final LowBatteryJob defaultJob() {
        return Loader.INSTANCE;
    }
}
