package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes speedometer rows whose add_entry is strictly below the bound value. Equal values are
 * kept.
 */
public final class SpeedometerDeleteOlderThanQuery extends SharedSQLiteStatement {
   public SpeedometerDeleteOlderThanQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM speedometer WHERE add_entry < ?";
   }
}
