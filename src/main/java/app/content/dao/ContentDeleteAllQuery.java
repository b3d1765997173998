/*
 * Room shared statement that empties the content table. It binds no arguments, and createQuery
 * supplies its SQL.
 */
package app.content.dao;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class ContentDeleteAllQuery extends androidx.room.SharedSQLiteStatement {
   public ContentDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM content";
   }
}
