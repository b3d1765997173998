package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Shared statement that deletes speedometer rows by key. The caller binds placeholder 1.
 */
public final class SpeedometerDeleteByAcceptPolicyQuery extends SharedSQLiteStatement {
   public SpeedometerDeleteByAcceptPolicyQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM speedometer WHERE accept_policy = ?";
   }
}
