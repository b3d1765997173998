/*
 * Writes every column of a PolicyEntity back to its row in main, finding that row by
 * accept_policy. bind fills thirteen placeholders: twelve for the SET list in column order, and a
 * last one for the WHERE.
 */
package app.policy.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.compat.PolicyEntity;

public final class UpdatePolicyStatement extends EntityDeletionOrUpdateAdapter<PolicyEntity> {
    public UpdatePolicyStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its own changes,
        // without rolling back earlier statements in the same transaction.
        return "UPDATE OR ABORT `main` SET `accept_policy` = ?,`add_from_contacts` = ?,`action` = ?,`adder` = ?,`adjustment` = ?,`allowed` = ?,`auto_lock_alert_enabled` = ?,`broadcast` = ?,`change` = ?,`console` = ?,`critical` = ?,`low_battery_monitor` = ? WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PolicyEntity entity) {
        // There is no nullif here, so an acceptPolicy of 0 is set and matched as a literal 0.
        statement.bindLong(1, entity.acceptPolicy);
        statement.bindLong(2, entity.addFromContacts);
        statement.bindLong(3, entity.action);
        statement.bindDouble(4, entity.adder);
        statement.bindDouble(5, entity.adjustment);
        // A null field writes SQL NULL into its column. A non-null one is unboxed and bound, which
        // is why the null check comes first.
        if (entity.allowed == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.allowed);
        }
        if (entity.autoLockAlertEnabled == null) {
            statement.bindNull(7);
        } else {
            statement.bindDouble(7, entity.autoLockAlertEnabled);
        }
        if (entity.broadcast == null) {
            statement.bindNull(8);
        } else {
            statement.bindDouble(8, entity.broadcast);
        }
        if (entity.change == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, entity.change);
        }
        if (entity.console == null) {
            statement.bindNull(10);
        } else {
            statement.bindDouble(10, entity.console);
        }
        if (entity.critical == null) {
            statement.bindNull(11);
        } else {
            statement.bindDouble(11, entity.critical);
        }
        // Written as 1 or 0, the values the delete statements test low_battery_monitor against.
        statement.bindLong(12, entity.lowBatteryMonitor ? 1 : 0);
        // The WHERE reuses acceptPolicy, the same value bound at index 1, so accept_policy is
        // rewritten to itself and cannot be changed through this statement. If no row matches,
        // nothing is updated.
        statement.bindLong(13, entity.acceptPolicy);
    }
}
