/*
 * Writes one Details entity into the details table and replaces any row that conflicts with it on
 * a constraint. d gives the INSERT OR REPLACE text for twelve columns. g binds the entity's fields
 * to placeholders 1 to 12 in column-list order. The binding order is the same as in the
 * insert-or-ignore statement, so both change together when the columns change.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Details;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsInsertOrReplaceStatement extends androidx.room.q_2 {
    public DetailsInsertOrReplaceStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase) {
        super(wheresMyDroidDatabase);
    }

    @Override
    public final String d() {
        // A bound acceptPolicy of 0 reaches the table as NULL through nullif, and any other value
        // is written unchanged.
        return "INSERT OR REPLACE INTO `details` (`accept_policy`,`add_entry`,`airplane`,`antivirus`,`battery`,`connectivity`,`disarm`,`discharging`,`developer`,`device_stats`,`dont_have_permission`,`low_battery_monitor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object obj) {

        Details details = (Details)obj;
        supportSQLiteStatement.bindLong(1, (long)details.acceptPolicy);
        supportSQLiteStatement.bindLong(2, details.addEntry);

        // Each nullable field binds NULL when it is absent, because bindString and bindLong need a
        // value.
        if (details.airplane == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, details.airplane);
        }

        if (details.antivirus == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, details.antivirus);
        }

        if (details.battery == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long)details.battery);
        }

        if (details.connectivity == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, details.connectivity);
        }

        if (details.disarm == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, details.disarm);
        }

        supportSQLiteStatement.bindLong(8, details.discharging);
        supportSQLiteStatement.bindLong(9, details.developer);
        // deviceStats true is stored as 1 and false as 0, and lowBatteryMonitor below uses the
        // same encoding.
        supportSQLiteStatement.bindLong(10, details.deviceStats ? 1L : 0L);

        if (details.dontHavePermission == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, details.dontHavePermission);
        }
        supportSQLiteStatement.bindLong(12, details.lowBatteryMonitor ? 1L : 0L);
    }
}
