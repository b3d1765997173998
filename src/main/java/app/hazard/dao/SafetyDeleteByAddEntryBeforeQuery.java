/*
 * Supplies a reusable statement that deletes safety rows whose add_entry is strictly below the
 * bound value; a row equal to it stays.
 */
package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SafetyDeleteByAddEntryBeforeQuery extends SharedSQLiteStatement {
   public SafetyDeleteByAddEntryBeforeQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM safety WHERE add_entry < ?";
   }
}
