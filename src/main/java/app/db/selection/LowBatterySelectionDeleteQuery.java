/*
 * Shared Room statement that deletes selection rows with low_battery_monitor = 1 whose add_entry
 * is strictly below the one bound value.
 */
package app.db.selection;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LowBatterySelectionDeleteQuery extends SharedSQLiteStatement {
    public LowBatterySelectionDeleteQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM selection WHERE low_battery_monitor = 1 AND add_entry < ?";
    }
}
