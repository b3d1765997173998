/*
 * Room shared statement deleting content rows whose accept_policy equals the one bound value,
 * which callers set before each run.
 */
package app.content.dao;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class ContentDeleteByPolicyQuery extends androidx.room.SharedSQLiteStatement {
   public ContentDeleteByPolicyQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM content WHERE accept_policy = ?";
   }
}
