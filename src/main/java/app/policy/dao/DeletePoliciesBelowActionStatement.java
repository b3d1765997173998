/*
 * Supplies Room with a reusable delete for main-table rows whose action is strictly below the
 * single bound value, so a row equal to it survives.
 */
package app.policy.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeletePoliciesBelowActionStatement extends SharedSQLiteStatement {
    public DeletePoliciesBelowActionStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM main WHERE action < ?";
    }
}
