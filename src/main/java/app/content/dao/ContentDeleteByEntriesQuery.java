/*
 * Room shared statement deleting content rows whose add_entry matches the value bound to its
 * single placeholder, the only item in the IN list.
 */
package app.content.dao;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class ContentDeleteByEntriesQuery extends androidx.room.SharedSQLiteStatement {
   public ContentDeleteByEntriesQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM content WHERE add_entry IN (?)";
   }
}
