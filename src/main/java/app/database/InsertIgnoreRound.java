/*
 * A Room insert adapter for galaxy_round. d supplies an INSERT OR IGNORE over fourteen columns,
 * and g binds one Record's fields to the fourteen placeholders in the same order. A row that would
 * break a constraint is skipped without an error.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.entity.Record;

public final class InsertIgnoreRound extends androidx.room.q_2 {
    public InsertIgnoreRound(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // nullif(?, 0) stores NULL when acceptPolicy is 0, so acceptPolicy 0 inserts NULL while 5
        // inserts 5. The column order here must match the bind indexes used in g.
        return "INSERT OR IGNORE INTO `galaxy_round` (`accept_policy`,`forecast`,`adder`,`adjustment`,`console`,`action`,`add_entry`,`ringer_adjustment`,`request_elite_status`,`save_settings`,`critical`,`advanced`,`change`,`battery_state`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object obj) {
        Record record = (Record) obj;
        statement.bindLong(1, record.acceptPolicy);
        String str = record.forecast;
        // forecast is the only object-typed field, so a null value is bound explicitly with
        // bindNull.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
        // The bind type follows each field's type: adder, adjustment, console, critical, advanced
        // and change use bindDouble, and the rest use bindLong.
        statement.bindDouble(3, record.adder);
        statement.bindDouble(4, record.adjustment);
        statement.bindDouble(5, record.console);
        statement.bindLong(6, record.action);
        statement.bindLong(7, record.addEntry);
        statement.bindLong(8, record.ringerAdjustment);
        statement.bindLong(9, record.requestEliteStatus);
        statement.bindLong(10, record.saveSettings);
        statement.bindDouble(11, record.critical);
        statement.bindDouble(12, record.advanced);
        statement.bindDouble(13, record.change);
        statement.bindLong(14, record.batteryState);
    }
}
