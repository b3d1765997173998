/*
 * Supplies a reusable statement that deletes safety rows with low_battery_monitor set to 1 and an
 * add_entry strictly below the bound value.
 */
package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SafetyDeleteLowBatteryMonitorQuery extends SharedSQLiteStatement {
   public SafetyDeleteLowBatteryMonitorQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM safety WHERE low_battery_monitor = 1 AND add_entry < ?";
   }
}
