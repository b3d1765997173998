package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes one lane row by accept_policy, with a single bound parameter.
 */
public final class DeleteByAcceptPolicyQuery extends SharedSQLiteStatement {
    public DeleteByAcceptPolicyQuery(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM lane WHERE accept_policy = ?";
    }
}
