/*
 * Deletes galaxy_round rows whose action is strictly less than the bound value; binding 100
 * removes 99 but keeps 100.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByActionBefore extends SharedSQLiteStatement {
    public DeleteByActionBefore(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round WHERE action < ?";
    }
}
