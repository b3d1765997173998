/*
 * Supplies Room with a reusable delete for main-table rows flagged low_battery_monitor = 1 whose
 * add_from_contacts is below the one bound value, leaving every other row in place.
 */
package app.policy.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteBatteryMonitorPoliciesStatement extends SharedSQLiteStatement {
    public DeleteBatteryMonitorPoliciesStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM main WHERE low_battery_monitor = 1 AND add_from_contacts < ?";
    }
}
