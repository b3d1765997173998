/*
 * Deletes a PolicyEntity's row from main through Room's entity adapter, matching on accept_policy
 * alone.
 */
package app.policy.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.compat.PolicyEntity;

public final class DeletePolicyStatement extends EntityDeletionOrUpdateAdapter<PolicyEntity> {
    public DeletePolicyStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `main` WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PolicyEntity entity) {
        // Only acceptPolicy is bound, so the entity's other fields have no effect on which row is
        // deleted.
        statement.bindLong(1, entity.acceptPolicy);
    }
}
