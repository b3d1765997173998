/*
 * Deletes galaxy_round rows whose add_entry is strictly less than the bound value; binding 50
 * removes 49 but keeps 50.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByAddEntryBefore extends SharedSQLiteStatement {
    public DeleteByAddEntryBefore(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round WHERE add_entry < ?";
    }
}
