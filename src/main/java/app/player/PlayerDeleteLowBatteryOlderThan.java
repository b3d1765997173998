/*
 * Room shared statement that deletes player rows flagged low_battery_monitor = 1 whose add_entry
 * is below the bound cutoff, keeping newer or unflagged rows.
 */
package app.player;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class PlayerDeleteLowBatteryOlderThan extends SharedSQLiteStatement {


    @Override
    public final String createQuery() {
        return "DELETE FROM player WHERE low_battery_monitor = 1 AND add_entry < ?";
    }

    public PlayerDeleteLowBatteryOlderThan(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
