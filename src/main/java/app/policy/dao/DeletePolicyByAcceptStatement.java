/*
 * Supplies Room with a reusable delete that removes the main-table row or rows whose accept_policy
 * equals the one value the caller binds.
 */
package app.policy.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeletePolicyByAcceptStatement extends SharedSQLiteStatement {
    public DeletePolicyByAcceptStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM main WHERE accept_policy = ?";
    }
}
