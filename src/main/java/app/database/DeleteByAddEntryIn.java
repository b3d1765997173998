/*
 * Deletes rows whose add_entry equals the bound value; with only one placeholder, IN (?) acts like
 * = rather than matching a list.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByAddEntryIn extends SharedSQLiteStatement {
    public DeleteByAddEntryIn(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round WHERE add_entry IN (?)";
    }
}
