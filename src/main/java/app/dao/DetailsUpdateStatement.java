/*
 * Rewrites the stored row of one Details entity. d gives an UPDATE OR ABORT that sets all twelve
 * columns and picks the row by accept_policy. g binds the entity's fields to placeholders 1 to 12
 * and binds its acceptPolicy again to placeholder 13 for the WHERE clause. On a constraint
 * conflict SQLite aborts the statement and backs out its changes.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Details;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsUpdateStatement extends androidx.room.p_2{
    public DetailsUpdateStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl){
        super(wheresMyDroidDatabase_Impl);
    }

    @Override
    public final String d(){
        return "UPDATE OR ABORT `details` SET `accept_policy` = ?,`add_entry` = ?,`airplane` = ?,`antivirus` = ?,`battery` = ?,`connectivity` = ?,`disarm` = ?,`discharging` = ?,`developer` = ?,`device_stats` = ?,`dont_have_permission` = ?,`low_battery_monitor` = ? WHERE `accept_policy` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object object) {

        Details details = (Details)object;
        supportSQLiteStatement.bindLong(1, (long)details.acceptPolicy);
        supportSQLiteStatement.bindLong(2, details.addEntry);

        // Nullable fields bind SQL NULL when they are unset, rather than calling bindString or
        // bindLong with no value.
        if (details.airplane == null){
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, details.airplane);
        }

        if (details.antivirus == null){
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, details.antivirus);
        } 
        
        if (details.battery == null){
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long)details.battery);
        }
        
        if (details.connectivity == null){
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, details.connectivity);
        }

        if (details.disarm == null){
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, details.disarm);
        }

        supportSQLiteStatement.bindLong(8, details.discharging);
        supportSQLiteStatement.bindLong(9, details.developer);
        // Booleans go in as 1 or 0, the same way the insert statements write them.
        supportSQLiteStatement.bindLong(10, details.deviceStats ? 1L : 0L);

        if (details.dontHavePermission == null){
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, details.dontHavePermission);
        }

        supportSQLiteStatement.bindLong(12, details.lowBatteryMonitor ? 1L : 0L);
        // The WHERE key is the entity's own acceptPolicy: with acceptPolicy 7, placeholders 1 and
        // 13 both get 7, so the row keyed 7 is updated in place and keeps key 7.
        supportSQLiteStatement.bindLong(13, details.acceptPolicy);
    }
}
