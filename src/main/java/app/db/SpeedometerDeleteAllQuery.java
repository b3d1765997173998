package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes every speedometer row. It binds nothing, and running it on an empty table is harmless.
 */
public final class SpeedometerDeleteAllQuery extends SharedSQLiteStatement {
   public SpeedometerDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM speedometer";
   }
}
