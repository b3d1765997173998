package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * The IN list has a single placeholder, so it matches exactly one add_entry value.
 */
public final class DeleteByAddEntryInQuery extends SharedSQLiteStatement {
    public DeleteByAddEntryInQuery(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM lane WHERE add_entry IN (?)";
    }
}
