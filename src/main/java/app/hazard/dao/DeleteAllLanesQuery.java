package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes every lane row and takes no parameters.
 */
public final class DeleteAllLanesQuery extends SharedSQLiteStatement {
    public DeleteAllLanesQuery(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM lane";
    }
}
