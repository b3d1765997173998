package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes make_request rows whose add_entry is strictly below the bound value. Equal values are
 * kept.
 */
public final class MakeRequestDeleteOlderThanQuery extends SharedSQLiteStatement {
   public MakeRequestDeleteOlderThanQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM make_request WHERE add_entry < ?";
   }
}
