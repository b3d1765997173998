/*
 * Keeps the rows whose accept_policy is among the bound number of highest action values and
 * deletes the rest; binding 0 empties the subquery, so every row is deleted.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteExceptLatestRounds extends SharedSQLiteStatement {
    public DeleteExceptLatestRounds(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round WHERE accept_policy NOT IN (SELECT accept_policy FROM galaxy_round ORDER BY action DESC LIMIT ?)";
    }
}
