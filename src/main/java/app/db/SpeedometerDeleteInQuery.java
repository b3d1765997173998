package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * The IN list has one placeholder, so each execution matches exactly one add_entry value.
 */
public final class SpeedometerDeleteInQuery extends SharedSQLiteStatement {
   public SpeedometerDeleteInQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM speedometer WHERE add_entry IN (?)";
   }
}
