/*
 * Supplies a reusable statement that deletes the safety rows whose accept_policy equals the one
 * value bound to parameter 1.
 */
package app.hazard.dao;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SafetyDeleteByAcceptPolicyQuery extends SharedSQLiteStatement {
   public SafetyDeleteByAcceptPolicyQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM safety WHERE accept_policy = ?";
   }
}
