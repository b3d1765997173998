package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes lane rows whose add_entry is strictly less than the bound value.
 */
public final class DeleteByAddEntryBeforeQuery extends SharedSQLiteStatement {
    public DeleteByAddEntryBeforeQuery(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM lane WHERE add_entry < ?";
    }
}
