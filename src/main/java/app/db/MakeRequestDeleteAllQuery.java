package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Deletes every make_request row. It binds nothing, and running it on an empty table is harmless.
 */
public final class MakeRequestDeleteAllQuery extends SharedSQLiteStatement {
   public MakeRequestDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM make_request";
   }
}
