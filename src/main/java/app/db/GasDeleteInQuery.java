package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * The IN list has a single placeholder, so only one add_entry value matches per execution.
 */
public final class GasDeleteInQuery extends SharedSQLiteStatement {
   public GasDeleteInQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM gas WHERE add_entry IN (?)";
   }
}
