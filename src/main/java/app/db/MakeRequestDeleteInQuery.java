package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * The IN list has a single placeholder, so only one add_entry value is matched per execution.
 */
public final class MakeRequestDeleteInQuery extends SharedSQLiteStatement {
   public MakeRequestDeleteInQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM make_request WHERE add_entry IN (?)";
   }
}
