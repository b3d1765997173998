/*
 * Inserts a PolicyEntity into main through Room. When the new row conflicts with a table
 * constraint, SQLite deletes the conflicting row and writes this one in its place. bind fills the
 * twelve placeholders in the column order of the query.
 */
package app.policy.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.compat.PolicyEntity;

public final class InsertReplacePolicyStatement extends EntityInsertionAdapter<PolicyEntity> {
    public InsertReplacePolicyStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // An acceptPolicy of 0 reaches the column as NULL through nullif, so zero is never stored
        // there as a value.
        return "INSERT OR REPLACE INTO `main` (`accept_policy`,`add_from_contacts`,`action`,`adder`,`adjustment`,`allowed`,`auto_lock_alert_enabled`,`broadcast`,`change`,`console`,`critical`,`low_battery_monitor`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PolicyEntity entity) {
        // Bind indices must stay aligned with the column list: index 1 is the nullif argument, and
        // 2–12 map to the remaining columns in order.
        statement.bindLong(1, entity.acceptPolicy);
        statement.bindLong(2, entity.addFromContacts);
        statement.bindLong(3, entity.action);
        statement.bindDouble(4, entity.adder);
        statement.bindDouble(5, entity.adjustment);
        // Each nullable field binds SQL NULL when it is null. Otherwise its value is bound, and
        // the check must come before the unboxing to avoid a NullPointerException.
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
        // The boolean is written as 1 or 0 to match the low_battery_monitor comparisons in the
        // delete statements.
        statement.bindLong(12, entity.lowBatteryMonitor ? 1 : 0);
    }
}
