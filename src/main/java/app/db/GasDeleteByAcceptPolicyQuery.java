package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Shared statement that deletes gas rows by key. The caller binds placeholder 1.
 */
public final class GasDeleteByAcceptPolicyQuery extends SharedSQLiteStatement {
   public GasDeleteByAcceptPolicyQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM gas WHERE accept_policy = ?";
   }
}
