/*
 * Supplies a reusable statement that removes every row from the safety table, with no parameters
 * to bind.
 */
package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SafetyDeleteAllQuery extends SharedSQLiteStatement {
   public SafetyDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM safety";
   }
}
