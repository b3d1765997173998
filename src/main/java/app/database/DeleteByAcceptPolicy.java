/*
 * A Room shared statement that deletes the galaxy_round rows whose accept_policy equals the one
 * bound value; if no row matches, nothing changes.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByAcceptPolicy extends SharedSQLiteStatement {
    public DeleteByAcceptPolicy(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round WHERE accept_policy = ?";
    }
}
