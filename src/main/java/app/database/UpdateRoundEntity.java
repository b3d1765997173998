/*
 * A Room update adapter for galaxy_round. d supplies an UPDATE OR ABORT that rewrites all fourteen
 * columns of the row matched by accept_policy, and g binds one Record into it. A constraint
 * violation aborts the statement and undoes its changes; the row is not silently skipped.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.entity.Record;

public final class UpdateRoundEntity extends androidx.room.p_2 {
    public UpdateRoundEntity(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        return "UPDATE OR ABORT `galaxy_round` SET `accept_policy` = ?,`forecast` = ?,`adder` = ?,`adjustment` = ?,`console` = ?,`action` = ?,`add_entry` = ?,`ringer_adjustment` = ?,`request_elite_status` = ?,`save_settings` = ?,`critical` = ?,`advanced` = ?,`change` = ?,`battery_state` = ? WHERE `accept_policy` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object obj) {
        Record record = (Record) obj;
        statement.bindLong(1, record.acceptPolicy);
        String str = record.forecast;
        // A null forecast is bound with bindNull, which writes SQL NULL into that column.
        if (str == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str);
        }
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
        // Placeholder 15 is the WHERE key and reuses acceptPolicy, so the matched row keeps its
        // key. With acceptPolicy 7, the value 7 is bound at both 1 and 15. If no row matches,
        // nothing is updated.
        statement.bindLong(15, record.acceptPolicy);
    }
}
