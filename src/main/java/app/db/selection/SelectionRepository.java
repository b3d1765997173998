/*
 * Holds an AlarmDatabase and a DatabaseHelper, plus a value built by ServiceFactoryLambda, which
 * receives this repository. The lambda runs on the first read of lazyInstance and not in the
 * constructor; Kotlin's default lazy is synchronized, so concurrent first reads build the value
 * once.
 */
package app.db.selection;

import app.alarm.AlarmDatabase;
import app.database.access.DatabaseHelper;
import app.db.config.ConfigHandle;
import app.db.source.SelectionSource;
import app.settings.SettingsModel;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SelectionRepository implements SelectionSource {
    public final AlarmDatabase database;
    public final DatabaseHelper helper;
    public final Lazy lazyInstance;
    /**
     * Volatile, so a value written by one thread is visible to reads on other threads.
     */
    public volatile ConfigHandle cachedDatabaseHelper;

    public SelectionRepository(final AlarmDatabase database, final DatabaseHelper helper, final SettingsModel model) {
        super();
        this.database = database;
        this.helper = helper;
        this.lazyInstance = LazyKt.lazy(new ServiceFactoryLambda(this));
    }
}
