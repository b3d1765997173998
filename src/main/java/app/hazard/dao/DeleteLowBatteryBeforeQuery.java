package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes only flagged rows older than the bound value. Unflagged rows are kept at any age.
 */
public final class DeleteLowBatteryBeforeQuery extends SharedSQLiteStatement {
    public DeleteLowBatteryBeforeQuery(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM lane WHERE low_battery_monitor = 1 AND add_entry < ?";
    }
}
