/*
 * Inserts one Details entity into the details table and skips it when SQLite reports a constraint
 * conflict. d gives the INSERT OR IGNORE text for twelve columns. g casts the entity and binds its
 * fields to placeholders 1 to 12 in the same order as that column list, so the SQL text and the
 * binding must change together.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Details;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsInsertOrIgnoreStatement extends androidx.room.q_2 {
    public DetailsInsertOrIgnoreStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // nullif(?, 0) turns a bound acceptPolicy of 0 into NULL, so an entity with acceptPolicy 0
        // writes NULL to accept_policy instead of 0.
        return "INSERT OR IGNORE INTO `details` (`accept_policy`,`add_entry`,`airplane`,`antivirus`,`battery`,`connectivity`,`disarm`,`discharging`,`developer`,`device_stats`,`dont_have_permission`,`low_battery_monitor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement statementSupport, Object object) {

        Details instance = (Details)object;
        statementSupport.bindLong(1, (long)instance.acceptPolicy);
        statementSupport.bindLong(2, instance.addEntry);

        // Each nullable text or number field binds SQL NULL when it is unset, so bindString and
        // bindLong are reached only with a value.
        if (instance.airplane == null) {
            statementSupport.bindNull(3);
        } else {
            statementSupport.bindString(3, instance.airplane);
        }

        if (instance.antivirus == null) {
            statementSupport.bindNull(4);
        } else {
            statementSupport.bindString(4, instance.antivirus);
        }

        if (instance.battery == null) {
            statementSupport.bindNull(5);
        } else {
            statementSupport.bindLong(5, (long)instance.battery);
        }

        if (instance.connectivity == null) {
            statementSupport.bindNull(6);
        } else {
            statementSupport.bindString(6, instance.connectivity);
        }

        if (instance.disarm == null) {
            statementSupport.bindNull(7);
        } else {
            statementSupport.bindLong(7, instance.disarm);
        }

        statementSupport.bindLong(8, instance.discharging);
        statementSupport.bindLong(9, instance.developer);
        // Booleans are stored as 1 for true and 0 for false, here and for lowBatteryMonitor below.
        statementSupport.bindLong(10, instance.deviceStats ? 1L : 0L);

        if (instance.dontHavePermission == null) {
            statementSupport.bindNull(11);
        } else {
            statementSupport.bindString(11, instance.dontHavePermission);
        }

        statementSupport.bindLong(12, instance.lowBatteryMonitor ? 1L : 0L);
    }
}
