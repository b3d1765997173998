/*
 * Supplies Room with a reusable statement that deletes every row of the main table, with no
 * placeholders and no filter to bind.
 */
package app.policy.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteAllPoliciesStatement extends SharedSQLiteStatement {
    public DeleteAllPoliciesStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM main";
    }
}
