package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes gas rows whose add_entry is strictly less than the bound value. Equal values are kept.
 */
public final class GasDeleteOlderThanQuery extends SharedSQLiteStatement {
   public GasDeleteOlderThanQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM gas WHERE add_entry < ?";
   }
}
