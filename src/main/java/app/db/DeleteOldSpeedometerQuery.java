/*
 * Room shared statement that deletes speedometer rows whose low_battery_monitor is 1 and whose
 * add_entry is below the single parameter, which callers bind at index 1.
 */
package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteOldSpeedometerQuery extends SharedSQLiteStatement {
    public DeleteOldSpeedometerQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM speedometer WHERE low_battery_monitor = 1 AND add_entry < ?";
    }
}
