/*
 * Supplies a reusable delete by add_entry; the IN list has one placeholder, so it matches exactly
 * one bound value, like equality.
 */
package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SafetyDeleteByAddEntryInQuery extends SharedSQLiteStatement {
   public SafetyDeleteByAddEntryInQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM safety WHERE add_entry IN (?)";
   }
}
