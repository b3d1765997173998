/*
 * Supplies Room with a reusable delete for main-table rows whose add_from_contacts matches the
 * value bound to the single placeholder inside the IN list.
 */
package app.policy.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeletePoliciesByContactsStatement extends SharedSQLiteStatement {
    public DeletePoliciesByContactsStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM main WHERE add_from_contacts IN (?)";
    }
}
