package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes only rows flagged with low_battery_monitor = 1 (true) whose add_entry is strictly older
 * than the bound value.
 */
public final class MakeRequestDeleteLowBatteryQuery extends SharedSQLiteStatement {
   public MakeRequestDeleteLowBatteryQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM make_request WHERE low_battery_monitor = 1 AND add_entry < ?";
   }
}
