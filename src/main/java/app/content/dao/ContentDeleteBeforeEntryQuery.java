/*
 * Room shared statement deleting every content row whose add_entry is below the bound value, so a
 * row equal to that value is kept.
 */
package app.content.dao;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class ContentDeleteBeforeEntryQuery extends androidx.room.SharedSQLiteStatement {
   public ContentDeleteBeforeEntryQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM content WHERE add_entry < ?";
   }
}
